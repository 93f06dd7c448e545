/*
 * Connects the app to a remote download service through Android Messengers. bindDownloadService
 * starts an asynchronous bind, and ServiceBinder stores the service's Messenger once the
 * connection arrives. Every send method builds a Message with a numeric what code plus arguments
 * or a Bundle, and sends it only while that Messenger exists. Messages sent before the connection
 * or after a disconnect are dropped without notice, and RemoteException is swallowed. Replies come
 * back to ReplyHandler through the local Messenger wrapped around it, and disconnect drops pending
 * replies and the binder's references.
 */
package com.ucweb.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.GlobalContext;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.sysinfo2.SystemInfo;

/**
 * 负责与后台下载服务建立连接
 */
public final class DownloadServiceClient {

	// 与服务进行连接
	private final ServiceBinder connection;

	// 接收服务返回的信息
	private final ReplyHandler replyHandler;

	/**
	 * Wraps replyHandler and is sent as replyTo, so the service's replies are handled by
	 * replyHandler on its own thread.
	 */
	private final Messenger messenger;

	/**
	 * Set as soon as bindService is called, not when the connection is established, and cleared
	 * only when the app context is available during unbind.
	 */
	private boolean bound = false;

	public DownloadServiceClient(VideoDownloadManager client) {
		replyHandler = new ReplyHandler(client);
		messenger = new Messenger(replyHandler);
		connection = new ServiceBinder(replyHandler, messenger, client);
	}

	/**
	 * Sends 1007 with this client's reply Messenger so the service can tell which client is
	 * leaving, then unbinds. After disconnect the service Messenger is null, so call this first if
	 * the 1007 message should reach the service.
	 */
	public final void unbindDownloadService() {
		if (bound) {
			Messenger messenger = connection.getServiceMessenger();
			if (connection.getServiceMessenger() != null) {
				try {
					Message message = Message.obtain(null, 1007);
					message.replyTo = this.messenger;
					if (null != messenger) {
						messenger.send(message);
					}
				} catch (final RemoteException e) {
				}
			}
			Context ctx = GlobalContext.getAppContext();
			if (ctx != null) {
				ctx.unbindService(connection);
				bound = false;
			}
		}
	}

	/**
	 * 发送下载任务信息给后台服务，需先绑定服务
	 * */
	public final void sendTaskData(TaskBundle task) {
		// The task's Bundle becomes the message data unchanged, so the service sees exactly the
		// keys TaskBundle wrote.
		try {
			Message msg = Message.obtain(null, 1001);
			msg.setData(task.getBundle());
			Messenger myMessengerRef = connection.getServiceMessenger();
			if (myMessengerRef != null) {
				myMessengerRef.send(msg);
			}
		} catch (RemoteException e) {
		}

	}

	public final void sendPauseCommand(int taskId) {
		try {
			Message msg = Message.obtain(null, 1002);
			msg.arg1 = taskId;
			Messenger myMessengerRef = connection.getServiceMessenger();
			if (myMessengerRef != null) {
				myMessengerRef.send(msg);
			}
		} catch (RemoteException e) {
		}
	}

	public final void sendStopCommand(int taskId) {
		try {
			Message msg = Message.obtain(null, 1003);
			msg.arg1 = taskId;
			Messenger myMessengerRef = connection.getServiceMessenger();
			if (myMessengerRef != null) {
				myMessengerRef.send(msg);
			}
		} catch (RemoteException e) {
		}
	}

	public final void sendFlagCommand(int taskId, boolean flag) {
		try {
			Message msg = Message
					.obtain(null, 1004);
			msg.arg1 = taskId;
			// The flag travels as arg2, 1 for true and 0 for false.
			msg.arg2 = (flag) ? 1 : 0;
			Messenger myMessengerRef = connection.getServiceMessenger();
			if (myMessengerRef != null) {
				myMessengerRef.send(msg);
			}
		} catch (RemoteException e) {
		}

	}

	public final void sendIntCommand(int arg1, int arg2) {
		try {
			Message msg = Message.obtain(null, 1028);
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			Messenger myMessengerRef = connection.getServiceMessenger();
			if (myMessengerRef != null) {
				myMessengerRef.send(msg);
			}
		} catch (RemoteException e) {
		}
	}

	public final void sendStringCommand(int taskId, String host) {
		try {
			Message msg = Message.obtain(null, 1013);
			msg.arg1 = taskId;

			Bundle b = new Bundle();
			// Bundle keys here are integers turned into text, so 48 becomes the key "48"; the same
			// text must be used wherever this Bundle is read.
			b.putString(Integer.toString(48), host);
			msg.setData(b);

			Messenger myMessengerRef = connection.getServiceMessenger();
			if (myMessengerRef != null) {
				myMessengerRef.send(msg);
			}
		} catch (RemoteException e) {
		}
	}

	public final void sendRetryCommand(int taskId) {
		try {
			Message msg = Message.obtain(null, 1015);
			msg.arg1 = taskId;
			Messenger myMessengerRef = connection.getServiceMessenger();
			if (myMessengerRef != null) {
				myMessengerRef.send(msg);
			}
		} catch (RemoteException e) {
		}
	}

	public final void sendDeleteCommand(int taskId) {
		try {
			Message msg = Message.obtain(null, 1008);
			msg.arg1 = taskId;
			Messenger myMessengerRef = connection.getServiceMessenger();
			if (myMessengerRef != null) {
				myMessengerRef.send(msg);
			}
		} catch (RemoteException e) {
		}
	}

	public final void sendStartCommand() {
		try {
			Message msg = Message.obtain(null, 1010);
			Messenger myMessengerRef = connection.getServiceMessenger();
			if (myMessengerRef != null) {
				myMessengerRef.send(msg);
			}
		} catch (RemoteException e) {
		}
	}

	public final void sendQueryCommand() {
		try {
			Message msg = Message.obtain(null, 1023);
			Messenger myMessengerRef = connection.getServiceMessenger();
			if (myMessengerRef != null) {
				myMessengerRef.send(msg);
			}
		} catch (RemoteException e) {
		}
	}

	/**
	 * 通知服务当前的配置参数
	 * */
	public final void sendSettingsSnapshot() {
		// Collects SystemInfo values and localized labels from ResourceManager, the labels falling
		// back to the given English defaults. Some entries use named keys and others numeric keys
		// as text, for example 45 becomes "45"; renaming any key here must be matched wherever
		// this Bundle is read.
		try {
			Message msg = Message
					.obtain(null, 1000);
			Bundle b = new Bundle();
			SystemInfo s = SystemInfo.getInstance();

			b.putString("version", s.getString("version"));
			b.putString("offlinevideo_download_path",
					s.getString("offlinevideo_download_path"));
			b.putString("bseq", s.getString("bseq"));
			b.putBoolean("crash_backup_flag",
					s.getBool("crash_backup_flag"));
			b.putInt("crash_backup_type",
					s.getInt("crash_backup_type"));

			b.putInt("join_ux_plan",
					s.getInt("join_ux_plan"));

			b.putInt("statistic_switch",
					s.getInt("statistic_switch"));

			b.putInt("delay_save_data_interval",
					s.getInt("delay_save_data_interval"));

			b.putInt(Integer.toString(45),
					s.getInt("ConcurrentSockets"));

			b.putInt(
					Integer.toString(46),
					s.getInt("ConcurrentSocketsPerHost"));

			b.putInt(
					Integer.toString(47),
					s.getInt("max_simultaneous_tasks"));

			b.putInt(
					Integer.toString(51),
					s.getInt("download_task_thread"));

			b.putInt(Integer.toString(52),
					s.getInt("download_task_segment_size"));

			b.putInt(
					Integer.toString(59),
					s.getInt("retry_if_download_fail"));

			b.putInt(Integer.toString(62),
					s.getInt("video_download_free_space_size"));

			ResourceManager r = ResourceManager.getInstance();
			b.putString("download_successfully",
					r.getString("download_successfully", "samplebrand"));

			b.putString("download_failed",
					r.getString("download_failed", "samplebrand"));
			b.putString("install",
					r.getString("install", "Install"));
			b.putString("preview",
					r.getString("preview", "Preview"));

			b.putString("pause", r.getString("pause", "Pause"));
			b.putString("stop", r.getString("stop", "Stop"));
			b.putString("retry", r.getString("retry", "Retry"));
			b.putString("continue",
					r.getString("continue", "Continue"));
			b.putString("play", r.getString("play", "Play"));
			b.putString("open", r.getString("open", "Open"));
			b.putString("download_finished_tips",
					r.getString("download_finished_tips", "download finish"));

			b.putString("download_waiting_tips",
					r.getString("download_waiting_tips", "wait to download"));
			b.putString("try_to_connect",
					r.getString("try_to_connect", "try to connect.."));

			msg.setData(b);
			Messenger myMessengerRef = connection.getServiceMessenger();
			if (myMessengerRef != null) {
				myMessengerRef.send(msg);
			}
		} catch (RemoteException e) {
		}
	}

	public final void sendUserAgent() {
		// Key "58" tells whether key "57" carries a user agent; when resolve returns null only
		// "58" set to false is sent.
		try {
			Message msg = Message
					.obtain(null, 1021);
			Bundle b = new Bundle();

			String ua = ComponentRegistry.getInstance().getUiComponent()
					.resolve("XUCBrowserUA");
			if (null != ua) {
				b.putString(Integer.toString(57), ua);
				b.putBoolean(
						Integer.toString(58),
						true);
			} else {
				b.putBoolean(
						Integer.toString(58),
						false);
			}
			msg.setData(b);
			Messenger myMessengerRef = connection.getServiceMessenger();
			if (myMessengerRef != null) {
				myMessengerRef.send(msg);
			}
		} catch (RemoteException e) {
		}
	}

	/**
	 * Uses an explicit intent whose action is the service class name. The bind completes later in
	 * ServiceBinder.onServiceConnected, so sends made before that do nothing.
	 */
	public final void bindDownloadService() {
		final Context context = GlobalContext.getAppContext();
		if (context != null) {
			Intent serviceIntent = new Intent(context,
					RemoteDownloadService.class);
			serviceIntent.setAction(RemoteDownloadService.class.getName());
			context.bindService(serviceIntent, connection,
					Context.BIND_AUTO_CREATE);
			bound = true;
		}
	}

	/**
	 * Removes every pending reply, including delayed 1026 messages, then clears the binder's
	 * references. It does not unbind the service.
	 */
	public final void disconnect() {
		replyHandler.removeCallbacksAndMessages(null);
		connection.release();
	}

}
