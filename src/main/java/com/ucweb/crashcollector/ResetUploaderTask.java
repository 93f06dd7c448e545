/*
 * Lifecycle callback that clears the CrashUploader singleton and reports itself done each time
 * isDone is called.
 */
package com.ucweb.crashcollector;

import com.ucweb.core.LifecycleCallback;

final class ResetUploaderTask extends LifecycleCallback {
    ResetUploaderTask() {
    }

    @Override
    public final boolean isDone() {
        // A side effect inside isDone: the next getInstance builds a fresh instance and registers
        // a new callback.
        CrashUploader.instance = null;
        return true;
    }
}
