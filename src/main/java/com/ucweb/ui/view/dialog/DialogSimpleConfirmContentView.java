/*
 * Inflates the dialog_simple_confirm layout into this view and shows one message TextView, whose
 * text callers set with setText. The text colour comes from the current theme at construction, and
 * again when processCommand receives command 406, the only command it reports as handled.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

public class DialogSimpleConfirmContentView
        extends LinearLayout
        implements CommandHandler {
    private final TextView messageView;

    public DialogSimpleConfirmContentView(Context context) {
        super(context);
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        // That is why findViewById can find the message view right after.
        LayoutInflater.from(context).inflate(R.layout.dialog_simple_confirm, DialogSimpleConfirmContentView.this);
        setOrientation(VERTICAL);
        messageView = (TextView) findViewById(R.id.tv_dialog_simple_confirm);
        // The scaled value is applied as pixels, so the text size follows the screen scale.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scaleValue(18f));
        applyTheme();
    }

    public void setText(final String text) {
        messageView.setText(text);
    }

    private void applyTheme() {
        final ThemeManager theme = ThemeHolder.getTheme();
        messageView.setTextColor(theme.getColor(1484770003));
    }

    @Override
    public boolean processCommand(int commandId, Message2 p1, Message2 p2) {
        boolean r = true;
        switch (commandId) {
            case 406:
                applyTheme();
                break;
            default:
                r = false;
                break;
        }
        return r;
    }
}
