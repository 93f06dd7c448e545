/*
 * Lifecycle callback that clears the shared AppWebSettings instance and reports itself done.
 */
package com.ucweb.web.android.settings;

import com.ucweb.core.LifecycleCallback;

final class SettingsResetTask extends LifecycleCallback {

    @Override
    public final boolean isDone() {
        AppWebSettings.instance = null;
        return true;
    }
}
