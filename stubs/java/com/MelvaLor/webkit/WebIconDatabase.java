// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.graphics.Bitmap;

/**
 * The engine's native icon database. The plain engine stores no icons, so every lookup finds
 * none.
 */
final class WebIconDatabase {
    private WebIconDatabase() {
    }

    static void nativeOpen(String path) {
    }

    static void nativeClose() {
    }

    static void nativeRemoveAllIcons() {
    }

    static Bitmap nativeIconForPageUrl(String url) {
        return null;
    }

    static void nativeRetainIconForPageUrl(String url) {
    }

    static void nativeReleaseIconForPageUrl(String url) {
    }
}
