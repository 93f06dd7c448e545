/*
 * Base class for plugins. PluginInfo creates each instance and sets its id and session, and the
 * session then calls the lifecycle hooks. The protected helpers send messages to the core,
 * evaluate scripts on the host and queue messages on one handler that all plugins share.
 */
package com.ucweb.web.plugin;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;

public abstract class WebPlugin implements CommandHandler {
    /**
     * Static, so it is bound to the looper of the thread that first initializes WebPlugin.
     */
    private static final Handler handler = new PluginMessageHandler();
    private PluginSession context;
    private int pluginId;

    public void onMessage(int i, Message2 param) {
    }

    protected void onJsMessage(int i, Message2 param) {
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean processCommand(int i, Message2 param, Message2 param2) {
        return false;
    }

    protected final boolean sendToCore(int what, Message2 msg) {
        boolean needRelease = false;
        // A null message is replaced by a temporary one that this method recycles; a message the
        // caller passes in stays the caller's to recycle.
        if (msg == null) {
            msg = Message2.obtain();
            needRelease = true;
        }
        msg.put(128, Integer.valueOf(this.context.getCoreType()));
        msg.put(127, Integer.valueOf(this.pluginId));
        boolean result = this.context.routeMessage(this.pluginId, what, msg);
        if (needRelease) {
            msg.recycle();
        }
        return result;
    }

    protected final int getCoreType() {
        return this.context.getCoreType();
    }

    protected final Object getHostValue(int key) {
        return this.context.getHostValue(key);
    }

    public final void evaluateScript(String src) {
        this.context.evaluateScript(src);
    }

    protected final void postMessage(int msgId, Message2 msg) {
        // Keys 61, 126 and 130 carry the message id, this plugin and its session to
        // PluginMessageHandler, and copying first lets the caller recycle the original.
        msg = Message2.obtainCopy(msg).put(61, Integer.valueOf(msgId)).put(126, this).put(130, this.context);
        handler.sendMessage(Message.obtain(handler, 0, msg));
    }

    protected static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    protected static void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }

    protected final String translateScript(String src) {
        PluginConfig.getInstance();
        int pluginId = this.pluginId;
        // Needs this plugin registered in the current registry, because the ucids come from its
        // PluginInfo.
        return TextUtils.isEmpty(src) ? "" : PluginRegistry.getInstance().getPluginInfo(pluginId).replaceUcids(src.replace("$JAVA$", "Console"));
    }

    final void setContext(PluginSession pluginSession) {
        this.context = pluginSession;
    }

    final PluginSession getContext() {
        return this.context;
    }

    final void setPluginId(int i) {
        this.pluginId = i;
    }

    final void sendCommand(Message2 msg) {
        this.context.sendToHost(msg);
    }
}
