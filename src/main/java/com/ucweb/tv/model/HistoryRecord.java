package com.ucweb.tv.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stream the player could not play, as PlaybackManager keeps it and the player hands it back to
 * the main activity ("video_watched_error_items"). The fields go into a parcel in the order id,
 * title, url, date, which ItemCreator reads back.
 */
public final class HistoryRecord implements Parcelable {

    public static final Parcelable.Creator<HistoryRecord> CREATOR = new ItemCreator();

    /** The stream's height; -1 matches no other record. */
    int id;
    String title;
    String url;
    String date;

    public final void set(int id, String title, String url, String date) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.date = date;
    }

    public final int getHeight() {
        return id;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(url);
        parcel.writeString(date);
    }
}
