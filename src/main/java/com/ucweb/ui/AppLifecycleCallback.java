/*
 * isDone calls UiFacade.access$800 and returns true. shouldRemove clears the adapter's listeners
 * when a UiFacade instance exists, then returns false.
 */
package com.ucweb.ui;

import com.ucweb.core.LifecycleCallback;

final class AppLifecycleCallback extends LifecycleCallback
{
    AppLifecycleCallback()
    {
    }

    @Override
    public final boolean isDone()
    {
        UiFacade.access$800();
        return true;
    }

    @Override
    public final boolean shouldRemove()
    {
        if ( UiFacade.instance != null ) {
            UiFacade.instance.adapter.clearListeners();
        }
        return false;
    }
}
