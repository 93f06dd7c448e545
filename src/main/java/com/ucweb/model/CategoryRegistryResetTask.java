package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

/**
 * Lifecycle task: resets the CategoryRegistry singleton.
 */
final class CategoryRegistryResetTask extends LifecycleCallback
{
    @Override
    public final boolean isDone()
    {
        // Clears the cached instance. The next getInstance starts with no categories until load
        // runs.
        CategoryRegistry.instance = null;
        return true;
    }
}
