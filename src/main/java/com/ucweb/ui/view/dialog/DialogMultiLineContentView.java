/*
 * Scrollable dialog body holding a fixed column of four multi-line text views. setup builds the
 * column and themes it, and setText fills the lines by position. Command 406 recolors the lines;
 * other commands return false.
 */
package com.ucweb.ui.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

@SuppressLint({ "ViewConstructor" })
public class DialogMultiLineContentView extends ScrollView implements CommandHandler
{
    // Shared by every instance: the column spans the width and grows with its content, which lets
    // the ScrollView scroll when the lines are taller than the view.
    private static final FrameLayout.LayoutParams contentParams;
    private static final LinearLayout.LayoutParams itemParams;
    private LinearLayout contentLayout;
    
    static {
        contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Lines are left-aligned, with 20 scaled side margins and a 10 scaled gap below each.
        DialogMultiLineContentView.itemParams.gravity = Gravity.LEFT;
        final int scaleToPixels = ScreenUtil.scaleToPixels(20.0f);
        DialogMultiLineContentView.itemParams.rightMargin = scaleToPixels;
        DialogMultiLineContentView.itemParams.leftMargin = scaleToPixels;
        DialogMultiLineContentView.itemParams.bottomMargin = ScreenUtil.scaleToPixels(10.0f);
    }
    
    public DialogMultiLineContentView(final Context context) {
        super(context);
        this.setup(context);
    }
    
    private void applyTheme() {
        final ThemeManager theme = ThemeHolder.getTheme();
        // Every line uses the same theme color key.
        for (int childCount = this.contentLayout.getChildCount(), i = 0; i < childCount; ++i) {
            ((TextView)this.contentLayout.getChildAt(i)).setTextColor(theme.getColor(1484770003));
        }
    }
    
    private void setup(final Context context) {
        // Fading edges are turned off, so no shading shows at the scroll edges.
        this.setFadingEdgeLength(0);
        this.setVerticalFadingEdgeEnabled(false);
        this.setPadding(0, ScreenUtil.scaleToPixels(20.0f), 0, ScreenUtil.scaleToPixels(10.0f));
        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The column is the ScrollView's single direct child; lines go into it, not into this
        // view.
        this.addView(this.contentLayout, DialogMultiLineContentView.contentParams);
        // fixed set of four text lines
        for (int i = 0; i < 4; ++i) {
            final LinearLayout contentLayout = this.contentLayout;
            final TextView textView = new TextView(context);
            textView.setLayoutParams(DialogMultiLineContentView.itemParams);
            // Unit 0 is pixels, so the scaled 18 is used as is.
            textView.setTextSize(0, ScreenUtil.scaleValue(18.0f));
            // Multi-line, so long text wraps within the margins.
            textView.setSingleLine(false);
            contentLayout.addView(textView);
        }
        this.applyTheme();
    }
    
    @Override
    public boolean processCommand(final int n, final Message2 message2, final Message2 message3) {
        boolean b = true;
        switch (n) {
            default: {
                b = false;
                break;
            }
            case 406: {
                this.applyTheme();
                break;
            }
        }
        return b;
    }
    
    public void setText(final CharSequence... array) {
        this.contentLayout.getChildCount();
        // Texts fill lines by position; texts beyond the fourth are ignored, and lines without a
        // text keep their previous one.
        for (int min = Math.min(array.length, this.contentLayout.getChildCount()), i = 0; i < min; ++i) {
            ((TextView)this.contentLayout.getChildAt(i)).setText(array[i]);
        }
    }
}
