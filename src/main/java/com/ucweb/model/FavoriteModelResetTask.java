/*
 * Clears the FavoriteModel singleton, so the next getInstance builds one with no cursor.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class FavoriteModelResetTask extends LifecycleCallback
{
    @Override
    public final boolean isDone()
    {
        FavoriteModel.instance = null;
        return true;
    }
}
