/*
 * Forwards each progress value from a progress source to its ViewPager as a non-dragging update,
 * so the presenter lays out the pages again.
 */
package com.ucweb.ui.view.pager;

import com.ucweb.ui.view.pager.progress.ProgressListener;

final class PagerProgressBridge implements ProgressListener {
    final ViewPager pager;

    PagerProgressBridge(final ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onProgress(final float progress) {
        pager.applyProgress(progress, false);
    }
}
