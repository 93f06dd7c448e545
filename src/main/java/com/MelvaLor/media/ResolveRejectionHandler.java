package com.MelvaLor.media;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Passes a rejected task to its own onRejected, so the task can fall back instead of being lost.
 */
final class ResolveRejectionHandler implements RejectedExecutionHandler {
    final ResolveExecutor owner;
    
    ResolveRejectionHandler(ResolveExecutor owner) {
        this.owner = owner;
    }
    
    /**
     * The cast holds because ResolveExecutor.addTask only accepts ResolveTask.
     */
    @Override
    public final void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) {
        ((ResolveTask)r).onRejected();
    }
}
