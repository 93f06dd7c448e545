/*
 * Raises one thread's priority to display level through a shared instance, and lowers it back to
 * default on request. Nothing happens until setEnabled(true) and setThreadId have both been
 * called; while disabled, setThreadId, boost and restore do nothing. boost and restore set both
 * the plain boosted flag and the lock-guarded active flag. isBoosted requires both flags, so a
 * repeated boost is skipped and restoreIfBoosted acts only on a boosted thread.
 */
package com.MelvaLor.webkit;

import android.os.Process;

public final class ThreadPriorityBooster {
    private final int highPriority;
    private final int normalPriority;

    private static ThreadPriorityBooster instance = null;
    private int threadId = -1;
    private boolean boosted = false;
    private boolean active = false;
    private boolean enabled = false;

    public ThreadPriorityBooster() {
        highPriority = Process.THREAD_PRIORITY_DISPLAY;
        normalPriority = Process.THREAD_PRIORITY_DEFAULT;
    }

    public static ThreadPriorityBooster getInstance() {
        final ThreadPriorityBooster cur;
        if (instance == null) {
            cur = new ThreadPriorityBooster();
            instance = cur;
        } else {
            cur = instance;
        }

        return cur;
    }

    public final void setEnabled(boolean enable) {
        enabled = enable;
    }

    public final void setThreadId(int tid) {
        // An id set while disabled is dropped, so setEnabled(true) must come first.
        if (enabled) {
            threadId = tid;
        }
    }

    public final void restoreIfBoosted() {
        if (enabled && isBoosted()) {
            restore();
        }
    }

    public final void boost() {
        // A threadId of -1 means no thread has been set yet, so boosting is skipped.
        if (enabled && threadId != -1 && !isBoosted()) {
            synchronized(this) {
                active = true;
            }
            boosted = true;
            Process.setThreadPriority(threadId, highPriority);
        }
    }

    public final void restore() {
        if (enabled && threadId != -1) {
            boosted = false;
            synchronized(this) {
                active = false;
            }
            Process.setThreadPriority(threadId, normalPriority);
        }
    }

    private boolean isBoosted() {
        boolean result = false;
        if (enabled && threadId != -1 && boosted) {
            synchronized(this) {
                if (active) {
                    result = true;
                }
            }
        }
        return result;
    }
}
