/*
 * Lifecycle callback that runs the settings exit hook, then reports itself done.
 */
package com.ucweb.web.u3.model;

import com.ucweb.core.LifecycleCallback;

final class ExitHandler extends LifecycleCallback {

    @Override
    public final boolean isDone() {
        SettingsDefaults.handleExit();
        return true;
    }

}
