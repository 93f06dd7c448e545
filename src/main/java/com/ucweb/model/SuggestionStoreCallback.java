/*
 * Lifecycle hook from SuggestionStore.getInstance; isDone drops the singleton, so the next
 * getInstance rebuilds it and reloads table 45.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class SuggestionStoreCallback extends LifecycleCallback {
    SuggestionStoreCallback() {
    }

    @Override
    public final boolean isDone() {
        SuggestionStore.instance = null;
        return true;
    }
}
