/*
 * Runnable that StackStateMachine posts to the main handler after each state change; running it
 * retries the owner's pending actions there.
 */
package com.ucweb.controller.state;

final class PendingTasksRunner implements Runnable {
    final StackStateMachine owner;

    PendingTasksRunner(StackStateMachine machine) {
        owner = machine;
    }

    @Override
    public final void run() {
        owner.notifyPendingTasks();
    }
}
