package com.ucweb.controller;

import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.ui.util.MainHandler;

/**
 * Finishes a new or upgraded install at startup. start() runs after the old data has been
 * converted; it records the running version, so the next launch is a plain one. A listener set
 * afterwards, to continue the startup once this work is done, is posted to the main thread.
 */
public final class UpgradeManager {

    private static UpgradeManager instance = null;

    private boolean finished = false;
    private Runnable listener = null;

    public static UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    private UpgradeManager() {
    }

    public final void start() {
        VersionTracker.getInstance().saveVersion();
        finished = true;
        notifyListener();
    }

    /** The listener runs once, on the main thread, as soon as the upgrade work is finished. */
    public final void setListener(Runnable listener) {
        this.listener = listener;
        notifyListener();
    }

    private void notifyListener() {
        if (finished && listener != null) {
            Runnable pending = listener;
            listener = null;
            MainHandler.post(pending);
        }
    }
}
