/*
 * Keeps two adapter views in the pager, one for the page at the floor of the progress and one for
 * the page after it, and leaves their placement to layoutViews. While idle or dragging (states 0
 * and 1), computePosition fetches or recycles views when the page changes, when a view was
 * missing, or when the caller confirms. While settling (state 2) it fetches nothing and only swaps
 * the two views when a flip lands on the next page. The pager and its adapter must be set first.
 */
package com.ucweb.ui.view.pager.presenter.slide;

import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.pager.ViewPager;
import com.ucweb.ui.view.pager.presenter.PagerPresenter;
import com.ucweb.ui.view.pager.progress.ProgressMetrics;

public abstract class AbstractSlidePresenter implements PagerPresenter {
    protected View displayView, nextView;

    private ViewPager pager;
    /**
     * displayPos is the page index of displayView and is -1 before the first layout; each missing
     * flag records a null from the adapter on the last fetch, which forces a new fetch on the next
     * computePosition.
     */
    private int displayPos = -1;
    private boolean prevMissing = false;
    private boolean nextMissing = false;

    @Override
    public final void attach(final ViewPager newPager) {
        if (pager != newPager) {
            if (pager != null) {
                if (displayView != null) {
                    pager.removeView(displayView);
                    displayView = null;
                }
                if (null != nextView) {
                    pager.removeView(nextView);
                    nextView = null;
                }
            }
            pager = newPager;
        }
    }

    /**
     * Offers the current view to the adapter for reuse and adds the result to the pager only when
     * there was no view before, so a reused view is not added twice; a null result adds nothing.
     */
    private View obtainView(final int position, final View old) {
        View ret = pager.getAdapter().getView(position, old, pager);
        if (old == null && ret != null) {
            pager.addView(ret);
        }
        return ret;
    }

    @Override
    public final void refresh() {
        final int _displayPos = displayPos;
        final View newNextView = obtainView(_displayPos + 1, nextView);
        if (newNextView != null) {
            nextView = newNextView;
            if (nextMissing) {
                nextMissing = false;
            }
        } else {
            nextMissing = true;
        }
        final View newDisplayView = obtainView(_displayPos, displayView);
        if (newDisplayView != null) {
            displayView = newDisplayView;
            if (prevMissing) {
                prevMissing = false;
            }
        } else {
            prevMissing = true;
        }
    }

    @Override
    public boolean handleMessage(final int msg, final Message2 params, final Message2 result) {
        return pager.handleMessage(msg, params, result);
    }

    @Override
    public final float computePosition(float progress, final ProgressMetrics metrics, final boolean confirmed) {
        final int state = metrics.getState();
        final float requested = progress;

        // The lower bound turns -3 into -1, which asks the adapter for position -1; with an empty
        // adapter the upper bound is also -1, so every request becomes -1.
        progress = requested < -1.0f ? -1.0f : requested;
        // The result is at least -1 and at most the last page index (count - 1). With count 5, a
        // request of 5.4 becomes 4, which shows page 4 with no next page.
        progress = requested > pager.getAdapter().getCount() - 1 ? pager.getAdapter().getCount() - 1 : progress;

        final int toDisplayPos = (int) Math.floor(progress);
        final int toNextPos = toDisplayPos + 1;

        switch (state) {
            case 0:
            case 1:
                if (prevMissing || nextMissing || displayPos != toDisplayPos || confirmed) {
                    // acquire next view
                    final View newNextView = obtainView(toNextPos, nextView);
                    if (newNextView != null) {
                        nextView = newNextView;
                        if (nextMissing) {
                            nextMissing = false;
                        }
                    } else {
                        // With no next page, the position is pinned to the display page; for
                        // example, 3.6 becomes 3.
                        progress = toDisplayPos;
                        nextMissing = true;
                    }

                    // acquire toDisplayPos view
                    final View newDisplayView = obtainView(toDisplayPos, displayView);
                    if (newDisplayView != null) {
                        displayView = newDisplayView;
                        if (prevMissing) {
                            prevMissing = false;
                        }
                    } else {
                        // With no display page, the position moves up to the next page: a request
                        // of -0.5 with no view at -1 becomes 0.
                        progress = toNextPos;
                        prevMissing = true;
                    }
                    displayPos = toDisplayPos;
                }

                // Any gap from clamping or pinning is reported through the pager: 119 when the
                // result is lower than the request, 120 when it is higher. A request of 5.4 with 5
                // pages gives 4 and sends 119.
                if (progress < requested) {
                    handleMessage(119, null, null);
                } else if (progress > requested) {
                    handleMessage(120, null, null);
                }
                layoutViews(progress, toDisplayPos);
                break;
            case 2:
                // A settle that lands exactly on the next page swaps the views so that displayView
                // holds that page: with displayPos 2 and progress 3.0, the old page 2 view becomes
                // nextView until a refresh fetches page 4 into it.
                if (displayPos != -1 && progress == displayPos + 1) {
                    final View tmp = displayView;
                    displayView = nextView;
                    nextView = tmp;
                }
                if (displayPos != toDisplayPos) {
                    displayPos = toDisplayPos;
                }
                layoutViews(progress, toDisplayPos);
                break;
            default:
                throw new UnsupportedOperationException("unknonw state in manipulator context for presenter: " + state);
        }
        return progress;
    }

    protected abstract void layoutViews(final float actual, final int displayPos);
}
