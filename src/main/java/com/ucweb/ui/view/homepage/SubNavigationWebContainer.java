/*
 * Web container for one catalog entry that loads only when asked. The page sets the entry and
 * marks the container pending, and loadItem clears the flag and sends a load message built from
 * the entry. Command 254 is intercepted for URLs on the book host: such links are rewritten and
 * sent on as command 1048 when they use an external scheme, and the result is flagged as handled
 * either way. All other commands go to WebContainer.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.text.TextUtils;

import com.ucweb.core.Message2;
import com.ucweb.callback.MessageHandler;
import com.ucweb.service.CatalogAdapter;
import com.ucweb.ui.view.WebContainer;
import com.ucweb.util.SchemeUtil;
import com.ucweb.web.LoadType;

final class SubNavigationWebContainer extends WebContainer {
    private boolean pendingLoad = false;
    private CatalogAdapter item;

    public SubNavigationWebContainer(final Context context, final MessageHandler messageHandler, final Message2 arg) {
        super(context, messageHandler, arg, null);
    }

    public final void setItem(final CatalogAdapter catalog_adapter) {
        item = catalog_adapter;
    }

    public final void markPending() {
        pendingLoad = true;
    }

    public final boolean isPending() {
        return pendingLoad;
    }

    public final void loadItem() {
        LoadType loadType = null;
        // Cleared even when no entry is set, so a container without an item stops counting as
        // pending.
        pendingLoad = false;
        if (item != null) {
            // Items with isPbPage use LoadPB. Others are loaded as data with a base URL. Content,
            // param and URL go under keys 48, 50 and 37.
            loadType = item.isPbPage() ? LoadType.LoadPB : LoadType.LoadDataWithBaseUrl;
            Message2 message = Message2.obtain().put(59, loadType).put(48, item.getData()).put(50, item.getBaseUrl()).put(37, item.getUrl());
            loadUrl(message);
            message.recycle();
        }
    }

    public boolean handleMessage(final int messageId, final Message2 arg1, final Message2 arg2) {
        String str;
        boolean ret = false;
        switch (messageId) {
            case 254:
                // A missing URL defaults to an empty string, which takes the default path.
                str = (String) Message2.get(arg1, 37, "");
                if (TextUtils.isEmpty(str) || !str.contains("books.vendor.example")) {
                    ret = super.handleMessage(messageId, arg1, arg2);
                } else {
                    // Book links are opened on the search host instead
                    if (SchemeUtil.isExtScheme(str)) {
                        str = str.replace("books.vendor.example", "search.vendor.example");
                        arg1.put(37, str);
                        super.handleMessage(1048, arg1, arg2);
                    }
                    // Key 71 is set and true returned even when the scheme check fails, so such a
                    // link is never passed to WebContainer's handling of 254.
                    arg2.put(71, Boolean.valueOf(true));
                    ret = true;
                }
                break;
            default:
                ret = super.handleMessage(messageId, arg1, arg2);
        }
        return ret;
    }
}
