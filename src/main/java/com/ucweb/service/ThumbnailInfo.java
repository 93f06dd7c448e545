/*
 * Holds a name and an image key; loadThumbnail asks FaviconLoader for the bitmap of imageKey,
 * passing 7.
 */
package com.ucweb.service;

import android.graphics.Bitmap;

public final class ThumbnailInfo {
    String key = null;
    String name = null;
    String imageKey = null;
    
    public final String getName() {
        return name;
    }
    
    public final Bitmap loadThumbnail() {
        return FaviconLoader.getInstance().getFavicon(imageKey, 7);
    }
}
