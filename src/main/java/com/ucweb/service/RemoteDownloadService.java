/*
 * Relays task operations between native code and bound clients inside a service; onCreate sets up
 * the global context, native libraries and the native bridge. Clients bind with an intent whose
 * action is this class's name and get a Messenger, and results go to every messenger in
 * clientMessengers as Message codes carrying the task's bundle. Start commands carry an operation
 * type and task id that pause, start or delete a task, and onNativeMessage turns native events
 * into client messages, adding a thumbnail for finished tasks of type 2. Pause, start, restart and
 * restore send the task id as attribute 34 of action 2.
 */
package com.ucweb.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ucweb.bridge.AndroidBootBridge;
import com.ucweb.bridge.ControllerBridge;
import com.ucweb.bridge.MessageListener;
import com.ucweb.controller.RecordTable;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.NativeLibLoader;
import com.ucweb.crashcollector.RemoteCrashLogCollectorService;
import com.ucweb.model.TabCursor;
import com.ucweb.model.TabDataManager;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;

public class RemoteDownloadService extends Service implements MessageListener {
	private final ControllerBridge controllerBridge = new ControllerBridge(this);
	/**
	 * Package-visible and null until onCreate assigns them.
	 */
	TaskManager taskManager;
	StatsReporter dataManager;
	private NotificationHelper notificationController;
	/**
	 * Created in the constructor, so it is bound to the looper of the thread that creates the
	 * service; onCreate hands it to the native bridge.
	 */
	private final Handler handler;
	private  final Messenger messenger;
	/**
	 * Entries are removed only in sendToClients, and only those whose send failed.
	 */
	ArrayList<Messenger> clientMessengers;
	private int startMode;
	private boolean rebindEnabled; 
	/**
	 * 0 by default, so the space check in onNativeMessage passes whenever more than 0 bytes are
	 * free at storagePath.
	 */
	int minFreeSpaceMb; 
	String storagePath;
	boolean tasksLoaded;
	
	public RemoteDownloadService() {
		startMode = START_NOT_STICKY;
		rebindEnabled = false;
		taskManager = null;
		dataManager = null;
		notificationController = null;
		handler = new Handler();
		messenger = new Messenger(new DownloadMessageHandler(this, (byte)0));
		clientMessengers = new ArrayList<Messenger>();
		tasksLoaded = false;
		this.minFreeSpaceMb = 0;
		this.storagePath = "/mnt/sdcard"; 		
	}

	// 只加载一次：重新提交保存的任务
	final void restoreTasks() {
		if (!tasksLoaded) {
			StatsReporter.getInstance().startTimer();
			ArrayList<Integer> taskIds = TaskManager.loadTaskIds();
			// A null list leaves tasksLoaded false, so a later call retries and starts the timer
			// again; an id whose prepareAction fails is skipped yet the load still counts as done.
			if (taskIds != null) {
				for (int i = 0; i < taskIds.size(); i++) {
					int taskId = taskIds.get(i).intValue();
					if (ActionService.prepareAction(2)) {
						ActionService.setIntAttribute(2, 34, taskId);
						ActionService.requestSync(2, 57);
					}
				}
				tasksLoaded = true;
			}
		}
	}

	@Override 
	public void onCreate() {

		GlobalContext.init(this);
		LifecycleDispatcher.pruneDone();
		NativeLibLoader.loadLibraries(4);
		NotificationManager nm = (NotificationManager)GlobalContext.getSystemService(Context.NOTIFICATION_SERVICE);

		// A failed registration aborts creation with IllegalStateException before the event
		// dispatcher, managers or notification helper exist.
		if (false == AndroidBootBridge.nativeRegisterSo(handler, getAssets(), 3)) {
			IllegalStateException e = new IllegalStateException();
			throw e;
		}

		controllerBridge.nativeConstructEventDispatcher();		
		PlatformInfoManager.getInstance();
		taskManager = TaskManager.getInstance();
		dataManager = StatsReporter.getInstance();
		notificationController = new NotificationHelper(this, nm);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LifecycleDispatcher.dispatchPause();
		// Missing extras give -1, which matches no case; the task handlers also ignore any id not
		// above 0.
		int pendingOpeType = intent.getIntExtra("download_notification_operation_type",
		                                        -1);
		int taskId = intent.getIntExtra("download_notification_key_id",-1);
		switch (pendingOpeType) {
		case 3 : 
			onTaskPaused(taskId);
			break;
		
		case 1 : 
			onTaskStarted(taskId);
			break;
		
		case 0 : 
			onTaskDeleted(taskId);
			break;		
		}		
		// START_NOT_STICKY: after the process is killed the system recreates the service only if
		// start intents are pending.
		return startMode;
	}
	
	private void onTaskDeleted(int taskId) {
		if (taskId > 0) {
			// No native request is made; clients get 1017 with the task's bundle only if
			// TaskManager still knows the id.
			boolean taskFound = TaskManager.hasTask(taskId);
			if (taskFound == true) {
				clearTaskState(taskId);
				Message msg = Message.obtain(null, 1017);
				msg.setData(TaskManager.loadTask(taskId).getBundle());
				sendToClients(msg);
			}
		}
	}
	
	final void onTaskStarted(int taskId) {
		boolean bCreateSuccess = false;
		if (taskId > 0) {
			if (ActionService.prepareAction(2)) {
				ActionService.setIntAttribute(2, 34, taskId);			
				// Operation 58 counts as success when it returns any table; only then are clients
				// told with 1016.
				RecordTable responseRemoteRecord = ActionService.requestSync(2, 58);
				if (responseRemoteRecord != null) {
					bCreateSuccess = true;
				}
			}
			if (true == bCreateSuccess) {

				String taskInfo = "start task finish, task id =" + taskId;

				clearTaskState(taskId);
				
				Message msg = Message.obtain(null, 1016);
				Bundle bundle = TaskManager.loadTask(taskId).getBundle();
				msg.setData(bundle);
				sendToClients(msg);
			}
		}
	}
	
	final void onTaskPaused(int taskId) {
		boolean bCreateSuccess = false;
		
		if (taskId > 0) {
			if (ActionService.prepareAction(2)) {
				ActionService.setIntAttribute(2, 34, taskId);
				// Same pattern with operation 62, reported to clients as 1014.
				RecordTable responseRemoteRecord = ActionService.requestSync(2, 62);
				if (responseRemoteRecord != null) {
					bCreateSuccess = true;					
				}
			}
			if (true == bCreateSuccess) {
				clearTaskState(taskId);
				Message msg = Message.obtain(null, 1014);
				Bundle bundle = TaskManager.loadTask(taskId).getBundle();
				msg.setData(bundle);
				sendToClients(msg);
			}
		}
	}
	
	/** Resubmits the task through operation 57, as restoreTasks does for the saved tasks. */
	final void restartTask(int taskId) {
		if (taskId > 0 && ActionService.prepareAction(2)) {
			ActionService.setIntAttribute(2, 34, taskId);
			ActionService.requestSync(2, 57);
		}
	}

	/** Ends the started state; the service lives on while clients are bound. */
	final void exitService() {
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		String taskInfo = "on bind, intent.getAction() = " + intent.getAction();

		// Only an intent whose action is this class's full name gets the Messenger binder; any
		// other bind receives null.
		if (RemoteDownloadService.class.getName().equals(intent.getAction())) {
			return messenger.getBinder();
		} else {
			return null;
		}
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		// false means onRebind is never called for this service.
		return rebindEnabled;
	}
	
	@Override
	public void onRebind(Intent intent) {
		return;
	}
	
	@Override
	public void onDestroy() {
		StatsReporter.getInstance().stopTimer();
		notificationController.clearNotifications();				
		AndroidBootBridge.nativeUnregisterSo();
		// A null token removes every pending callback and message on the handler.
		handler.removeCallbacksAndMessages(null);
		LifecycleDispatcher.dispatchDestroy();
		LifecycleDispatcher.pruneRemovable();
		GlobalContext.clear();
	}

	// 从后往前发送，发送失败的客户端被移除
	void sendToClients(Message msg) {
		if (true != clientMessengers.isEmpty()) {
			// remove(i) shifts only later entries, and walking down means those have already been
			// sent to.
			for (int i = clientMessengers.size() - 1; i >= 0; i--) {
				try {
					clientMessengers.get(i).send(msg);					
				} 
				catch (RemoteException e) {					
					clientMessengers.remove(i);
				}		        
			}
		}
	}	

	@Override
	public final void onNativeMessage(int msgType, int data, int key) {
		String taskInfo = "dispatchNativeMessage : message id = " + data + " , arg =" + key;

		switch (msgType) {
		// Forwarded to clients with no data.
		case 10000:
				sendToClients(Message.obtain(null, 10000));
				break;
		// Events 10012 and 10013 only run clearTaskState and send nothing to clients.
		case 10012:
				taskInfo = "download data update, type = " + Integer.toString(data);				
				clearTaskState(data);
				break;
		case 10011:
				taskInfo = "download completed, type = " + data + ", task id = " + key;
				
				clearTaskState(data);
				Message message = Message.obtain(null, 1020);
				TaskBundle resultTask = TaskManager.loadTask(data);
				
				// -1 when field 24 is absent; only type 2 with status 1003 in field 14 goes
				// through the thumbnail step.
				int taskType = resultTask.getInt(24, -1);
				
				if (2 == taskType) {
					int status = resultTask.getInt(14, -1);
					if (1003 == status) {
						TabDataManager tabMgt = TabDataManager.getInstance();
						String fileName = resultTask.getString(18, ""); 						
						// Rows of table 71 filtered on column 4 by the task id, with 3 as
						// whereInt's second argument; only the first row is used.
						TabCursor cursor = 
							TabQuery.create(71).whereInt(4, 
		                     3,
		                     resultTask.getTaskId()).execute();
						
						int rowCount = cursor.getCount();
						if (0 != rowCount) {
							TabRow row = cursor.getRow(0);
							int size = row.getInt(3);
							// A size of 0 or less skips both the thumbnail and the file deletion.
							if (size > 0) {
								String taskThumbPath = 
									row.getString(17);
								if (null == taskThumbPath) {
									taskThumbPath = "";
								}
								// Joins field 18 of the task and field 17 of the row with '_'; a
								// null field 17 leaves the path ending in '_'.
								String path = fileName + '_' +taskThumbPath;								
								Bitmap thumbBitmap =
									ThumbnailUtils.createVideoThumbnail(path, 3);
								// The PNG bytes go into the table and are saved, then into the
								// task bundle sent to clients.
								if (null != thumbBitmap) {
									tabMgt.updateItemBytes
									(BitmapUtil.bitmapToPngBytes(thumbBitmap), 
										resultTask.getTaskId());
									tabMgt.save(71);
									resultTask.setThumbnail(BitmapUtil.bitmapToPngBytes(thumbBitmap));
								}	
									
								// The file at the combined path is deleted whether or not a
								// thumbnail was made.
								File file = new File(path);
								if (file.exists()) {
									file.delete();
								}
							}
							
							row.getInt(29);
							
						}
					}
				}
				// Clients get 1020 for every completion, with or without the thumbnail step.
				message.setData(resultTask.getBundle());
				sendToClients(message);
				break;
		case 10013:
				taskInfo = "download data swith to wait, type = " + Integer.toString(data);
				
				clearTaskState(data);
				break;
		
		case 10014:
				long needSpaceByte = minFreeSpaceMb * 1024 * 1024;
				boolean isFreePlenty = PlatformInfoManager.getInstance().getLongByPath(storagePath) > needSpaceByte;                                    
				
				// When free space is not above the limit, pending tasks are restarted through
				// TaskManager and clients get 1022 with no data.
				if (false == isFreePlenty) {
					TaskManager.restartPendingTasks();
							
					Message msg = Message.obtain(null, 1022);
					sendToClients(msg);
				}
				break;

	   default:
			break;
		}
	}
	
	private void clearTaskState(int typeId) {		
		 TaskBundle curTask = TaskManager.loadTask(typeId);
		 int	taskType = curTask.getInt(24, -1);
 	}

	/** Called by the native side, through this process's bridge, after a crash in this process. */
	public final void dumpCrashLog() {
		RemoteCrashLogCollectorService.dumpCrashLog(this);
	}
}
