/*
 * Holds a search history entry made of a title only, and reports SOURCE_TYPE_SEARCH_HISTORY.
 */
package com.ucweb.model.source;

import android.graphics.Bitmap;

public final class SearchHistorySource extends Source {
    private String title;

    public SearchHistorySource(String title) {
        this.title = title;
    }

    @Override
    public final SourceType getType() {
        return SourceType.SOURCE_TYPE_SEARCH_HISTORY;
    }

    /**
     * A search entry has no URL, so this is always empty, and getBitmap is always null.
     */
    @Override
    public final String getUrl() {
        return "";
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final Bitmap getBitmap() {
        return null;
    }
}
