/*
 * Holds a hot site's URL and title, with null replaced by an empty string, and reports
 * SOURCE_TYPE_HOTSITE. The bitmap is decoded from stored bytes on each request.
 */
package com.ucweb.model.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class HotsiteSource extends Source {
    private String url;
    private String title;
    private byte[] thumbnailData;

    public HotsiteSource(String url, String title) {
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
        this.thumbnailData = null;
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
        return SourceType.SOURCE_TYPE_HOTSITE;
    }

    /**
     * A new bitmap is decoded from the byte array on each call; when there are no bytes the result
     * is null.
     */
    @Override
    public final Bitmap getBitmap() {
        Bitmap bitmap;
        byte[] data = this.thumbnailData;
        if (data == null) {
            bitmap = null;
        } else {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return bitmap;
    }
}
