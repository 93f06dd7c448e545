/*
 * Keeps a local mirror of download tasks, a SparseArray of TaskBundle keyed by task id plus five
 * id lists, and forwards user actions to the remote service through DownloadServiceClient and list
 * changes to the InputHandler controller. create builds the single instance and registers a
 * ResetInstanceTask that later clears the static reference, and getInstance throws while that
 * reference is null. Tasks enter through addTaskToList and its callers, which file each id into
 * the list chosen by the task's command code, post a refresh and send command 1079 to the
 * controller. A Handler reruns UpdateRunnable one second after each schedule while some stored
 * task still has type 1000, 1001 or 1005.
 */
package com.ucweb.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ucweb.core.GlobalContext;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.Message2;
import com.ucweb.controller.InputHandler;
import com.ucweb.model.adapter.PreviewChecker;
import com.ucweb.model.adapter.PreviewListener;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.service.DownloadServiceClient;
import com.ucweb.service.RemoteDownloadService;
import com.ucweb.service.TaskBundle;
import com.ucweb.sysinfo2.SystemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * VideoDownloadManager provides the APIs to access download service.
 */
public final class VideoDownloadManager {

	/**
	 * Set by create and cleared by ResetInstanceTask, and getInstance throws while it is null.
	 */
	static VideoDownloadManager instance = null;

	/* Controller */
	InputHandler controller = null;

	/* Service Client */
	DownloadServiceClient downloader = null;

	/* Task Collection */
	SparseArray<TaskBundle> tasks = new SparseArray<TaskBundle>();

	/* Task Status List */
	private ArrayList<Integer> downloadingIds = new ArrayList<Integer>();
	/**
	 * getIdList maps 1001 to this list, 1003 to pausedIds, 1004 to activeIds, 1005 to videoIds and
	 * any other code to downloadingIds, and addTaskToList adds an id to a list only once.
	 */
	private ArrayList<Integer> completedIds =   new ArrayList<Integer>();
	private ArrayList<Integer> pausedIds =      new ArrayList<Integer>();
	private ArrayList<Integer> activeIds = 	    new ArrayList<Integer>();
	private boolean running = false;
	private int updateCount = 0;
	private Runnable pendingUpdate = null;
	/**
	 * Bound to the looper of the thread that builds the manager, so UpdateRunnable runs there and
	 * construction needs a thread that has a Looper.
	 */
	private final Handler handler = new Handler();
	/**
	 * A single shared instance, so scheduleUpdate can cancel the pending run before posting it
	 * again.
	 */
	private final UpdateRunnable updateTask = new UpdateRunnable();
	private PreviewListener adapterListener = new TaskStateListener(this);
	
	/* 添加UI对全局视频列表的支持，全局视频对应于commandCode为1005 */
	private ArrayList<Integer> videoIds = new ArrayList<Integer>();

	private PreviewChecker adapter;

	/**
	 * Hands this manager to the service client and registers the preview listener, so preview
	 * results reach this instance's downloader and controller.
	 */
	private VideoDownloadManager(InputHandler controller) {
		this.controller = controller;
		downloader = new DownloadServiceClient(this);
		adapter = new PreviewChecker();
		adapter.addPreviewListener(adapterListener);
	}

	/**
	 * Replaces any earlier instance and registers a further ResetInstanceTask on every call.
	 */
	public static VideoDownloadManager create(InputHandler controller) {
		instance = new VideoDownloadManager(controller);
		LifecycleDispatcher.addCallback(new ResetInstanceTask());
		return instance;
	}

	public static VideoDownloadManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException(
					"Call DownloadManagerBridge.createInstance() before "
					+ "calling DownloadManagerBridge.getInstance()");
		}
		return instance;
	}

	public void resumeAll() {
		downloader.sendSettingsSnapshot();
		downloader.sendUserAgent();
		downloader.sendQueryCommand();
		downloader.sendStartCommand();
	}

	/**
	 * Goes only to the controller, and the message is recycled as soon as processCommand returns.
	 */
	public void setWifiOnly(boolean wifiOnly) {
		Message2 message = Message2.obtain()
		.put(77, Boolean.valueOf(wifiOnly));
		controller.processCommand(
				181, message, null);
		message.recycle();
	}

	public void stopAll() {
		downloader.sendSettingsSnapshot();
	}

	public void startAll() {
		downloader.sendUserAgent();
	}
	public void addTask(TaskBundle task) {
		if (task != null) {
			downloader.sendTaskData(task);
		}
	}

	/**
	 * Asks the service to run the task only when getLongByPath reports more than the
	 * video_download_free_space_size setting in MiB for the path in string field 18; e.g. a
	 * setting of 100 needs more than 104,857,600. An empty path or too small a value instead sends
	 * command 1085 with false to the controller, and an unknown id does nothing.
	 */
	public void startTask(int id) {
		TaskBundle bundle = getTask(id);
		if (bundle != null) {
			String str = bundle.getString(18, "");
			boolean result = false;
			if (!TextUtils.isEmpty(str)) {
				// The 1024L factor widens the product to long before the second multiply, so large
				// settings cannot overflow int.
				long restrictSize = SystemInfo.getInstance().getInt("video_download_free_space_size") * 1024L * 1024L;
				long residualMemory = PlatformInfoManager.getInstance().getLongByPath(str);
				if (residualMemory > restrictSize) {
					result = true;
				}
			}
			if (result) {
				downloader.sendPauseCommand(id);
				scheduleUpdate();
			} else {
				Message2 msg = Message2.obtain();
				msg.put(257, Boolean.valueOf(false));
				controller.processCommand(
						1085, msg, null);
				msg.recycle();
			}
		}
	}

	public void pauseTask(int id) {
		downloader.sendStopCommand(id);
	}
	
	public void setTaskEnabled(int id, boolean enabled) {
		downloader.sendFlagCommand(id, enabled);
	}

	public void renameTask(int id, String newName) {
		downloader.sendStringCommand(id, newName);
	}

	public void cancelTask(int id) {
		downloader.sendRetryCommand(id);
		scheduleUpdate();
	}

	/**
	 * Unlike getIdList, a code outside 1001 to 1005 gives 0 here instead of the downloading count.
	 */
	public int getTaskCount(int type) {
		int count = 0;
		switch (type) {
		case 1001:
			count = completedIds.size();
			break;
		case 1002:
			count = downloadingIds.size();
			break;
		case 1003:
			count = pausedIds.size();
			break;
		case 1004:
			count = activeIds.size();
			break;
		case 1005:
			count = videoIds.size();
			break;
		default:
			break;
		}
		return count;
	}

	/**
	 * Returns -1 when position is past the end of the list or no bundle is stored for that id.
	 */
	public int getTaskId(int type, int position) {
		TaskBundle bundle = getTaskByIndex(type, position, true);
		return bundle == null ? -1 : bundle.getTaskId();
	}

	/**
	 * Searches only the 1001 list, comparing each bundle's description to name without regard to
	 * case, and a null or empty name returns null without searching.
	 */
	public TaskBundle findTaskByName(String name) {
		if(!TextUtils.isEmpty(name)) {
			int complitedTaskCount  = completedIds.size();
			for(int i=0; i<complitedTaskCount; i++) {
				TaskBundle temp = tasks.get(completedIds.get(i));
				if(temp!=null) {
					if(temp.getDescription().equalsIgnoreCase(name)) {
						return temp;
					}
				}
			}
			return null;
		}
		return null;
	}	 

	public TaskBundle getTaskAtIndex(int taskType, int index) {
		return getTaskByIndex(taskType, index, true);
	}

	/**
	 * With ascending false the index counts from the end, so with five ids index 0 gives the
	 * fifth. index must not be negative, and the result is null when the id has no bundle.
	 */
	public TaskBundle getTaskByIndex(int type, int index, boolean ascending) {
		List<Integer> ids = getIdList(type);
		if (ids.size() <= index) {
			return null;
		}
		int id = ascending ? ids.get(index) : ids.get(ids.size() - index - 1);
		return tasks.get(id);
	}

	/**
	 * Splits fileName at its last dot and compares it with field 17 of each downloading task, so
	 * "clip.mp4" matches "clip.mp4" and "clip(2).mp4" but not "clip-2.mp4". A name without a dot,
	 * or one ending in a dot, returns false, and fileName must not be null.
	 */
	public boolean hasDuplicateName(String fileName) {
		int dotIndex = fileName.lastIndexOf('.');
		if (dotIndex == -1 || dotIndex == fileName.length() - 1) {
			return false;
		}
		
		String extension = fileName.substring(dotIndex);
		String nameWithoutExt = fileName.substring(0, dotIndex);
		
		int size = downloadingIds.size();
		for (int i= 0; i < size; i++) {
			TaskBundle bundle = tasks.get(downloadingIds.get(i));
			// The first id with no stored bundle ends the search with false, and later tasks are
			// not checked.
			if (bundle == null) {
				return false;
			}
			
			String name = bundle.getString(17,
					"unknown");
			if (name.endsWith(extension) && name.startsWith(nameWithoutExt)) {
				name = name.substring(nameWithoutExt.length(),
						name.length() - extension.length());
				// The same name, optionally followed by a "(n)" counter.
				if (Pattern.compile("^(\\(\\d+\\))?$").matcher(name).matches()) {
					return true;
				}
			}
		}
		return false;
	}

	public TaskBundle getTask(int id) {
		return tasks.get(id);
	}
	
	/**
	 * For each bundle of category 1003 in the list for type, sends keepFile to the service and
	 * takes its id out of that list only, while tasks and the other lists keep it. Returns how
	 * many were taken out, notifies the controller even when that count is 0, and needs a bundle
	 * for every id in the list.
	 */
	public int removeTasksByState(boolean keepFile, int type) {
		List<Integer> ids = getIdList(type);
		int count = ids.size();
		int size = 0;
		
		List<Integer> removes = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			TaskBundle bundle = tasks.get(ids.get(i));

			if (bundle.getCategory() == 1003) {
				downloader.sendFlagCommand(bundle.getTaskId(), keepFile);
				size++;
				removes.add(ids.get(i));
				
			}
		}
		
		// Waiting until after the loop keeps the indices valid while the list is walked, and
		// removeAll drops every copy of each id.
		ids.removeAll(removes);
		notifyChanged();
		return size;
	}

	/**
	 * Ids of zero or less are ignored but the controller is still notified, and Integer.valueOf
	 * makes each list remove by value rather than by index.
	 */
	public void removeTaskById(int id) {
		if(id > 0) {
			tasks.remove(id);
			downloadingIds.remove(Integer.valueOf(id));
			completedIds.remove(Integer.valueOf(id));
			pausedIds.remove(Integer.valueOf(id));
			activeIds.remove(Integer.valueOf(id));
			videoIds.remove(Integer.valueOf(id));
		}
		notifyChanged();
	}

	/**
	 * Takes ids out of tasks and three lists only, leaving pausedIds and activeIds unchanged, and
	 * does not notify the controller.
	 */
	public void removeTasks(ArrayList<Integer> ids) {
		for (int id : ids) {
			downloader.sendFlagCommand(id, true);
			tasks.remove(id);
			completedIds.remove(Integer.valueOf(id));
			downloadingIds.remove(Integer.valueOf(id));
			videoIds.remove(Integer.valueOf(id));
		}
	}
	
	/**
	 * Acts only when removeTasksByState finds no category-1003 task in the downloading list. It
	 * then tells the service about the first downloading task with false, takes its id out of the
	 * list that matches its command code, removes it from tasks and notifies the controller.
	 */
	public void removeFirstTask() {
		if (removeTasksByState(false, 1002) == 0) {
			int id = -1;
			if (downloadingIds.size() > 0) {
				id = downloadingIds.get(0);
				TaskBundle task = tasks.get(id);
				if (task != null) {
					downloader.sendFlagCommand(task.getTaskId(), false);
					int commandCode = task.getCommandCode();
					switch (commandCode) {
					//全局视频下载任务有单独的ArrayList连接，所以在删除任务时需要与其他不同。
					case 1005:
						videoIds.remove(Integer.valueOf(task.getTaskId()));
						break;
					case 1003:
						pausedIds.remove(Integer.valueOf(task.getTaskId()));
						break;
					case 1001:
						completedIds.remove(Integer.valueOf(task.getTaskId()));
						break;
					case 1004:
						activeIds.remove(Integer.valueOf(task.getTaskId()));
						break;
					default:
						downloadingIds.remove(Integer.valueOf(task.getTaskId()));
						break;
				}
					tasks.remove(task.getTaskId());
					notifyChanged();
				}
			}
		}
	}

	/** Removes one task; deleteFiles also deletes what it has downloaded. */
	public void removeTask(int id, boolean deleteFiles) {
		downloader.sendFlagCommand(id, deleteFiles);
		removeTaskById(id);
	}

	/** Stops every task that is downloading, as pauseTask does for one. */
	public void pauseAll() {
		// Iterates over a copy, so the loop is not affected if downloadingIds changes while the
		// commands are sent.
		for (Integer id : new ArrayList<Integer>(downloadingIds)) {
			pauseTask(id.intValue());
		}
	}

	public boolean hasTaskNamed(String name) {
		return findTaskByName(name) != null;
	}

	/**
	 * Sends sendStopCommand for each completed-list task of category 1000 or 1001, and every id in
	 * that list needs a stored bundle.
	 */
	public void resumeQueued() {
		int count = completedIds.size();
		TaskBundle bundle;
		for (int i = 0; i < count; i++) {
			bundle = tasks.get(completedIds.get(i));
			switch (bundle.getCategory()) {
			case 1001:
			case 1000:
				downloader.sendStopCommand(bundle.getTaskId());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns the live list rather than a copy, so callers such as removeTasksByState change
	 * manager state through it.
	 */
	public List<Integer> getIdList(int type) {
		ArrayList<Integer> ids;
		switch (type) {
		case 1001:
			ids = completedIds;
			break;
		case 1003:
			ids = pausedIds;
			break;
		case 1004:
			ids = activeIds;
			break;
		case 1005:
			ids = videoIds;
			break;
		default:
			ids = downloadingIds;
			break;
		}
		return ids;
	}

	/**
	 * Binding is attempted even when startService is skipped for a null context or throws a
	 * SecurityException, which is caught here.
	 */
	public void startDownloadService() {
		// start download service
		Context context = GlobalContext.getAppContext();
		if (context != null) {
			try {
				context.startService(new Intent(context, RemoteDownloadService.class));
			} catch (SecurityException e) {
				String msg = "catch security exception while starting download service " + e.toString();
			}
		}
		downloader.bindDownloadService();
	}

	/**
	 * Unbinds the service and then disconnects the client, in that order.
	 */
	public void initService() {
		downloader.unbindDownloadService();
		downloader.disconnect();
	}

	private void notifyChanged() {
		controller.processCommand(1079, null,
				null);
	}

	// Update the task list at specific intervals.
	final void scheduleUpdate() {
		// Removing first keeps at most one run pending, so three calls 200 ms apart give a single
		// run 1000 ms after the last call.
		handler.removeCallbacks(updateTask);
		handler.postDelayed(updateTask, 1000L);
	}

	/**
	 * A null list is ignored, and each id gets a sendDeleteCommand.
	 */
	public void resumeTasks(ArrayList<Integer> ids) {
		if (ids != null) {
			int count = ids.size();
			for (int i = 0; i < count; i++) {
				downloader.sendDeleteCommand(ids.get(i));
			}
		}
	}

	/**
	 * A bundle with command code 1001 and progress -1 also goes to the preview checker, whose
	 * result comes back through TaskStateListener. Both the schedule and the 1079 notice happen on
	 * every call, including a repeat for a known id.
	 */
	public void addTaskToList(TaskBundle task) {
		if (task != null) {
			ArrayList<Integer> list = null;
			int id = task.getTaskId();
			int commandCode = task.getCommandCode();
			switch (commandCode) {
			//全局视频下载任务有单独的ArrayList连接，所以在插入任务时需要与其他不同。
			case 1005:
				list = videoIds;
				break;
			case 1003:
				list = pausedIds;
				break;
			case 1001:
				if (task.getProgress() == -1) {
					adapter.checkPreviewable(task);
				}
				list = completedIds;
				break;
			case 1004:
				list = activeIds;
				break;
			default:
				list = downloadingIds;
				break;
			}
			// append replaces any bundle already stored under the id, and the contains check keeps
			// the list free of duplicates, so a repeated update refreshes data without counting
			// the task twice.
			tasks.append(id, task);
			if (!list.contains(id)) {
				list.add(Integer.valueOf(id));
			}
			scheduleUpdate();
			notifyChanged();
		}
	}

	/**
	 * For categories 1000, 1001 and 1005 this only restarts the one-second delay, because
	 * addTaskToList has already posted the run.
	 */
	public void addTaskAndSchedule(TaskBundle bundle) {
		addTaskToList(bundle);
		switch (bundle.getCategory()) {
		case 1000:
		case 1001:
		case 1005:
			scheduleUpdate();
			break;
		}
	}
	
	/**
	 * startTask looks the task up by id, so the bundle must be stored before it runs.
	 */
	public void addAndStart(TaskBundle bundle){
		addTaskToList(bundle);
		startTask(bundle.getTaskId());
	}

	/**
	 * After storing the bundle, sends controller message 520 with the id, int field 24 (default 0)
	 * and the bundle, then recycles the message once handleMessage returns.
	 */
	public void onTaskUpdated(TaskBundle bundle) {
		addTaskToList(bundle);
		Message2 msg = Message2.obtain();
		msg.put(183, Integer.valueOf(bundle.getTaskId()));
		msg.put(184, Integer.valueOf(bundle.getInt(24, 0)));
		msg.put(185, bundle);
		controller.handleMessage(520, msg, null);
		msg.recycle();
		scheduleUpdate();
	}

	/**
	 * Empties local state only, and nothing is sent to the service or controller.
	 */
	public void clearAll() {
		tasks.clear();
		downloadingIds.clear();
		completedIds.clear();
		pausedIds.clear();
		activeIds.clear();
		videoIds.clear();
	}


	/**
	 * Sends sendDeleteCommand for each stored task whose field 14 (default 1004) is 1000, 1001 or
	 * 1005, and posts itself again while at least one such task exists, so the repeats stop once
	 * none remain.
	 */
	private class UpdateRunnable implements Runnable {
		@Override
		public void run() {
			TaskBundle bundle;
			boolean enabled = false;
			int count = tasks.size();
			for (int i = 0; i < count; i++) {
				bundle = tasks.valueAt(i);
				int taskType = bundle.getInt(14,
						1004);
				switch (taskType) {
				case 1000:
				case 1001:
				case 1005:
					downloader.sendDeleteCommand(bundle.getTaskId());
					enabled = true;
					break;
				}
			}
			if (enabled) {
				scheduleUpdate();
			}
		}
	}

	//自动删除超过一定时间的下载内容
	public void cleanExpiredVideos() {
		VideoDownloadManager dm = VideoDownloadManager.getInstance();
		int completedCount = dm.getTaskCount(1001);
		// With no completed tasks it deletes every entry directly inside the offline video folder
		// and returns. That folder is the root from PlatformInfoManager key 25 (default
		// "/mnt/sdcard") joined with the offlinevideo_download_path setting.
		if (completedCount <= 0) {
			String sdCardPath = PlatformInfoManager.getInstance().readString(
					25,
					"/mnt/sdcard");
			String tmpPath = "";
			
			tmpPath = SystemInfo.getInstance().getString("offlinevideo_download_path");
			// Joins with exactly one slash, so "/mnt/sdcard/" with "/Video" and "/mnt/sdcard" with
			// "Video" both give "/mnt/sdcard/Video".
			if (sdCardPath.endsWith("/") && tmpPath.startsWith("/")) {
				tmpPath = sdCardPath + tmpPath.substring(1);
			} else if (!sdCardPath.endsWith("/") && !tmpPath.startsWith("/")) {
				tmpPath = sdCardPath + "/" + tmpPath;
			} else {
				tmpPath = sdCardPath + tmpPath;
			}

			File downloadFolder = new File(tmpPath);
			File[] files = downloadFolder.listFiles();
			// listFiles gives null when the folder is missing or cannot be read, and then nothing
			// is deleted.
			if (files != null) {
				for (int i = 0; i < files.length; ++i) {
					files[i].delete();
				}
			}
			return;
		}
		// The setting is in days, and zero or less keeps the 30-day default; e.g. 7 gives
		// 604,800,000 ms.
		int restrictDays = SystemInfo.getInstance().getInt("video_time_restrict");
		long restrictTime = 2592000000L; // 默认删除的过期时间为30*1000*3600*24
		if (restrictDays > 0) {
			restrictTime = restrictDays * 1000L * 3600 * 24;
		}

		Calendar rightNow = Calendar.getInstance();
		long now = rightNow.getTimeInMillis();
		boolean changed = false;
		for (int i = 0; i < completedCount; ++i) {
			TaskBundle bundle = dm.getTaskByIndex(1001, i,
					true);
			// Field 29 is in seconds, so it is scaled to milliseconds before the comparison, and a
			// zero stamp never expires. The controller gets command 1079 once, after the loop, and
			// only if some task was sent.
			int stamp = bundle.getInt(29, 0);
			if ((stamp > 0) && (now -stamp*1000L >= restrictTime)) {
				VideoDownloadManager.getInstance().setTaskEnabled(bundle.getTaskId(), true);
				changed = true;
			}
		}
		if (changed)
			controller.processCommand(1079, null,
				null);
	}
	/**
	 * Runs the expiry pass first. If the field-16 sizes of completed tasks add up to the limit or
	 * more, it walks the completed list from its last entry and sends setTaskEnabled(id, true) for
	 * each task until the remaining total falls below the limit. The limit is
	 * video_capacity_restrict in GiB, or 5 GiB (5,368,709,120) when the setting is zero or less.
	 */
	public void enforceCapacityLimit(){
		cleanExpiredVideos();
		VideoDownloadManager dm = VideoDownloadManager.getInstance();
		int completedCount = dm.getTaskCount(1001);
		if(completedCount <= 0){
			return;
		}
		
		long limit;
		int capacity = SystemInfo.getInstance().getInt("video_capacity_restrict");
		if(capacity > 0){
			// Multiplying by 1024L first keeps the product in long; e.g. a setting of 2 gives
			// 2,147,483,648, which is past the int range.
			limit = capacity * 1024L * 1024 * 1024;  
		} else {
			limit = 5 * 1024 * 1024 * 1024L; //默认最大容量为5G
		}
		long size = 0;
		for(int i=0;i<completedCount;++i){
			TaskBundle bundle = dm.getTaskByIndex(1001, i,
					true);
			size+=bundle.getLong(16);
		}
		boolean changed = false;
		int index = completedCount - 1;
		while(size >= limit && index >= 0){
			TaskBundle bundle = dm.getTaskByIndex(1001, index--,
				true);
			size-=bundle.getLong(16);
            VideoDownloadManager.getInstance().setTaskEnabled(bundle.getTaskId(), true);
            changed = true;
		}
		if(changed){
			controller.processCommand(1079, null,
					null);
		}
		return;
	}

	/**
	 * Sends the same controller command 1085 as a startTask that does not proceed, but with true.
	 */
	public void setNetworkAllowed() {
		Message2 message = Message2.obtain()
		.put(257, Boolean.valueOf(true));
		controller.processCommand(1085,
				message, null);
		message.recycle();
	}

	/**
	 * Returns the first active-list task whose int field 24 equals 6, or null, and every active id
	 * needs a stored bundle.
	 */
	public TaskBundle findFailedTask(){
		for(int i=0;i<activeIds.size();++i){
			int id = activeIds.get(i);
			 TaskBundle bundle = tasks.get(id);
			if(6 == bundle.getInt(24, 0)){
				return bundle;
			}
		}
		return null;
	}
		
}
