/*
 * Horizontal row that centers an icon beside a retry message, for use inside a page timeout view.
 * The constructor sets only the text; the icon, background and text color appear after applyTheme
 * runs.
 */
package com.ucweb.plugin.novel.view.reader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;

final class TimeoutRetryView extends LinearLayout {
    private final TextView messageView;
    private final ImageView iconView;
    final NovelPageTimeOutView parentView;


    public TimeoutRetryView(NovelPageTimeOutView pageTimeOutView, Context context) {
        super(context);
        parentView = pageTimeOutView;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right margin separates the icon from the text.
        params1.setMargins(0, 0, NovelPageTimeOutView.buttonPadding, 0);
        iconView.setLayoutParams(params1);
        addView(iconView);

        messageView = new TextView(context);
        messageView.setText(ResourceManager.getInstance().getString("novel_page_data_loading_timeout_retry", "novel_page_timeout_retry"));
        messageView.setGravity(Gravity.CENTER);
        addView(messageView);
    }

    public final void setTextSizeSp(int textSizeSp) {
        // The size is applied in pixels, so the argument must already be a pixel value despite the
        // method name.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSp);
    }

    public final void applyTheme() {
        ThemeManager themeManager = ThemeHolder.getTheme();
        Drawable drawable = themeManager.getDrawable(585837885, NovelPageTimeOutView.buttonPaddingX, NovelPageTimeOutView.buttonTextSize);
        iconView.setImageDrawable(drawable);
        setBackgroundDrawable(themeManager.getDrawable(266379182));
        int color = themeManager.getColor(-589837020);
        messageView.setTextColor(color);
        // Padding is zeroed after the background is set, because setting a background drawable can
        // apply that drawable's own padding.
        setPadding(0, 0, 0, 0);
    }

}
