/*
 * Maps the integer under key 55 of the request message to a core handler, reading an absent key as
 * 0. WebViewFactory reads the same key, so both pick the same core type for one request.
 */
package com.ucweb.web.factory;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.web.CoreFactory;
import com.ucweb.web.CoreHandler;
import com.ucweb.web.android.webcore.AndroidWebCore;
import com.ucweb.web.u3.handler.WebShellFeature;

public final class RendererFactory implements CoreFactory {
    @Override
    public final CoreHandler create(Message2 param, MessageHandler messageHandler) {
        CoreHandler coreHandler;
        switch (((Integer) Message2.getOrDefault(param, 55, 0)).intValue()) {
            case 0:
                coreHandler = new AndroidWebCore(messageHandler);
                break;
            case 2:
                coreHandler = new WebShellFeature(messageHandler);
                break;
            default:
                // An unknown value returns null rather than throwing, so callers must check the
                // result.
                coreHandler = null;
                break;
        }
        return coreHandler;
    }
}
