/*
 * A scrollable dialog body that holds a vertical column of multi-line TextViews, sized in scaled
 * screen units and colored from the theme. init builds the column, which currently has one row,
 * and then applies colors. setText fills the rows in order. processCommand re-applies the theme
 * color for command 406 and reports every other command as unhandled.
 */
package com.ucweb.tv.ui.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.theme.Theme;

@SuppressLint("ViewConstructor")
public class DialogMultiLineContentView extends ScrollView implements
        CommandHandler {
    /**
     * Scaled once when the class loads and used as a raw pixel size, which is why setTextSize is
     * called with COMPLEX_UNIT_PX.
     */
    private static final int textSize = 
            com.ucweb.tv.util.ScreenScale.scaleForScreen(48, 0);
    private LinearLayout container;

    public DialogMultiLineContentView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setFadingEdgeLength(0);
        setVerticalFadingEdgeEnabled(false);
        setPadding(0,
                com.ucweb.tv.util.ScreenScale.scaleForScreen(20, 0), 0 , 
                com.ucweb.tv.util.ScreenScale.scaleForScreen(10, 0));
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // lineNum fixes how many TextViews exist, and setText can fill no more rows than this.
        int lineNum = 1;
        for (int i = 0; i <= lineNum - 1; ++i) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.LEFT;
            lp.leftMargin = ScreenScale.scaleForScreen(20, 0);
            lp.rightMargin = ScreenScale.scaleForScreen(20, 0);
            lp.bottomMargin = 
                    com.ucweb.tv.util.ScreenScale.scaleForScreen(10, 0);
            TextView textView = new TextView(context);
            textView.setLayoutParams(lp);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setSingleLine(false);
            container.addView(textView);
        }
        applyTheme();
    }

    /**
     * Pairs texts with rows up to the shorter of the two counts. Extra texts are dropped and extra
     * rows keep their old text. For example, three texts with one row set only the first row, and
     * calling it with no arguments changes nothing.
     */
    public void setText(CharSequence... texts) {
        container.getChildCount();
        int newLen = texts.length;
        int delta = Math.min(newLen, container.getChildCount());
        for (int i = 0; i < delta; ++i) {
            // The cast relies on init adding nothing but TextViews to the container.
            TextView textView = (TextView) container.getChildAt(i);
            textView.setText(texts[i]);
        }
    }

    @Override
    public boolean processCommand(int cmd, Message2 args, Message2 extras) {
        boolean ret = true;
        switch (cmd) {
            case 406:
                applyTheme();
                break;
            default:
                ret = false;
                break;
        }

        return ret;
    }

    /**
     * Applies the same theme color to every row. init calls it last, after all rows exist.
     */
    private void applyTheme() {
        Theme theme = ThemeManager.getInstance();
        int nChild = container.getChildCount();
        for (int i = 0; i < nChild; ++i) {
            TextView view = (TextView) container.getChildAt(i);
            view.setTextColor(theme.getColor(-2112627241));
        }
    }
}
