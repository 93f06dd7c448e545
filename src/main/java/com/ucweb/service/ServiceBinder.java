/*
 * Handles the bind to the download service. On connect it wraps the binder in a Messenger, gives
 * it to ReplyHandler, and registers this client with 1006 carrying the reply Messenger. It then
 * calls resumeAll on the listener and sends 1024. On disconnect it clears the Messenger, so
 * getServiceMessenger returns null and DownloadServiceClient's sends do nothing.
 */
package com.ucweb.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ucweb.model.VideoDownloadManager;

/**
 * 与后台服务进行连接
 */
final class ServiceBinder implements ServiceConnection {
	private Messenger replyMessenger = null;
	private Messenger serviceMessenger = null;
	private VideoDownloadManager listener = null;
	private ReplyHandler handler = null;

	public ServiceBinder(final ReplyHandler handler,
			final Messenger replyMessenger, final VideoDownloadManager listener) {
		this.handler = handler;
		this.replyMessenger = replyMessenger;
		this.listener = listener;
	}

	@Override
	public final void onServiceConnected(final ComponentName cn,
			final IBinder boundService) {
		serviceMessenger = new Messenger(boundService);
		handler.setReplyMessenger(serviceMessenger);	
		try {
			Message m = Message.obtain(null, 1006);
			m.replyTo = this.replyMessenger;
			// If this send throws, resumeAll and the 1024 message are skipped.
			serviceMessenger.send(m);
			listener.resumeAll();

			m = Message.obtain(null, 1024);
			serviceMessenger.send(m);
		} catch (final RemoteException e) {
		}
	}

	@Override
	public final void onServiceDisconnected(final ComponentName cn) {
		handleDisconnect();
	}

	public final Messenger getServiceMessenger() {
		return this.serviceMessenger;
	}

	private void handleDisconnect() {

		if (null != this.handler) {
			this.handler.clearReplyMessenger();
		}
		this.serviceMessenger = null;
	}
	
	/**
	 * Clears the Messenger and every reference; onServiceConnected dereferences handler and
	 * listener, so it expects release not to have run.
	 */
	public final void release() {
		handleDisconnect();
		handler = null;
		this.replyMessenger = null;
		this.listener = null;
	}
}
