/*
 * Delivers each non-empty event list to every registered Listener in registration order; a
 * listener added twice is called twice.
 */
package com.ucweb.web;

import java.util.ArrayList;

public abstract class ListenerHub
{
    private final ArrayList<Listener> listeners = new ArrayList<>();

    public final void addListener(Listener listener) {
        listeners.add(listener);
    }
    
    public final void removeListener(Listener listener) {
        listeners.remove(listener);
    }
    
    protected final void notifyListeners(ArrayList<Object> list)
    {
        if ((list != null) && (list.size() > 0)) {
            // Copying first means listeners added or removed during delivery take effect only from
            // the next notification.
            ArrayList<Listener> snapshot = new ArrayList<>(listeners);
            int size = snapshot.size();
            for (int i = 0; i < size; i++)
            {
                Listener listener = snapshot.get(i);
                listener.onEvent(list);
            }
        }
    }
}
