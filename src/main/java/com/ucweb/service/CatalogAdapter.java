package com.ucweb.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * One navigation page of the home screen as NewsPageLoader reads it from tables 7 and 9: its key
 * and label, and from the detail row its name, icon file, address (extra), load kind (category)
 * and description, plus two timed flags: pflag gives the page's state and sflag its badge.
 */
public final class CatalogAdapter {
    public String key;
    public String label;
    public String name;
    public String imageUrl;
    public String category;
    public String description;
    public String extra;
    public TimeWindowValue pflag;
    public TimeWindowValue sflag;

    /** The name, or the label when the detail row has none. */
    public final String getTitle() {
        return TextUtils.isEmpty(name) ? label : name;
    }

    public final String getDescription() {
        return description;
    }

    /** The icon decoded from its file; null when there is none. */
    public final Bitmap getIcon() {
        return TextUtils.isEmpty(imageUrl) ? null : BitmapFactory.decodeFile(imageUrl);
    }

    /** 0 outside the flag's time window. */
    public final int getState() {
        return pflag == null ? 0 : pflag.getCurrentValue();
    }

    public final int getBadgeType() {
        return sflag == null ? 0 : sflag.getCurrentValue();
    }

    public final String getUrl() {
        return extra;
    }

    /** A page of category "pb" is loaded as a packed page; the others as data with a base url. */
    public final boolean isPbPage() {
        return "pb".equalsIgnoreCase(category);
    }

    /** The base url of a page loaded as data (key 50): its own address. */
    public final String getBaseUrl() {
        return extra;
    }

    /** The data of a page loaded as data (key 48): the detail row holds none, so null. */
    public final String getData() {
        return null;
    }
}
