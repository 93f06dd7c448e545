package com.MelvaLor.webkit.utils;

/**
 * Holds the native flag 301 that WebPreference.onValueChanged forwards. Nothing in the first
 * commit reads it back.
 */
public final class CatalogAdapter {
    static volatile boolean enabled;

    private CatalogAdapter() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
