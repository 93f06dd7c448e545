/*
 * Runs download-task operations through ActionService action 9. Every operation follows the same
 * order: prepareAction(9), set string and int attributes under numeric keys, call requestSync with
 * a command number, then read the returned RecordTable. If preparation fails or no record comes
 * back, the call yields null or false. Several queries store the record's field 54 in
 * lastResultId, which getLastResultId reports afterwards, and buildTaskInfo turns a record into a
 * FileEntry.
 */
package com.ucweb.service;

import android.text.TextUtils;

import com.ucweb.controller.FileController;
import com.ucweb.controller.RecordTable;
import com.ucweb.sysinfo.StorageInfo;
import com.ucweb.util.FileUtils;

/**
 * 提供与下载服务交互接口
 */
public final class DownloadTaskRepository implements FileController {
	/**
	 * Created lazily by getInstance without synchronization.
	 */
	private static DownloadTaskRepository instance = null;

	/**
	 * Holds field 54 of the latest record from createTask, findRegisteredTask, a resumed
	 * updateTask, isTaskActive or isTaskQueued; it starts at 0.
	 */
	private int lastResultId = 0;

	private DownloadTaskRepository() {
	}

	public static DownloadTaskRepository getInstance() {
		if (instance == null) {
			instance = new DownloadTaskRepository();
		}
		return instance;
	}

	public static boolean hasStoragePath() {
		return StorageInfo.getStoragePath() != null;
	}

	public static boolean isStorageReady() {
		// Delegates to StorageInfo.hasMultipleStorages and, unlike hasStoragePath, does not look
		// at the path.
		return StorageInfo.hasMultipleStorages();
	}

	public static String getStoragePath() {
		return StorageInfo.getStoragePath();
	}

	@Override
	public final FileEntry createTask(final String url, final String xref,
			final boolean safeMode) {
		if (!ActionService.prepareAction(9)) {
			return null;
		}
		ActionService.setStringAttribute(9,
				72, url);
		ActionService.setStringAttribute(9,
				73, xref);
		ActionService.setIntAttribute(9,
				76, safeMode ? 1 : 0);

		final RecordTable outRecord = ActionService.requestSync(
				9, 75);
		if (outRecord == null) {
			return null;
		}
		// Expects field 54 to hold an Integer in every returned record, since the cast is unboxed
		// into an int.
		lastResultId = (Integer) outRecord.getInt2(54);
		return buildTaskInfo(outRecord);
	}

	@Override
	public final void startAll() {
		if (ActionService.prepareAction(9)) {
			ActionService.requestSync(9,
					76);
		}
	}

	@Override
	public final int getLastResultId() {
		return lastResultId;
	}

	@Override
	public final FileEntry findRegisteredTask(final FileEntry fi) {
		FileEntry entry = null;
		// A null entry yields null without contacting ActionService; otherwise the entry's path is
		// sent as the URL.
		if (fi != null) {
			final String url = fi.getPath();
			if (ActionService.prepareAction(9)) {
				ActionService.setStringAttribute(9,
						72, url);
				final RecordTable outRecord = ActionService.requestSync(
						9, 77);
				if (outRecord != null) {
					lastResultId = (Integer) outRecord
							.getInt2(54);
					entry = buildTaskInfo(outRecord);
				}
			}
		}
		return entry;
	}

	@Override
	public final FileEntry updateTask(final FileEntry fi, final int status,
			final boolean resume) {
		final String url = fi.getPath();
		if (!ActionService.prepareAction(9)) {
			return null;
		}
		ActionService.setStringAttribute(9,
				72, url);
		ActionService.setIntAttribute(9, 75,
				status);

		RecordTable outRecord = null;
		// Resuming uses command 78 and updates lastResultId; otherwise command 82 runs and
		// lastResultId is left as it was. fi must not be null.
		if (resume) {
			outRecord = ActionService.requestSync(9,
					78);
			if (outRecord != null) {
				lastResultId = (Integer) outRecord
						.getInt2(54);
			}
		} else {
			outRecord = ActionService.requestSync(9,
					82);
		}

		return outRecord == null ? null : buildTaskInfo(outRecord);
	}

	public final boolean isTaskActive(final FileEntry f) {
		if (ActionService.prepareAction(9)) {
			// Joins directory and name, so path "/sdcard/dl" and name "a.mp4" give
			// "/sdcard/dl/a.mp4"; the task counts as active only if field 50 of the record equals
			// that text.
			final String url = f.getPath() + "/" + f.getName();
			ActionService.setStringAttribute(9,
					72, url);
			final RecordTable outRecord = ActionService.requestSync(
					9, 79);
			if (outRecord != null) {
				lastResultId = (Integer) outRecord
						.getInt2(54);
				return url.equals(outRecord
						.getString(50));
			}
		}
		return false;
	}

	public final boolean isTaskQueued(final FileEntry fi) {
		if (!ActionService.prepareAction(9)) {
			return false;
		}
		final String url = fi.getPath();
		ActionService.setStringAttribute(9,
				72, url);
		final RecordTable inRecord = ActionService.requestSync(
				9, 80);
		if (inRecord != null) {
			// Queued only when field 55 is 1; an id of -1 leaves lastResultId unchanged, but the
			// result is still true.
			if (1 == (Integer) inRecord.getInt2(55)) {
				final int id = (Integer) inRecord
						.getInt2(54);
				if (id != -1) {
					lastResultId = id;
				}
				return true;
			}
		}
		return false;
	}

	public static boolean isLocalFileReady(final FileEntry fi) {
		final String fullPath = fi.getPath();
		final int lastIndex = fullPath.lastIndexOf('/');
		// Keeps the directory of getPath with its trailing slash and appends the name:
		// "/sdcard/dl/x.tmp" with name "x.mp4" gives "/sdcard/dl/x.mp4". With no slash, lastIndex
		// is -1 and only the name remains.
		final String path = fullPath.substring(0, lastIndex + 1) + fi.getName();

		if (TextUtils.isEmpty(path)) {
			return false;
		}
		if (!ActionService.prepareAction(9)) {
			return false;
		}
		ActionService.setStringAttribute(9,
				72, fi.getPath());
		ActionService.setStringAttribute(9,
				74, path);
		final RecordTable inRecord = ActionService.requestSync(
				9, 81);
		if (inRecord != null) {
			return path.equals(inRecord.getString(50));
		}
		return false;
	}

	public static boolean isEnabledFor(final String url) {
		if (!ActionService.prepareAction(9)) {
			return false;
		}
		ActionService.setStringAttribute(9,
				72, url);
		final RecordTable inRecord = ActionService.requestSync(
				9,
				83);
		// Enabled only when field 56 of the record is 1.
		return inRecord != null && 1 == (Integer) inRecord.getInt2(56);
	}

	private static FileEntry buildTaskInfo(final RecordTable t) {
		final String filepath = t.getString(50);

		FileEntry f = null;

		final Object objOne = t.getInt2(51);
		final Object objTwo = t.getInt2(52);
		final String s = t.getString(53);

		// Returns null when field 50 or field 53 is empty or either of fields 51 and 52 is
		// missing.
		if (TextUtils.isEmpty(filepath) || TextUtils.isEmpty(s) ||
				objOne == null || objTwo == null) {
			return null;
		}
		// The name is the text after the last '/', or after the last '\' when there is no '/'; a
		// path with neither separator yields null.
		int lastIndex = filepath.lastIndexOf('/');
		if (lastIndex == -1) {
			lastIndex = filepath.lastIndexOf('\\');
		}
		if (lastIndex == -1) {
			return null;
		}
		final String name = filepath.substring(lastIndex + 1);
		final int status = (Integer) objOne;
		final int progress = (Integer) objTwo;
		int category;
		// Status 1 gets a fixed category; any other status takes the category from the extension,
		// so "clip.mp4" passes "mp4", and a name without a dot passes the whole name.
		if (status == 1) {
			category = 777727315;
		} else {
			final int last = name.lastIndexOf('.');
			category = FileUtils.getFileType(name.substring(last + 1));
		}
		f = new FileEntry(name, filepath, status == 1, progress, "", s, category);
		return f;
	}
	
}
