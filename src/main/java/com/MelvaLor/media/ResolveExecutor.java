/*
 * Wraps one ThreadPoolExecutor shared by all resolve tasks, with rejected tasks handed to
 * ResolveRejectionHandler.
 */
package com.MelvaLor.media;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ResolveExecutor {
    private ThreadPoolExecutor executor = null;
    
    ResolveExecutor() {
        RejectedExecutionHandler handler = new ResolveRejectionHandler(this);
        ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(10);
        // Extra threads start only once the queue is full: task 1 runs, tasks 2 to 11 wait in the
        // queue, tasks 12 and 13 get new threads, and task 14 is rejected. Extra idle threads end
        // after 15 seconds.
        executor = new ThreadPoolExecutor(1, 3, 15, TimeUnit.SECONDS, queue, handler);
    }
    
    public final void addTask(final ResolveTask task) {
        executor.execute(task);
    }
}
