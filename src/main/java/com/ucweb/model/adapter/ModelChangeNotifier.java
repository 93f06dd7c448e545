/*
 * Fans TabManager refreshes out to registered listeners: the constructor registers one
 * ListenerBroadcaster with TabManager, and that broadcaster walks this list on each refresh.
 */
package com.ucweb.model.adapter;

import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;

import java.util.ArrayList;
import java.util.List;

public final class ModelChangeNotifier {
    List<Refreshable> listeners;
    private Refreshable listener;

    public ModelChangeNotifier() {
        listeners = new ArrayList<Refreshable>();
        listener = new ListenerBroadcaster(this);
        TabManager.getInstance().addListener(listener);
    }

    public final void addListener(Refreshable k) {
        // Duplicates by equals are ignored, so each listener is refreshed once per event.
        if (!listeners.contains(k)) {
            listeners.add(k);
        }
    }

    public final void clearListeners() {
        listeners.clear();
    }
}
