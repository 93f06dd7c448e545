/*
 * Rebuilds a HistoryRecord from a parcel by reading id, title, url and date in that order, which
 * must match the order they were written in; newArray only allocates a typed array.
 */
package com.ucweb.tv.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator<HistoryRecord> {
    ItemCreator() {
    }

    @Override
    public final HistoryRecord createFromParcel(Parcel parcel) {
        HistoryRecord record = new HistoryRecord();
        record.id = parcel.readInt();
        record.title = parcel.readString();
        record.url = parcel.readString();
        record.date = parcel.readString();
        return record;
    }

    @Override
    public final HistoryRecord[] newArray(int size) {
        return new HistoryRecord[size];
    }
}
