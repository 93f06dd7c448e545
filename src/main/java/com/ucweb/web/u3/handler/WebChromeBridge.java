/*
 * Each onExtras map from the core goes to the handler as message 648 under key 48, and the message
 * is recycled afterwards. Nothing is sent once the weakly held handler is gone. In WebShellFeature
 * the handler is the feature itself, which passes 648 on to its host.
 */
package com.ucweb.web.u3.handler;

import com.MelvaLor.webkit.WebEventListener;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Forwards core webkit events to the message host, held weakly.
 */
final class WebChromeBridge extends WebEventListener {

	WeakReference<MessageHandler> hostRef;

	public WebChromeBridge(MessageHandler annotatedHost) {
		hostRef = new WeakReference<MessageHandler>(annotatedHost);
	}

	@Override
	public final void onExtras(HashMap map) {
		MessageHandler handler = hostRef.get();
		if (handler != null) {
			Message2 msg = Message2.obtain().put(48, map);
			handler.handleMessage(648, msg, null);
			msg.recycle();
		}
	}
}
