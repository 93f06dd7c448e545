package com.MelvaLor.webkit;

import android.graphics.Bitmap;

/**
 * Receives a page's favicon once FavIconHandler has found it in the icon database.
 */
interface IconListener {
    void onReceivedIcon(String url, Bitmap icon);
}
