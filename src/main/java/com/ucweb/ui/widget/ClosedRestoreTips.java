/*
 * Shows a one-line localized tip inside a popup arrow bubble and schedules its own hiding. The
 * constructor wraps a centered TextView in a PopupArrowView and applies the text and theme once.
 * After that, the host drives it through processCommand: 400 reloads the text, 406 reapplies the
 * theme colour, 1105 sets the arrow direction from an orientation flag and posts hideRunnable with
 * a 10000 delay, and 1185 cancels that pending post. The hide work itself lives in
 * ClosedRestoreTipsRunnable, which is built with this view.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.ui.view.PopupArrowView;
import com.ucweb.model.ResourceManager;
import com.ucweb.util.ScreenUtil;

public class ClosedRestoreTips extends FrameLayout implements DialogCommandTarget, DialogEventListener
{
    MessageHandler         messageHandler     = null;

    /**
     * Pixel sizes, scaled once when the class is loaded.
     */
    private static final int     VERTICAL_PADDING   = ScreenUtil.scaleToPixels(24);
    private static final int     HORIZONTAL_PADDING = ScreenUtil.scaleToPixels(16);
    private static final int     TEXT_SIZE          = ScreenUtil.scaleToPixels(18);
    private PopupArrowView arrowView       = null;
    private TextView             textView          = null;

    public ClosedRestoreTips(final Context context, final MessageHandler msgHandler)
    {
        super(context);

        messageHandler = msgHandler;

        textView = new TextView(context);
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        textView.setLayoutParams(params);

        arrowView = new PopupArrowView(context);
        // Starts with the landscape arrow direction; command 1105 switches it between -1 and -3.
        arrowView.setArrowDirection(1, -1);
        arrowView.setPadding(HORIZONTAL_PADDING, VERTICAL_PADDING, HORIZONTAL_PADDING, VERTICAL_PADDING);
        arrowView.setContentView(textView);
        arrowView.setContainerPadding(0, 0, 0, 0);
        addView(arrowView);

        refresh();
        onThemeChanged();
    }

    /**
     * A single shared instance, so the cancel in command 1185 targets exactly the runnable posted
     * by command 1105.
     */
    private Runnable hideRunnable = new ClosedRestoreTipsRunnable( this );

    @Override
    public boolean processCommand(int commandId, Message2 param1, Message2 param2) {
        switch (commandId) {
            case 400:
                refresh();
                break;
            case 406:
                onThemeChanged();
                break;
            case 1105:  {
                // Reads key 88 of param1, defaulting to false, so a missing value is treated as
                // landscape.
                final boolean isPortrait = (Boolean)Message2.getValue(param1, 88, false);

                if( isPortrait ) {
                    arrowView.setArrowDirection(1, -3);
                }
                else {
                    arrowView.setArrowDirection(1, -1);
                }

                // Every 1105 schedules the auto-hide; 1185 is the path that stops it.
                MainHandler.postDelayed(hideRunnable, 10000);
                break;
            }
            case 1185: {
                MainHandler.cancel(hideRunnable);
                break;
            }
        }
        return false;
    }

    @Override
    public final void refresh() {
        // The key doubles as the fallback text.
        textView.setText(ResourceManager.getInstance().getString("closed_restore_tips", "closed_restore_tips"));
    }

    @Override
    public final void onThemeChanged() {
        arrowView.onThemeChanged();
        textView.setTextColor(ThemeHolder.getTheme().getColor(1484770003));
    }
}
