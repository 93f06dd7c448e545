/*
 * Drops the SearchHistory singleton reference; always returns true.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class SearchHistoryResetTask extends LifecycleCallback {
    SearchHistoryResetTask() {
    }

    @Override
    public final boolean isDone() {
        SearchHistory.instance = null;
        return true;
    }
}
