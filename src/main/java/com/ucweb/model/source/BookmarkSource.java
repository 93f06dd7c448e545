/*
 * Holds a bookmark's URL, title and bitmap as given, and reports the type SOURCE_TYPE_BOOKMARK.
 */
package com.ucweb.model.source;

import android.graphics.Bitmap;

public final class BookmarkSource extends Source {
    private String url;
    private String title;
    private Bitmap bitmap;

    /**
     * Values are stored as passed, nulls included.
     */
    public BookmarkSource(String url, String title, Bitmap bitmap) {
        this.url = url;
        this.title = title;
        this.bitmap = bitmap;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final SourceType getType() {
        return SourceType.SOURCE_TYPE_BOOKMARK;
    }

    @Override
    public final Bitmap getBitmap() {
        return this.bitmap;
    }
}
