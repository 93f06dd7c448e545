// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.os.Handler;

import java.util.ArrayList;

/** The view's back-forward list; it holds the entries added to it. */
public class WebBackForwardList {
    private final ArrayList<WebHistoryItem> items = new ArrayList<WebHistoryItem>();
    private int currentIndex = -1;

    public WebBackForwardList() {
    }

    /** Built by the view's callback proxy, which the plain list does not need. */
    WebBackForwardList(Handler proxy) {
    }

    public synchronized int getSize() {
        return items.size();
    }

    public synchronized int getCurrentIndex() {
        return currentIndex;
    }

    public synchronized WebHistoryItem getCurrentItem() {
        return getItemAtIndex(currentIndex);
    }

    public synchronized WebHistoryItem getItemAtIndex(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** A new page: the entries ahead of the current one go, and the page becomes current. */
    synchronized void add(WebHistoryItem item) {
        while (items.size() > currentIndex + 1) {
            items.remove(items.size() - 1);
        }
        items.add(item);
        currentIndex = items.size() - 1;
    }

    synchronized void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public boolean isClearPending() {
        return false;
    }
}
