// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.graphics.Bitmap;

/** One entry of the back-forward list. */
public class WebHistoryItem {
    private String url;

    WebHistoryItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }

    void setFavicon(Bitmap favicon) {
    }

    public void setCustomData(Object data) {
    }
}
