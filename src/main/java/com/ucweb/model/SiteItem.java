/*
 * Holds one site row read by SiteListStore.loadSites; loadIcon asks FaviconLoader for the bitmap
 * at iconUrl.
 */
package com.ucweb.model;

import android.graphics.Bitmap;

import com.ucweb.service.FaviconLoader;

public final class SiteItem {
    String title;
    String url;
    String iconUrl;
    int type;

    public final String getUrl() {
        return url;
    }

    public final Bitmap loadIcon() {
        return FaviconLoader.getInstance().getFavicon(this.iconUrl, 5);
    }
}
