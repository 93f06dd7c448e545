/*
 * One list row: a horizontal layout centering a single title text view, sized from the widget's
 * shared text size and item height and colored and backed from the current theme.
 * setItemBackground swaps the background when the selection moves.
 */
package com.ucweb.tv.box;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.tv.ui.theme.ThemeManager;

public class WebRadioboxWidget$ItemView extends LinearLayout {
    final WebRadioboxWidget owner;
    private TextView titleView;
    private Context context;

    public WebRadioboxWidget$ItemView(WebRadioboxWidget owner, Context context) {
        super(context);
        this.owner = owner;
        this.context = context;
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        this.titleView = new TextView(this.context);
        this.titleView.setGravity(Gravity.CENTER);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the already screen-scaled size is used as
        // pixels.
        this.titleView.setTextSize(0, WebRadioboxWidget.textSize);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, WebRadioboxWidget.itemHeight);
        this.addView(this.titleView, params);
        this.titleView.setTextColor(ThemeManager.getTheme().getColor(-61566538));
        // The row starts with the same drawable the select listener restores on rows that lose
        // selection.
        this.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(371735481));
        // Setting a background can apply the drawable's own padding to the view; zeroing it keeps
        // the title centered in the row.
        this.setPadding(0, 0, 0, 0);
    }

    public final void setTitle(String title) {
        this.titleView.setText(title);
    }

    public final void setItemBackground(Drawable background) {
        // Padding is reset after every swap for the same reason.
        this.setBackgroundDrawable(background);
        this.setPadding(0, 0, 0, 0);
    }
}
