package com.ucweb.service.clipboard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds ClipItem from a Parcel on behalf of ClipItem.CREATOR when replies are unparcelled.
 */
final class ClipItemCreator implements Parcelable.Creator<ClipItem> {

    @Override
    public final ClipItem createFromParcel(Parcel in) {
        return new ClipItem(in);
    }

    @Override
    public final ClipItem[] newArray(int size) {
        return new ClipItem[size];
    }
}
