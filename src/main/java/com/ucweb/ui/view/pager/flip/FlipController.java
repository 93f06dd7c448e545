/*
 * Base for animations that carry progress to a resting value. Subclasses implement settle and
 * cancel and report through one optional listener: notifyDragStarted maps to onPress,
 * notifyProgress to onProgress and notifyFlipEnded to onRelease. Each call is skipped when no
 * listener is set.
 */
package com.ucweb.ui.view.pager.flip;

public abstract class FlipController {

    private FlipListener flipListener;

    public FlipController() {
    }

    public final void setListener(final FlipListener l) {
        flipListener = l;
    }

    protected final void notifyDragStarted() {
        if (flipListener != null) {
            flipListener.onPress();
        }
    }

    public final void notifyProgress(final float progress) {
        if (flipListener != null) {
            flipListener.onProgress(progress);
        }
    }

    public final void notifyFlipEnded() {
        if (flipListener != null) {
            flipListener.onRelease();
        }
    }

    public abstract void settle(final float d, float velocity);

    public abstract void cancel();
}
