package com.ucweb.controller;

import com.ucweb.model.TabDataManager;

/**
 * The quick tools menu's entries live in table 13, which is read on first use.
 */
public final class QuickMenuController {
    private static boolean loaded = false;

    /** Loads table 13 unless an earlier call did; a failed load is tried again next time. */
    public static void ensureLoaded() {
        if (!loaded) {
            loaded = TabDataManager.getInstance().load(13);
        }
    }
}
