// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** One entry of the back-forward list. */
public class WebHistoryItem {
    private final String url;
    private Object customData;

    WebHistoryItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Object getCustomData() {
        return customData;
    }

    public void setCustomData(Object data) {
        customData = data;
    }
}
