/*
 * Process-wide list of OnClearListener objects, notified and then discarded together; the lazily
 * built instance registers a LifecycleDispatcher reset that drops it, so the next getInstance
 * starts empty.
 */
package com.ucweb.util;

import com.ucweb.core.LifecycleDispatcher;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
            LifecycleDispatcher.addCallback(new ListenerRegistryReset());
        }

        return instance;
    }

    public final void addListener(final OnClearListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Calls listeners in the order they were added, duplicates included, then empties the list so
     * each is notified once.
     */
    public final void notifyAndClear() {
        if (this.listeners.size() > 0) {
            for (OnClearListener listener : this.listeners) {
                listener.onClear();
            }
            this.listeners.clear();
        }
    }

    static ListenerRegistry instance;

    private List<OnClearListener> listeners;

    public ListenerRegistry() {
        this.listeners = new ArrayList<OnClearListener>();
    }
}
