/*
 * Keeps one shared list of FocusListeners and passes a boolean to each of them in the order they
 * were added. The only instance comes from InstanceHolder.
 */
package com.ucweb.tv.ui.focus;

import java.util.ArrayList;

public final class FocusManager
{
    private final ArrayList<FocusListener> listeners = new ArrayList<FocusListener>();

    FocusManager()
    {
    }

    public static FocusManager getInstance()
    {
        return InstanceHolder.instance;
    }

    public final void clearListeners()
    {
        listeners.clear();
    }
    
    public final void addListener(FocusListener listener)
    {
        // Duplicates are kept, so a listener added twice is called twice.
        listeners.add(listener);
    }
    
    public final void notifyListeners(boolean isTV)
    {
        for (FocusListener listener : listeners)
        {
            listener.onFocusChanged(isTV);
        }
    }
}
