/*
 * A horizontal progress bar drawn as one full-width themed image inside a FrameLayout. The image
 * is slid left by an amount proportional to progress/max, so only its left-hand share of the bar
 * shows. setProgress and onSizeChanged both recompute that offset from the current width, and
 * theme changes reload the image. The bar starts hidden and hide() hides it again.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.util.ScreenUtil;

public class UcProgressBar extends FrameLayout implements ThemeChangeListener
{
    /**
     * Height of the fill image, converted from 8 dp to pixels once when the class loads.
     */
    private static final int BAR_HEIGHT = ScreenUtil.scaleToPixels(8.0F);
    private int progress = 0;
    private int max = 100;
    private final ImageView fillView;

    public UcProgressBar(Context context)
    {
        super(context);
        this.fillView = new ImageView(context);
        // Full width, BAR_HEIGHT tall.
        addView(this.fillView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, BAR_HEIGHT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
        refreshBackground();
        // The bar is hidden until something makes it visible.
        FluxViewAnimator.setVisibility(this, View.GONE);
    }

    public void setProgress(int progress) {
        if (this.progress != progress) {
            this.progress = progress;
            // Only a changed value moves the fill, so repeated calls with the same progress do no
            // view work.
            updateFillWidth();
        }
    }

    // Shifts the fill image left so that only the part matching the progress stays visible.
    private void updateFillWidth() {
        // For example, progress 25, max 100 and width 400 give a fill width of 100 and a
        // translation of -300, so 100 px of the image stays inside the bar.
        float fillWidth = (float) progress / max * getWidth();
        FluxViewAnimator.getOrCreate(this.fillView).setTranslationX(fillWidth - getWidth());
    }

    public final int getProgress() {
        return this.progress;
    }

    public void setMax(int max) {
        // The new maximum is only stored; the fill moves to match it on the next progress change
        // or resize.
        this.max = max;
    }

    public final int getMax() {
        return this.max;
    }

    public final void hide() {
        FluxViewAnimator.setVisibility(this, View.GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFillWidth();
    }

    @Override
    public final void onThemeChanged()
    {
        refreshBackground();
    }

    private void refreshBackground() {
        // The -1 arguments are passed unchanged to the theme lookup.
        this.fillView.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(661072586, -1, -1));
    }
}
