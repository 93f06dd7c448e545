/*
 * Button-like vertical LinearLayout holding one wrap-content image. setDrawable forwards the
 * drawable to that image, while the caller supplies padding, size and the click listener.
 */
package com.ucweb.ui.widget.tabswitch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.ucweb.ui.view.ProImageView;

public class VgImageButton extends LinearLayout {
    private ProImageView imageView;

    public VgImageButton(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        imageView = new ProImageView(context);
        addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setDrawable(Drawable drawable) {
        imageView.setDrawable(drawable);
    }
}
