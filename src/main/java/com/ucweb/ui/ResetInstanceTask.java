/*
 * A lifecycle callback that clears WebContainerManager's cached singleton when isDone is called,
 * then reports itself done.
 */
package com.ucweb.ui;

import com.ucweb.core.LifecycleCallback;

final class ResetInstanceTask extends LifecycleCallback {
    @Override
    public final boolean isDone(){
        WebContainerManager.instance = null;
        return true;
    }
}
