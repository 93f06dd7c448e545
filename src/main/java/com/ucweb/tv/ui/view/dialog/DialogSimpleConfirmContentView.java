/*
 * A confirmation body with a single message, inflated from a layout. Its text color and scaled
 * pixel size come from the theme and are applied again when command 406 arrives.
 */
package com.ucweb.tv.ui.view.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.ui.theme.Theme;

public class DialogSimpleConfirmContentView extends LinearLayout implements CommandHandler {
	private static final int textSize =
            com.ucweb.tv.util.ScreenScale.scaleForScreen(48, 0);
    private final TextView textView;

    public DialogSimpleConfirmContentView(Context context) {
        super(context);
        // inflate attaches the layout to this view, so the findViewById call below can find the
        // TextView and must come after it.
        LayoutInflater.from(context).inflate(R.layout.dialog_simple_confirm, this);
        setOrientation(LinearLayout.VERTICAL);
        textView = (TextView) findViewById(R.id.tv_dialog_simple_confirm);
        applyTheme();
    }
    
    public void setText(String msg) {
        textView.setText(msg);
    }
    
    /**
     * The pixel size is set again together with the color, so a theme refresh also restores the
     * size.
     */
    private void applyTheme() {
        Theme theme = ThemeManager.getInstance();
        textView.setTextColor(theme.getColor(-2112627241));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public boolean processCommand(int cmd, Message2 args, Message2 extras) {
        boolean rlt = false;
        switch (cmd) {
        case 406:
            applyTheme();
            rlt = true;
            break;
        }
        return rlt;
    }

}
