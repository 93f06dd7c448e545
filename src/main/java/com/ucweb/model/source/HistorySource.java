/*
 * Holds one history entry with its id, URL, title, bitmap, visit count and time, and reports
 * SOURCE_TYPE_HISTORY. Title and bitmap can be replaced later, and visits are counted in memory.
 */
package com.ucweb.model.source;

import android.graphics.Bitmap;

public final class HistorySource extends Source {
    private int id;
    private String url;
    private String title;
    private Bitmap bitmap;
    private int visitCount;
    private long time;
    
    public HistorySource(int id, String url, String title, Bitmap bitmap,
             long time, int visitCount) {
        // These zero values are overwritten below by the constructor arguments.
        this.visitCount = 0;
        this.time = 0;
        this.id = id;
        this.url = url;
        this.title = title;
        this.bitmap = bitmap;
        this.time = time;
        this.visitCount = visitCount;
    }
    
    public final long getTime() {
        return this.time;
    }
    
    /**
     * Adds one to the in-memory count only.
     */
    public final void recordVisit() {
        this.visitCount++;
    }
    
    public final int getId() {
        return this.id;
    }
    
    @Override
    public final String getTitle() {
        return this.title;
    }
    
    public final void setTitle(String title) {
        this.title = title;
    }
    
    @Override
    public final String getUrl() {
        return this.url;
    }
    
    @Override
    public final SourceType getType() {
        return SourceType.SOURCE_TYPE_HISTORY;
    }
    
    @Override
    public final Bitmap getBitmap() {
        return this.bitmap;
    }
    
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    
    public final int getVisitCount() {
        return this.visitCount;
    }
    
}
