/*
 * Receives the download service's replies and forwards them to a VideoDownloadManager held weakly.
 * Once that client is collected, every message is ignored. ServiceBinder calls setReplyMessenger
 * on connect and clearReplyMessenger on disconnect, and each call reports the connection state to
 * the client through setWifiOnly. Some codes share one client call, and 1025 is delayed and
 * re-dispatched as 1026.
 */
package com.ucweb.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ucweb.model.VideoDownloadManager;

import java.lang.ref.WeakReference;

/**
 * 接收服务返回的信息
 */
final class ReplyHandler extends Handler {
	private final WeakReference<VideoDownloadManager> clientRef;
	/**
	 * Holds the service's Messenger, set by ServiceBinder, and is used only to answer 1026.
	 */
	private WeakReference<Messenger> replyMessenger;

	public ReplyHandler(VideoDownloadManager client) {
		clientRef = new WeakReference<VideoDownloadManager>(client);
	}

	public final void setReplyMessenger(Messenger messenger) {
		replyMessenger = new WeakReference<Messenger>(messenger);
		notifyConnectionState(true);
	}

	public final void clearReplyMessenger() {
		replyMessenger = null;
		notifyConnectionState(false);
	}

	private void notifyConnectionState(boolean valid) {
		final VideoDownloadManager client = clientRef.get();
		if (client != null) {
			client.setWifiOnly(valid);
		}
	}

	@Override
	public final void handleMessage(final Message msg) {
		final VideoDownloadManager client = this.clientRef.get();
		if (null != client) {
			switch (msg.what) {
			case 1009:
				client.addTaskToList(new TaskBundle(msg.getData()));
				break;

			case 1011:
				client.resumeTasks(msg.getData().getIntegerArrayList(
						"download_taskid_array"));
				break;

			case 1012:
				client.addAndStart(new TaskBundle(msg.getData()));
				break;

			// These four codes are all handled the same way.
			case 1014:
			case 1016:
			case 1017:
			case 1018:
				client.addTaskAndSchedule(new TaskBundle(msg.getData()));
				break;

			case 1019:
				client.removeTaskById(msg.arg1);
				break;

			case 1020:
				client.onTaskUpdated(new TaskBundle(msg.getData()));
				break;

			case 1022:
				client.clearAll();
				break;

			case 1025:
				// 延迟一分钟后再处理
				final Message newMsg = Message.obtain(msg);
				newMsg.what = 1026;
				this.sendMessageDelayed(newMsg, 60000);
				break;

			case 1026:
				// Reads the text under key "107"; if StatsReporter reports that feature as on, it
				// sends 1027 back, unless the service Messenger has been cleared or collected.
				Bundle b = msg.getData();
				if (null != b) {
					String changeOption = (String) b.get(String.valueOf(107));

					if (null != changeOption) {
						StatsReporter.getInstance();
						if (StatsReporter.isFeatureOn(changeOption)) {
							if (null != replyMessenger) {
								Messenger messenger = replyMessenger.get();
								if (null != messenger) {
									try {
										messenger
												.send(Message
														.obtain(
																null,
																1027));
									} catch (final RemoteException e) {
									}
								}
							}
						}
					}
				}
				break;

			case 10000:
				client.setNetworkAllowed();
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}

}
