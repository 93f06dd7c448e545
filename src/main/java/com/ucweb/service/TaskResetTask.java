/*
 * Its isDone clears TaskManager.instance and returns true, so the next TaskManager.getInstance
 * builds a fresh manager.
 */
package com.ucweb.service;

import com.ucweb.core.LifecycleCallback;

final class TaskResetTask extends LifecycleCallback {
    TaskResetTask() {
    }

    @Override
    public final boolean isDone() {
        TaskManager.instance = null;
        return true;
    }
}
