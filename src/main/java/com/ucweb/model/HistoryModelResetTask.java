/*
 * Clears the HistoryModel singleton and fallbackStore, so the next getInstance uses a new
 * DefaultHistoryStore.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class HistoryModelResetTask extends LifecycleCallback
{
    @Override
    public final boolean isDone()
    {
        HistoryModel.instance = null;
        HistoryModel.fallbackStore = null;
        return true;
    }
}
