/*
 * Shows a browsable directory tree in a UcTreeListView, or an empty-storage view when
 * DownloadTaskRepository reports no storage path. refresh picks the root path, opens the current
 * directory through the FileController and makes either the list or the empty view the only child.
 * It runs on attach and on command 1125. Scroll offsets are kept per directory path and restored
 * when that directory is shown again. Clicks, long clicks, root changes and detaching are reported
 * to the MessageHandler as numbered messages.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.activity.TouchPointTracker;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.controller.FileController;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.service.DownloadTaskRepository;
import com.ucweb.service.FileEntry;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.view.UcTreeListView;
import com.ucweb.util.DownloadTask;
import com.ucweb.util.FileUtils;
import com.ucweb.util.ScreenUtil;

import java.util.Hashtable;

@SuppressLint("ViewConstructor")
public class FileMgr extends LinearLayout implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, CommandHandler {

	MessageHandler messageHandler = null;
	Context context = null;
	UcTreeListView listView = null;
	private View emptyView = null;
	private TouchPointTracker touchTracker = new TouchPointTracker();
	FileController fileController = null;

	/**
	 * Both paths start from the same PlatformInfoManager read, and refresh may replace them.
	 */
	String rootPath = PlatformInfoManager.getInstance().readString(63,
			"/mnt");

	private String currentPath = PlatformInfoManager.getInstance().readString(63,
			"/mnt");

	FileEntry currentDir = null;
	/**
	 * Keyed by directory path; only positions that are not 0,0 are stored.
	 */
	Hashtable<String, ScrollPosition> scrollPositions = null;
	private FilePagerAdapter adapter = null;

	/**
	 * Set from fromPageView. When true, refresh keeps currentPath instead of reading
	 * filemgr_startroot, and long clicks are ignored.
	 */
	boolean isEmbedded = false;
	private boolean loaded = false;
	boolean isCompact = false;

	// Path of the current directory relative to the root path, without a leading slash.
	static String getRelativePath(FileMgr mgr) {
		// replace removes every occurrence of rootPath, not just a leading one. Example: root
		// "/mnt/sdcard" and directory "/mnt/sdcard/Music" give "/Music", then "Music"; a directory
		// equal to the root gives "". currentDir must be non-null.
		String path = mgr.currentDir.getPath().replace(mgr.rootPath, "");
		return path.startsWith("/") ? path.substring(1) : path;
	}

	public FileMgr(Context context, MessageHandler handler, boolean fromPageView) {
		super(context);
		messageHandler = handler;
		this.context = context;
		isCompact = false;
		isEmbedded = fromPageView;

		setOrientation(LinearLayout.VERTICAL);
		final LayoutInflater inflater = LayoutInflater.from(this.context);
		// Inflated without a parent; refresh adds it only when no storage path exists.
		emptyView = inflater.inflate(
				2130903080, null);
		if (isCompact) {
			Resources res = this.context.getResources();
			final int compactWidth = res.getDimensionPixelSize(2131492901);
			final int compactHeight = res.getDimensionPixelSize(2131492902);

			setPadding(ScreenUtil.scaleToPixels(10), getPaddingTop(),
					ScreenUtil.scaleToPixels(10), (int) (ScreenUtil.scaleValue(12)
							+ 0.5));
			setLayoutParams(new LinearLayout.LayoutParams(compactWidth, compactHeight));
		} else {
			setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			setPadding(0, 0, 0, 0);
		}
		
		TextView textView = (TextView) emptyView
				.findViewById(R.id.text);
		textView.setText(ResourceManager.getInstance().getString("sdcard_not_found", "sdcardnotfound"));

		fileController = DownloadTaskRepository.getInstance();
		scrollPositions = new Hashtable<String, ScrollPosition>();

		// The adapter is bound to the list only in refresh, together with the opened directory.
		listView = new UcTreeListView(this.context);
		adapter = new FilePagerAdapter(this);

		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);

		// The tracker records touch-down points, which onItemLongClick reads for the long-click
		// tag.
		listView.setOnTouchListener(touchTracker);
		// applyTheme uses listView and emptyView, so it has to come after both are created.
		applyTheme();
		updateEmptyText();
	}

	public final void setPath(String path) {
		// A null or empty path is ignored. When not embedded, refresh replaces the stored path
		// with filemgr_startroot.
		if (TextUtils.isEmpty(path)) {
			return;
		}

		currentPath = path;
		refresh();
	}

	public final void refresh() {
		DownloadTaskRepository.getInstance();
		if (DownloadTaskRepository.hasStoragePath()) {
			DownloadTaskRepository.getInstance();
			final boolean internalAvailable = DownloadTaskRepository
					.isStorageReady();
			DownloadTaskRepository.getInstance();
			final String internal = DownloadTaskRepository.getStoragePath();
			final String external = PlatformInfoManager
					.getInstance().readString(
							63, "/mnt");
			// The platform path is used when isStorageReady is true, and the repository storage
			// path otherwise.
			rootPath = internalAvailable ? external : internal;
			TextUtils.isEmpty(rootPath);

			if (!isEmbedded) {
				currentPath = SystemInfo.getInstance().getString(
						"filemgr_startroot");
				// Example with root "/mnt/sdcard": a stored "Download" becomes
				// "/mnt/sdcard/Download", an empty string becomes the root, and "/mnt/sdcard/x" is
				// kept as is.
				currentPath = currentPath.startsWith(rootPath) ? currentPath
						: currentPath.length() == 0 ? rootPath : rootPath + "/"
								+ currentPath;
			}
			// If no directory can be opened, the method returns early, leaving the current child
			// and loaded unchanged and skipping notifyRootState.
			currentDir = fileController.openDirectory(rootPath, currentPath,
					isEmbedded);
			if (currentDir != null) {
				// The list replaces whatever child was showing, such as the empty view.
				if (getChildCount() > 0) {
					removeAllViews();
				}
				if (listView != null) {
					listView.setAdapter(adapter, currentDir, new FileEntry(rootPath));
					ScrollPosition position = scrollPositions.get(currentDir
							.getPath());
					if (position != null) {
						listView.restoreScroll(position.start, position.end);
					}
					addView(listView);
					setEnabled(true);
				}
				loaded = true;

			} else {
				return;
			}
			notifyRootState();
		} else {
			// unmount Sdcard
			if (getChildCount() > 0) {
				removeAllViews();
			}
			addView(
					emptyView,
					new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			// Without storage, the controller is reset and currentPath keeps the last opened
			// directory.
			fileController.reset();
			if (currentDir != null) {
				currentPath = currentDir.getPath();
			}
			loaded = false;
		}
	}

	final void notifyRootState() {
		if (currentDir != null) {
			// isRoot is true only when the directory path equals the platform path exactly;
			// FileManagerAndDownloadScrollView reads key 77 of message 590 to toggle its icon.
			final boolean isRoot = TextUtils.equals(
					currentDir.getPath(),
					PlatformInfoManager
							.getInstance()
							.readString(
									63,
									"/mnt"));
			Message2 data = Message2.obtain().put(
					77, Boolean.valueOf(isRoot));
			messageHandler.handleMessage(
					590, data, null);
			data.recycle();
		}
	}

	final void saveCurrentScroll() {
		if (currentDir != null && listView != null) {
			// saveScroll returns two ints, which are stored as start and end.
			int[] position = listView.saveScroll();
			putScrollPosition(currentDir.getPath(), position[0], position[1]);
		}
	}

	final void putScrollPosition(String path, int start, int end) {
		// A 0,0 position removes any saved entry instead of storing it. Example: (12, 3) for
		// "/mnt/a" is saved, and a later (0, 0) for the same path deletes it.
		if ((start != 0) || (end != 0)) {
			ScrollPosition position = new ScrollPosition(this, start, end);
			scrollPositions.put(path, position);
		} else if (scrollPositions.containsKey(path)) {
			scrollPositions.remove(path);
		}
	}

	public static boolean isSdCardMounted() {
		DownloadTaskRepository.getInstance();
		return DownloadTaskRepository.hasStoragePath();
	}

	public final FileEntry getCurrentDir() {
		return currentDir;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view,
			int position, long id) {
		boolean ret = false;
		// Embedded managers return false here, so the long click is not consumed.
		if (!isEmbedded) {
			PointF pf = touchTracker.getDownPoint();
			FileEntry entry = fileController.getChildEntry(currentDir, position,
					false);
			if (entry != null) {
				// The tag bundles the inner list view, the tracked touch-down coordinates and the
				// pressed entry for message 588.
				DownloadTask tag = new DownloadTask(listView.getListView(), pf.x, pf.y, entry);
				// The scroll position is saved before 588 goes out, so it can be restored when
				// this directory is shown again.
				saveCurrentScroll();

				Message2 data = Message2.obtain();
				data.put(194, tag);
				messageHandler.handleMessage(
						588, data,
						null);
				data.recycle();
				ret = true;
			}
		}
		return ret;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		final FileEntry fileEntry = fileController.getChildEntry(currentDir,
				position, false);
		if (fileEntry != null) {
			Message2 data = Message2.obtain();
			// A file whose extension has no known type sends 613 with no data. Otherwise 599
			// carries the entry under 219 with 275 set to 1.
			final String name = fileEntry.getName();
			// The extension is the text after the last dot, and a name without a dot yields the
			// whole name. Example: "report.pdf" gives "pdf", and "README" gives "README".
			if (FileUtils.isUnknownType(FileUtils.getFileType(name.substring(name.lastIndexOf('.') + 1)))) {
					data.put(275, Integer.valueOf(0));
					messageHandler.handleMessage(613,
							null, null);
					data.recycle();
			} else {
				data.put(219, fileEntry);	
				data.put(275, Integer.valueOf(1));
				messageHandler.handleMessage(
						599, data, null);
				data.recycle();
			}
		}
	}

	/**
	 * With storage present the result comes from listView.canGoBack(); without it, the adapter
	 * data is invalidated and true is returned.
	 */
	public final boolean handleBack() {
		boolean ret = false;
		DownloadTaskRepository.getInstance();
		if (DownloadTaskRepository.hasStoragePath()) {
			ret = listView.canGoBack();
		} else {
			adapter.invalidateData();
			ret = true;
		}
		return ret;
	}

	// ---------------------------------------------------------------
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		refresh();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Message 585 carries the current path under key 276, and 980 follows with no data.
		if (currentDir != null) {
			Message2 data = Message2.obtain().put(
					276, currentDir.getPath());
			messageHandler.handleMessage(585, data, null);
			data.recycle();
		}
		messageHandler.handleMessage(980, null, null);
		if (currentDir != null) {
			// currentPath keeps the last directory, and the list leaves this layout so a later
			// refresh can add it again.
			currentPath = currentDir.getPath();
		}
		loaded = false;
		if (listView != null) {
			removeView(listView);
		}
	}

	@Override
	public boolean processCommand(int msg, Message2 param1, Message2 param2) {
		boolean result = true;

		switch (msg) {
		case 406:
			listView.onThemeChanged();
			applyTheme();
			break;
		case 400:
			listView.refresh();
			updateEmptyText();
			break;
		case 247:
		case 1102:
			// param1 must hold a Boolean under 227. When it is true, the directory is reopened
			// from its own path before the list refreshes.
			boolean isInvalid = (Boolean) param1.get(227);
			if (listView != null && currentDir != null) {
				if (isInvalid) {
					currentDir = fileController.openDirectory(rootPath,
							currentDir.getPath(), isEmbedded);
				}
				listView.refresh3();
				// The reopened directory can be null, so the saved position is looked up only for
				// a non-null one.
				ScrollPosition position = currentDir == null ? null
						: scrollPositions.get(currentDir.getPath());
				if (position != null) {
					listView.restoreScroll(position.start, position.end);
				}
			}
			break;
		case 1106:
			handleBack();
			break;
		case 1125:
			refresh();
			break;
		default:
			result = false;
			break;
		}

		return result;
	}
	
	private void updateEmptyText() {
		// Re-reads the same key the constructor used, so a language change reaches the empty view.
		TextView textView = (TextView) emptyView.findViewById(R.id.text);
		 textView.setText(ResourceManager.getInstance().getString("sdcard_not_found", "sdcardnotfound"));
	}

	private void applyTheme() {
		ThemeManager tm = ThemeHolder.getTheme();
		// The divider drawable and height are set on every theme change, along with the empty
		// view's text color and image.
		listView.setListDivider(ThemeHolder.getTheme().getDrawable(
				-1579487238));
		listView.setListDividerHeight(ScreenUtil.getDimensionPixels(2131492985));
		TextView textView = (TextView) emptyView.findViewById(R.id.text);
		textView.setTextColor(ThemeHolder.getTheme().getColor(
				1066844338));
		ImageView imageView = (ImageView) emptyView.findViewById(R.id.image);
		imageView.setImageDrawable(tm.getDrawable(633002867, ScreenUtil.scaleToPixels(100),
				ScreenUtil.scaleToPixels(100)));
	}

	public final String getCurrentPath() {
		// Returns null until a directory has been opened successfully.
		return currentDir == null ? null : currentDir.getPath();
	}
}
