/*
 * Queues streams and measures their durations one at a time. add puts a stream on the pending
 * list, and dispatchNext hands the head of that list to a new DurationTask. When the task
 * finishes, it clears running, tells the listener and calls dispatchNext again. With delayed set,
 * each start waits 5000 ms and goes through DelayedQueueStarter on the main handler. The running
 * flag and useMediaPlayer are shared with the task.
 */
package com.ucweb.tv.mediaplayer;

import com.ucweb.tv.model.Stream;
import com.ucweb.ui.util.MainHandler;

import java.util.ArrayList;

public final class DurationQueue {

    ArrayList<Stream> pendingItems = null;
    DurationTask durationTask;
    DurationQueueListener listener;
    /**
     * The task sets this to record which probe last worked, so later tasks try that method first.
     */
    boolean useMediaPlayer = false;
    boolean running = false;

    private boolean delayed = false;

    public DurationQueue() {
        running = false;
        pendingItems = new ArrayList<Stream>();
    }

    public final void cancel() {
        if (this.running) {
            this.durationTask.abortDuration();
        }
        // Only pending items are dropped. running stays true until the aborted task finishes and
        // clears it.
        pendingItems.clear();
    }

    public final void add(Stream stream) {
        if (stream == null) {
            return;
        }

        if (stream != null && !this.pendingItems.contains(stream)) {
            this.pendingItems.add(stream);
        }
        if (!running) {
            this.dispatchNext();
        }
    }

    final void dispatchNext() {
        if (running || pendingItems.size() <= 0) {
            return;
        }

        if (delayed) {
            DelayedQueueStarter starter = new DelayedQueueStarter(this);
            try {
                MainHandler.postDelayed(starter, 5000);
            } catch (Exception e) {
                // If posting fails, nothing is scheduled until a later add or a finished task
                // calls dispatchNext again.
                String info = e.getMessage();
            }
        } else {
            this.running = true;
            this.durationTask = new DurationTask(this);
            this.durationTask.execute(new Stream[] { this.pendingItems.get(0) });
            this.pendingItems.remove(0);
        }
    }

    public final void setDelayed(boolean delayed) {
        this.delayed = delayed;
    }

    public final void setListener(DurationQueueListener listener) {
        this.listener = listener;
    }
}
