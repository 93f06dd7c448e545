/*
 * Places the two slide views side by side: the display view is shifted left by its width times the
 * fraction past its page, and the next view sits one width to its right.
 */
package com.ucweb.ui.view.pager.presenter.slide;

import android.view.View;

import com.ucweb.ui.flux.animation.FluxViewAnimator;

public final class HorizontalSlidePresenter extends AbstractSlidePresenter {
    @Override
    protected final void layoutViews(float progress, int displayPos) {
        final float fraction = progress - displayPos;
        int width = 0;
        if (displayView != null) {
            width = displayView.getWidth();
        } else {
            final String text = "mDisplayView is null, display toDisplayView. actual progress, displayPos : "
                    + progress + " , " + displayPos;
        }
        // Width 1080, progress 2.25 and page 2 give 270, so the offsets are -270 and 810; with no
        // display view the width is 0 and both offsets are 0.
        final int translation = (int) (fraction * width);
        if (displayView != null) {
            translateView(displayView, -translation);
        }
        if (nextView != null) {
            translateView(nextView, -translation + width);
        }
    }

    private static void translateView(final View view, final int offset) {
        FluxViewAnimator.getOrCreate(view).setRotationX(offset);
    }
}
