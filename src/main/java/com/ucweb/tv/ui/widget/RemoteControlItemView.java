/*
 * A vertical, horizontally centered item with an icon above a text label, sized from static
 * dimensions on RemoteControlPage. Callers fill it through the three setters after construction.
 * The icon image is set as the view background, so it is stretched to the icon's layout size
 * instead of being drawn as image content.
 */
package com.ucweb.tv.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RemoteControlItemView extends LinearLayout {
    final RemoteControlPage page;
    private ImageView icon;
    private TextView label;

    public RemoteControlItemView(RemoteControlPage page, Context context) {
        super(context);
        this.page = page;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        Context context2 = getContext();
        this.icon = new ImageView(context2);
        // The width comes from RemoteControlPage.qrCodeSize and the height from
        // RemoteControlPage.qrCodeMargin.
        this.icon.setLayoutParams(new LinearLayout.LayoutParams(RemoteControlPage.qrCodeSize, RemoteControlPage.qrCodeMargin));
        this.label = new TextView(context2);
        // The label text size is taken from RemoteControlPage.hintMargin.
        this.label.setTextSize(0, RemoteControlPage.hintMargin);
        this.label.setGravity(Gravity.CENTER_HORIZONTAL);
        this.label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(this.icon);
        addView(this.label);
    }

    public final void setLabelColor(int color) {
        this.label.setTextColor(color);
    }

    public final void setLabelText(String text) {
        this.label.setText(text);
    }

    public final void setIconDrawable(Drawable drawable) {
        this.icon.setBackgroundDrawable(drawable);
    }
}
