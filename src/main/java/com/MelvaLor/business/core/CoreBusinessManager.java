/*
 * Keeps a lazily created singleton and a static onStateChange that passes one state-change
 * notification to four managers in a fixed order. The static ThreadStateManager hook runs first,
 * followed by the page-load, network and resource singletons. The class holds no per-instance
 * state, so getInstance only ensures that a single object exists.
 */
package com.MelvaLor.business.core;

import com.MelvaLor.business.managers.NetworkManager;
import com.MelvaLor.business.managers.PageLoadManager;
import com.MelvaLor.business.managers.ResourceManager;
import com.MelvaLor.ucflags.FlaggedLog;

public final class CoreBusinessManager {
    private static boolean DEBUG;
    private static CoreBusinessManager instance;

    static {
        instance = null;
        DEBUG = false;
    }

    private CoreBusinessManager() {
    }

    public static synchronized CoreBusinessManager getInstance() {
        CoreBusinessManager coreBusinessManager;
        // The inner block locks the same class monitor that the synchronized static method already
        // holds, so the null check and the creation happen under one lock.
        synchronized (CoreBusinessManager.class) {
            if (instance == null) {
                instance = new CoreBusinessManager();
            }
            coreBusinessManager = instance;
        }
        return coreBusinessManager;
    }

    public static void onStateChange() {
        if (DEBUG) {
            FlaggedLog.log("CORE_BUSINESS", "CD_DEBUG:CORE_THREAD_STATE_CHANGE:CoreBusinessManager, onStateChange, type:" + Integer.valueOf(1) + ", key:" + null + ", value:" + null);
        }
        ThreadStateManager.onStateChange();
        PageLoadManager.getInstance().onStateChange();
        NetworkManager.getInstance().onStateChange();
        ResourceManager.getInstance().onStateChange();
    }
}
