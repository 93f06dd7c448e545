/*
 * Holds a typed-in URL entry with its id, title, visit count and time, and reports
 * SOURCE_TYPE_INPUT_HISTORY. It has no image, and its time and visit count can change after
 * creation.
 */
package com.ucweb.model.source;

import android.graphics.Bitmap;

public final class InputHistorySource extends Source {
    private int id;
    private String title;
    private String url;
    private int visitCount;
    private long time;

    public InputHistorySource(int id, String url, String title, long time, int visitCount) {
        // These zero values are overwritten below by the constructor arguments.
        this.visitCount = 0;
        this.time = 0;
        this.id = id;
        this.title = title;
        this.url = url;
        this.visitCount = visitCount;
        this.time = time;
    }

    public final int getId() {
        return this.id;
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
        return SourceType.SOURCE_TYPE_INPUT_HISTORY;
    }

    public final int getVisitCount() {
        return this.visitCount;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    /**
     * Entries of this type never carry an image.
     */
    @Override
    public final Bitmap getBitmap() {
        return null;
    }

    /**
     * Adds one to the in-memory count only.
     */
    public final void recordVisit() {
        this.visitCount++;
    }
}
