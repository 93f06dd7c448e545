/*
 * Runs on the handler that all WebPlugin instances share, and delivers messages queued by
 * WebPlugin.postMessage to that plugin's onJsMessage.
 */
package com.ucweb.web.plugin;

import android.os.Handler;
import android.os.Message;

import com.ucweb.core.Message2;

final class PluginMessageHandler extends Handler {
    @Override
    public final void handleMessage(Message message) {
        Message2 param = (Message2) message.obj;
        PluginSession host = (PluginSession) param.get(130, true);
        // Messages for a destroyed session are dropped, but the copy is recycled either way.
        if (!(host == null || host.isDetached())) {
            param.put(128, Integer.valueOf(host.getCoreType()));
            ((WebPlugin) param.get(126, true)).onJsMessage(((Integer) param.get(61, true)).intValue(), param);
        }
        param.recycle();
    }
}
