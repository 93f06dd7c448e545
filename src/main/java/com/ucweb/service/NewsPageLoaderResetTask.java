/*
 * Lifecycle callback that clears the NewsPageLoader singleton; isDone returns true.
 */
package com.ucweb.service;

import com.ucweb.core.LifecycleCallback;

final class NewsPageLoaderResetTask extends LifecycleCallback {
    @Override
    public final boolean isDone() {
        NewsPageLoader.instance = null;
        return true;
    }
}
