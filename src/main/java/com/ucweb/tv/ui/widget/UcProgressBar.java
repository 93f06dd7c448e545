/*
 * A thin progress bar whose fill is a full-width themed image that is slid left out of view in
 * proportion to the missing progress, rather than resized. setProgress and onSizeChanged both
 * recompute that offset from progress, max and the current width. The bar starts hidden.
 */
package com.ucweb.tv.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.flux.animation.FluxViewAnimator;

public class UcProgressBar extends FrameLayout {
    public static final int BAR_HEIGHT = ScreenScale.scaleForScreen(6, 2);
    public static final int THUMB_SIZE = ScreenScale.scaleForScreen(22, 2);
    private final ImageView fillView;
    private int max = 100;
    private int progress = 0;

    public UcProgressBar(Context pContext) {
        super(pContext);
        this.fillView = new ImageView(pContext);
        // The fill spans the full width at BAR_HEIGHT, pinned left and vertically centered.
        addView(this.fillView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, BAR_HEIGHT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
        this.fillView.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(748707716, -1, -1));
        // The bar starts hidden.
        FluxViewAnimator.setVisibility(this, View.GONE);
    }

    public void setProgress(int progress) {
        // An unchanged value skips the recompute.
        if (this.progress != progress) {
            this.progress = progress;
            updateFillWidth();
        }
    }

    private void updateFillWidth() {
        // The offset is (progress / max) * width - width. For example, max 100, progress 25 and
        // width 400 give 100 - 400 = -300, which leaves the left 100 pixels of the fill visible.
        // Progress 100 gives 0, a full bar. Before layout the width is 0, and so is the offset.
        FluxViewAnimator.getOrCreate(this.fillView).setTranslationX((((float) this.progress / this.max) * getWidth()) - getWidth());
    }

    public final int getProgress() {
        return this.progress;
    }

    /**
     * Only stores the value. The fill moves at the next setProgress with a different value, or at
     * a resize.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public final int getMax() {
        return this.max;
    }

    /**
     * The width feeds the offset, so the fill is repositioned whenever the bar is resized.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFillWidth();
    }
}
