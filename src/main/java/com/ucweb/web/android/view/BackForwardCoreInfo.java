/*
 * Exposes a back-forward history list through CoreInfo, mapping the current index, the first entry
 * and the entry count onto its three getters.
 */
package com.ucweb.web.android.view;

import android.webkit.WebBackForwardList;

import com.ucweb.web.CoreIdentity;
import com.ucweb.web.CoreInfo;

public final class BackForwardCoreInfo extends CoreInfo {

    /**
     * WebViewImpl.getCoreInfo passes a fresh copy from copyBackForwardList, so the values reported
     * don't follow later navigation.
     */
    private WebBackForwardList backForwardList = null;

    public BackForwardCoreInfo(WebBackForwardList forwardList) {
        backForwardList = forwardList;
    }

    @Override
    public final synchronized int getStatus() {
        return backForwardList.getCurrentIndex();
    }

    @Override
    public final synchronized CoreIdentity getName() {
        return new HistoryItem(backForwardList.getItemAtIndex(0));
    }

    @Override
    public final synchronized int getFlags() {
        return backForwardList.getSize();
    }
}
