/*
 * Clears the BrowsingHistory singleton when invoked, so getInstance builds a fresh one.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class BrowsingHistoryResetTask extends LifecycleCallback
{
    @Override
    public final boolean isDone()
    {
        BrowsingHistory.instance = null;
        return true;
    }
}
