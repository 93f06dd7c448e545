package com.ucweb.service.clipboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * Parcelable clip record. The parcel order is content, timestamp, source, and the Parcel
 * constructor must read in that same order.
 */
public final class ClipItem implements Parcelable{
    
    private String content;
    private long timestamp;
    private int source;
    public static int SOURCE_SYSTEM = 1;
    public static int SOURCE_INTERNAL = 2;
    public static final Parcelable.Creator<ClipItem> CREATOR = new ClipItemCreator();
    public ClipItem(String content,long timestamp){
        this.content = content ;
        this.timestamp = timestamp;
        // New items count as system-sourced until setSource is called.
        this.source = SOURCE_SYSTEM;
    }
    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    ClipItem(Parcel in){
        content = in.readString();
        timestamp = in.readLong();
        source = in.readInt();
    }
    public final String getContent() {
        return content;
    }
    
    public final long getTimestamp() {
        return timestamp;
    }
    public final int getSource() {
        return source;
    }
    public final void setSource(int source) {
        this.source = source;
    }
    
    @Override
    public final String toString() {
        return String.format(Locale.getDefault(), "ClipDataDescription:content(%s),timestamp(%d),source(%d)", content,timestamp,source);
    }
    @Override
    public final int describeContents() {
        return 0;
    }
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeLong(timestamp);
        dest.writeInt(source);
    }
    
}
