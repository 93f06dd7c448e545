/*
 * Process-wide holder, created on the first getInstance call, for a single Poster that callers set
 * and read.
 */
package com.ucweb.tv.mediaplayer.playlist;

import com.ucweb.tv.model.Poster;

public final class MediaInfoHolder {

    private static MediaInfoHolder instance = null;
    /**
     * Null until setMediaInfo is called.
     */
    private Poster mediaInfo = null;

    public static MediaInfoHolder getInstance() {
        if (instance == null) {
            instance = new MediaInfoHolder();
        }
        return instance;
    }

    public final Poster getMediaInfo() {
        return mediaInfo;
    }

    public final void setMediaInfo(Poster mediaInfo) {
        this.mediaInfo = mediaInfo;
    }
}
