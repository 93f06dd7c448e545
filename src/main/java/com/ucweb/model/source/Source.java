/*
 * Base type for suggestion entries; subclasses supply the type, title, URL and bitmap. toString
 * prints these with a weight derived from the type.
 */
package com.ucweb.model.source;

import android.graphics.Bitmap;

public abstract class Source {
    public abstract SourceType getType();

    public abstract String getTitle();

    public abstract String getUrl();

    public abstract Bitmap getBitmap();

    @Override
    public String toString() {
        int weight;
        StringBuilder buf = new StringBuilder();
        buf.append("url: ").append(getUrl()).append("\n");
        buf.append("title: ").append(getTitle()).append("\n");
        buf.append("type: ").append(getType()).append("\n");
        buf.append("weight: ");
        // The weight is 4 for input history, 3 for bookmarks, 2 for history, 1 for hot sites and 0
        // for any other type. A bookmark, for example, prints "weight: 3".
        switch (getType()) {
            case SOURCE_TYPE_INPUT_HISTORY:
                weight = 4;
                break;
            case SOURCE_TYPE_BOOKMARK:
                weight = 3;
                break;
            case SOURCE_TYPE_HISTORY:
                weight = 2;
                break;
            case SOURCE_TYPE_HOTSITE:
                weight = 1;
                break;
            default:
                weight = 0;
                break;
        }
        buf.append(weight).append("\n");
        return buf.toString();
    }
}
