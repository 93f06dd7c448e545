/*
 * Delayed job that starts the owning queue's next duration task with the head pending stream,
 * unless a task is already running or nothing is pending.
 */
package com.ucweb.tv.mediaplayer;

import com.ucweb.tv.model.Stream;

final class DelayedQueueStarter implements Runnable {

    final DurationQueue queue;

    DelayedQueueStarter(DurationQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        // Checked again here because several starters can be posted by repeated adds, and the
        // queue may have started or emptied during the delay.
        if (queue.running || queue.pendingItems.size() <= 0) {
            return;
        }
        queue.running = true;
        queue.durationTask = new DurationTask(queue);
        queue.durationTask.execute(new Stream[] { queue.pendingItems.get(0) });
        queue.pendingItems.remove(0);
    }
}
