// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit.utils;

/**
 * Takes the native flag 301 that WebPreference.onValueChanged forwards to the engine's core. The
 * plain engine has no core to hand it to.
 */
public final class CatalogAdapter {
    private CatalogAdapter() {
    }

    public static void setEnabled(boolean value) {
    }
}
