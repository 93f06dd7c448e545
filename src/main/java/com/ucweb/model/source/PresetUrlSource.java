/*
 * Holds a preset URL entry with its URL, title and bitmap, and reports SOURCE_TYPE_PRESET_URL.
 */
package com.ucweb.model.source;

import android.graphics.Bitmap;

public final class PresetUrlSource extends Source {
    private String url;
    private String title;
    private Bitmap bitmap;

    public PresetUrlSource(String url, String title, Bitmap bitmap) {
        // A null URL or title is stored as an empty string, so the getters never return null; the
        // bitmap is kept as passed.
        String str = "";
        this.url = str;
        if (url != null) {
            str = url;
        }
        this.url = str;
        str = "";
        this.title = str;
        if (title != null) {
            str = title;
        }
        this.title = str;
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
        return SourceType.SOURCE_TYPE_PRESET_URL;
    }

    @Override
    public final Bitmap getBitmap() {
        return this.bitmap;
    }
}
