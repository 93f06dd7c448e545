/*
 * Adds a flip animation and an interaction state to a progress source. A drag sets state 1, and
 * releaseAndSettle passes the progress and the velocity held in metrics position to the flip
 * controller. The flip's listener then moves the state to 2 and back to 0.
 */
package com.ucweb.ui.view.pager.progress;

import com.ucweb.ui.view.pager.flip.FlipController;

public abstract class ProgressController extends ProgressSource {
    protected FlipController flipController;

    public ProgressController() {}

    /**
     * Only the current flip controller keeps a listener that points back to this controller.
     */
    public final void setFlipController(final FlipController c) {
        if (flipController != c) {
            if (null != flipController) {
                flipController.setListener(null);
            }
            if (c != null) {
                c.setListener(new ProgressFlipListener(this));
            }
            flipController = c;
        }
    }

    /**
     * Starting a drag while a flip is settling cancels that flip through setState.
     */
    public final void beginDrag() {
        setState(1);
    }

    public final void releaseAndSettle() {
        if (flipController != null) {
            flipController.settle(progress, getMetrics().getPosition());
        }
    }

    Runnable refreshTask = new PresenterRefreshTask(this);

    // States: 0 idle, 1 dragging, 2 settling; leaving the settling state cancels the flip
    void setState(final int state) {
        final int oldState = metrics.getState();
        if (oldState != state) {
            switch (oldState) {
                case 2:
                    if (flipController != null) {
                        flipController.cancel();
                    }
                    break;
                default:
                    break;
            }
            metrics.setState(state);
        }
    }
}
