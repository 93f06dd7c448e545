/*
 * Shows a fixed message in a padded FrameLayout, with a multi-line TextView centred inside it. The
 * text colour and the text are set once in the constructor from the current theme and
 * ResourceManager. processCommand returns false for every id and handles none, so later theme or
 * language changes do not reach this view.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

public class DialogUserLogoutWidget
        extends FrameLayout
        implements CommandHandler {
    private static final int textSize = ScreenUtil.scaleToPixels(18);
    private static final int leftPadding = ScreenUtil.scaleToPixels(24);
    private static final int topPadding = ScreenUtil.scaleToPixels(48);
    private static final int rightPadding = ScreenUtil.scaleToPixels(24);
    private static final int bottomPadding = ScreenUtil.scaleToPixels(48);

    private TextView messageView;
    private MessageHandler listener;

    public DialogUserLogoutWidget(Context context, MessageHandler listener) {
        super(context);
        this.listener = listener;
        final Context context2 = getContext();

        // The padding is symmetric, 24 scaled on each side and 48 scaled above and below, which
        // keeps the centred message away from the edges.
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);

        messageView = new TextView(context2);
        messageView.setLayoutParams(
                new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER)
        );
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Turning off single-line mode lets a long message wrap onto several lines inside the
        // padded area.
        messageView.setSingleLine(false);
        addView(messageView);

        final ThemeManager theme = ThemeHolder.getTheme();

        messageView.setTextColor(theme.getColor(-1215421316));
        messageView.setText(ResourceManager.getInstance().getString("user_data_restore_tips",
                "you can't use the cloud service when you logout, Make sure logout account ？"));
    }

    @Override
    public boolean processCommand(int commandId, Message2 p1, Message2 p2) {
        return false;
    }
}
