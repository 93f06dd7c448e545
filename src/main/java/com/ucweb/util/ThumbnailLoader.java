/*
 * Builds mini-size video thumbnails for ThumbnailCache, using the file path string itself as the
 * load key.
 */
package com.ucweb.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

final class ThumbnailLoader implements Loader<String, Bitmap> {
    ThumbnailLoader(ThumbnailCache owner) {
        this.owner = owner;
    }

    @Override
    public final Bitmap load(final Object url) {
        return loadVideoThumbnail(url);
    }

    @Override
    public final Object toKey(final String url) {
        return url;
    }
    
    private static Bitmap loadVideoThumbnail(final Object url) {
        Bitmap thumbnail = null;
        
        if (url != null) {
            // Any Throwable, including a ClassCastException from a non-String key, yields null,
            // which LruCachePutListener does not store.
            try {
                thumbnail = ThumbnailUtils.createVideoThumbnail((String) url, MediaStore.Video.Thumbnails.MINI_KIND);
            } catch (Throwable t) { }
        }
        
        return thumbnail;
    }

    private final ThumbnailCache owner;
}
