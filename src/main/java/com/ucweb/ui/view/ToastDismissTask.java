/*
 * Lifecycle callback that, when asked, clears the shared UcToast so the next show builds a new
 * one. It always asks to be removed.
 */
package com.ucweb.ui.view;

import com.ucweb.core.LifecycleCallback;

final class ToastDismissTask extends LifecycleCallback {
    ToastDismissTask() {
    }

    @Override
    public final boolean shouldRemove() {
        UcToast.instance = null;
        return true;
    }
}
