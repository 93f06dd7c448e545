/*
 * Carries one favicon result as the payload of a FavIconHandler message: the page URL, its bitmap
 * and the listener to notify. deliver hands the URL and bitmap to the listener.
 */
package com.MelvaLor.webkit;

import android.graphics.Bitmap;

final class FavIconEntry {
    final FavIconHandler owner;
    private final String pageUrl;
    private final Bitmap icon;
    private final IconListener listener;

    FavIconEntry(FavIconHandler favIconHandler, String url, Bitmap bitmap, IconListener iconListener) {
        owner = favIconHandler;
        pageUrl = url;
        icon = bitmap;
        listener = iconListener;
    }

    /**
     * Called from FavIconHandler.handleMessage, so the listener runs on that handler's looper
     * thread.
     */
    final void deliver() {
        IconListener tmp = listener;
        String tmpPageUrl = pageUrl;
        Bitmap tmpIcon = icon;
        tmp.onReceivedIcon(tmpPageUrl, tmpIcon);
    }
}
