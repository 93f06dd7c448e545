// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/**
 * A question the core asks the shell and waits on: the waiter blocks on the lock it hands in,
 * and complete or finish wakes it once the answer is set.
 */
public final class PrereadTask {
    private final Object lock;
    private int state;

    public PrereadTask(Object lock) {
        this.lock = lock;
    }

    public void start() {
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getResult() {
        return state;
    }

    public void complete() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public void finish() {
        complete();
    }
}
