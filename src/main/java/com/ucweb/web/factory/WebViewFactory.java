/*
 * Builds the view for the core type in key 55 (default 0), the same selector RendererFactory uses.
 * By default it then hands the same request message to the new view as its first command.
 */
package com.ucweb.web.factory;

import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.web.CoreView;
import com.ucweb.web.android.view.WebViewImpl;
import com.ucweb.web.view.U3WebViewImpl;

public final class WebViewFactory {
    public static CoreView createWebView(Context context, Message2 param, MessageHandler messageHandler) {
        CoreView coreView = null;
        switch (((Integer) Message2.getOrDefault(param, 55, 0)).intValue()) {
            case 0:
                coreView = new WebViewImpl(context, messageHandler, param);
                break;
            case 2:
                coreView = new U3WebViewImpl(context, messageHandler);
                break;
        }
        // Key 120 defaults to true, so the dispatch is skipped only when the caller stores false.
        if (((Boolean) Message2.getOrDefault(param, 120, true)).booleanValue()) {
            coreView.dispatchCommand(param, (Message2) null);
        }
        return coreView;
    }
}
