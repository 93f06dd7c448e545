/*
 * Lazily created singleton that gives WebContainer objects integer ids and stores them in a
 * SparseArray keyed by id. The first getInstance also registers a RegistryResetTask, which nulls
 * the singleton. The next getInstance then creates a new registry whose ids start again from 0.
 */
package com.ucweb.tv.ui.widget;

import android.util.SparseArray;

import com.ucweb.core.LifecycleCallback;
import com.ucweb.core.LifecycleDispatcher;

public final class WebContainerRegistry {
    static WebContainerRegistry instance = null;

    private int maxID = 0;
    private SparseArray<WebContainer> iContainers = null;

    private WebContainerRegistry() {
        iContainers = new SparseArray<WebContainer>();
        maxID = 0;
    }

    public static WebContainerRegistry getInstance() {
        if (instance == null) {
            instance = new WebContainerRegistry();
            final LifecycleCallback callback = new RegistryResetTask();
            LifecycleDispatcher.addCallback(callback);
        }

        return instance;
    }
    
    public final int register(final WebContainer container) {
        // Ids rise by one per call and are never reused: after ids 0, 1 and 2, unregistering 1
        // still leaves 3 as the next id, and append stays cheap because keys only increase.
        final int newID = maxID++;
        iContainers.append(newID, container);
        return newID;
    }
    
    public final void unregister(final WebContainer container) {
        // Removes by container.instanceId, so that field must hold the id register returned; an id
        // that is not present is ignored by SparseArray.remove.
        iContainers.remove(container.instanceId);
    }
}
