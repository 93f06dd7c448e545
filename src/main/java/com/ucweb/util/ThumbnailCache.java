/*
 * Process-wide cache of video thumbnails keyed by file path, backed by LruCache and
 * ThumbnailLoader; ThumbnailCacheReset drops the instance through LifecycleDispatcher.
 */
package com.ucweb.util;

import android.graphics.Bitmap;

import com.ucweb.core.LifecycleDispatcher;

public final class ThumbnailCache {
    private Loader<String, Bitmap> loader = new ThumbnailLoader(this);
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(loader);

    public static ThumbnailCache getInstance() {
        if (instance == null) {
            instance = new ThumbnailCache();
            LifecycleDispatcher.addCallback(new ThumbnailCacheReset());
        }

        return instance;
    }

    public final Bitmap getBitmap(final String url) {
        // Lookup only; a miss returns null without loading.
        return this.cache.get(url, null);
    }
    
    public final Bitmap getBitmap(final String url, final Callback<String> callback) {
    	// A miss returns null, starts a load, and later passes the url to callback.
    	return this.cache.get(url, callback);
    }

    static ThumbnailCache instance;
}
