package com.ucweb.ui.flux.animation2;

import android.os.Build;

import com.ucweb.ui.flux.scheduler.ChoreographerScheduler;
import com.ucweb.ui.flux.scheduler.FrameCallback;
import com.ucweb.ui.flux.scheduler.HandlerScheduler;

import java.util.ArrayList;

/**
 * Per-thread frame driver. Timelines in active get the current frame; those in deferred get the
 * next.
 */
final class FrameScheduler implements FrameCallback {

    /** True to use choreographer as frame driver, or handler. */
    private static final boolean USE_CHOREOGRAPHER = Build.VERSION.SDK_INT >= 16;

    //
    // Singleton:
    //

    private static final ThreadLocal<FrameScheduler> INSTANCES = new ThreadLocal<FrameScheduler>();

    /** The scheduler instance that will be used as driver. */
    private final com.ucweb.ui.flux.scheduler.FrameScheduler frameDriver =
            FrameScheduler.USE_CHOREOGRAPHER ? new ChoreographerScheduler() : new HandlerScheduler();

    /**
     * Backed by a ThreadLocal, so each thread has its own instance; dequeue must run on the thread
     * that enqueued.
     */
    public static FrameScheduler getInstance() {
        FrameScheduler instance = INSTANCES.get();

        if (instance == null) {
            instance = new FrameScheduler();
            INSTANCES.set(instance);
        }

        return instance;
    }

    /** The timelines that receive the current frame update. */
    private ArrayList<Timeline> active = new ArrayList<Timeline>();

    /** The timelines waiting for the next frame update. */
    private ArrayList<Timeline> deferred = new ArrayList<Timeline>();

    /** True while frame updates are suspended. */
    private boolean frameScheduled = false;

    private FrameScheduler() {}

    /**
     * Suspends delivery and cancels any requested frame.
     */
    public final void scheduleFrame() {
        if (!frameScheduled) {
            frameScheduled = true;
            frameDriver.cancel();
        }
    }

    public final void flushFrame() {
        if (frameScheduled) {
            frameScheduled = false;

            if (active.size() > 0 || deferred.size() > 0) {
                // Requests a frame only when a timeline is waiting.
                frameDriver.schedule(this);
            }
        }
    }

    public final void clearPending() {
        active.clear();
        deferred.clear();
    }

    public final void enqueue(Timeline timeline, boolean defer) {
        // With both lists empty and delivery not suspended, no frame is pending, so one is
        // requested.
        if (active.size() == 0 && deferred.size() == 0 && !frameScheduled) {
            // Restart the scheduling pipeline with frame enqueued the first time.
            frameDriver.schedule(this);
        }

        if (defer) {
            deferred.add(timeline);

        } else {
            // Added during a frame, this is still visited in that frame, because the loop re-reads
            // the size.
            active.add(timeline);
        }
    }

    public final void dequeue(Timeline timeline) {
        final int activeIndex = active.indexOf(timeline);
        if (activeIndex >= 0) {
            // Nulled instead of removed, so the index loop in doFrame stays valid while iterating.
            active.set(activeIndex, null);
        }

        final int deferredIndex = deferred.indexOf(timeline);
        if (deferredIndex >= 0) {
            deferred.set(deferredIndex, null);
        }
    }

    //
    // Frame Hooks:
    //

    @Override
    public final void doFrame(long timestamp) {
        if (frameScheduled) {
            // Frame updates are suspended.
            return;
        }

        final ArrayList<Timeline> active = this.active;

        for (int i = 0; i < active.size(); i++) {
            Timeline timeline = active.get(i);

            if (timeline == null) {
                continue;
            }

            // Dequeued entries are set to null, so the list can be iterated by index.
            timeline.doFrame(timestamp);

            // Keep the timeline for the next frame unless it was dequeued during the update.
            if (active.get(i) != null) {
                // Survivors move to deferred, which becomes the next active list.
                deferred.add(timeline);
            }
        }

        // The cleared list becomes the next deferred list, so no new lists are allocated per
        // frame.
        active.clear();
        // Make the deferred as new active list to handle enqueue during the update, simplify the enqueue.
        this.active = this.deferred;
        this.deferred = active;

        // Frames stop being requested once nothing is queued; enqueue restarts them.
        if (this.active.size() > 0) {
            frameDriver.schedule(this);
        }
    }
}
