/*
 * Forwards lifecycle events to the calling thread's frame scheduler: pause calls flushFrame and
 * destroy calls scheduleFrame.
 */
package com.ucweb.ui.flux.animation2;

import com.ucweb.core.LifecycleCallback;

/** The callback that forwards lifecycle events to the frame scheduler. */
final class SchedulerCallback extends LifecycleCallback {

    @Override
    public final void onPause() {
        FrameScheduler.getInstance().flushFrame();
    }

    @Override
    public final void onDestroy() {
        FrameScheduler.getInstance().scheduleFrame();
    }

    @Override
    public final boolean shouldRemove() {
        // Each call empties both pending timeline lists, and false is returned every time.
        FrameScheduler.getInstance().clearPending();
        return false;
    }
}
