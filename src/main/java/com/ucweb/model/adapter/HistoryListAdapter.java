/*
 * Feeds the download tasks that VideoDownloadManager reports for category 1001 into reusable
 * TaskItemView rows, and reports list-size changes back to a message handler. The count, items and
 * ids are read live from the manager on each call, so the adapter keeps no copy of the task list.
 * The static apply helpers turn a TaskBundle's status, sizes, speed and thumbnail into widget
 * state. Every data or theme refresh goes through the notifyDataSetChanged override, which also
 * posts message 639 with the current count, and the first row built posts message 644 once.
 * setMode switches between mode 1 and mode 2, in which rows show checkboxes, and clears the
 * selected ids each time.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.service.TaskBundle;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.util.BitmapUtil;
import com.ucweb.util.ColorFilterUtil;
import com.ucweb.util.FileNameUtils;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;

/**
 * The History Adapter
 * 
 */
public final class HistoryListAdapter extends SafeBaseAdapter implements
		DialogEventListener {
	static int defaultStatus = 1000;

	private Context context = null;

	/**
	 * Receives message 644 on the first bind and message 639 after every data-set change.
	 */
	MessageHandler historyManager = null;

	/**
	 * True until getView first runs; it is never set back to true.
	 */
	private boolean firstLoad = true;

	/**
	 * Defaults to 1; only mode 2 makes getView show row checkboxes.
	 */
	int mode = 1;

	/**
	 * Emptied by every setMode call.
	 */
	ArrayList<Integer> selectedIds = new ArrayList<Integer>();

	/**
	 * Shows the task thumbnail, or the default picture when none is available
	 */
	static void applyThumbnail(ImageView view, TaskBundle task) {

		// The status is read from key 14, and a missing value counts as 1004. Statuses 1000, 1001,
		// 1002 and 1004 get the theme's default picture at 156.5 by 102 scaled units. Only 1003
		// tries the stored thumbnail bytes, and any other status leaves the view's current image
		// in place.
		switch (task.getInt(14, 1004)) {
		case 1000:
		case 1001:
		case 1002:
		case 1004:
			view.setImageDrawable(ThemeHolder.getTheme()
					.getDrawable(593424006,
							ScreenUtil.scaleToPixels(156.5F),
							ScreenUtil.scaleToPixels(102.0F)));
			break;
		case 1003: {
			byte[] data = task.getThumbnail();
			Bitmap thumbnail;
			if (data != null && data.length != 0) {
				Bitmap decoded = BitmapUtil.toBitmap(data);
				// Density 0 is Bitmap.DENSITY_NONE, so the bitmap is not rescaled for screen
				// density again after being scaled to the target size.
				decoded.setDensity(0);
				thumbnail = BitmapUtil.scaleBitmap(decoded,
						ScreenUtil.scaleToPixels(156.5F),
						ScreenUtil.scaleToPixels(102.0F));
			} else {
				thumbnail = null;
			}
			Drawable drawable;
			// An empty or missing byte array reaches here with no bitmap and falls back to the
			// same default picture the other statuses use.
			if (thumbnail != null) {
				drawable = new BitmapDrawable(thumbnail);
			} else {
				drawable = ThemeHolder.getTheme()
						.getDrawable(593424006,
								ScreenUtil.scaleToPixels(156.5F),
								ScreenUtil.scaleToPixels(102.0F));
			}
			if (drawable != null) {
				// Night mode tints the drawable, and the else branch clears any filter so that a
				// drawable shown after a night-mode pass does not stay tinted.
				if (SystemInfo.getInstance().getBool("night_mode")) {
					ColorFilterUtil.applyTintFilter(drawable);
				} else {
					ColorFilterUtil.clearColorFilter(drawable);
				}
				view.setImageDrawable(drawable);
			}
			break;
		}
		default:
			break;
		}
	}

	static void applyProgress(ProgressBar bar, int status, long total,
			long current) {

		// Statuses 1000, 1002 and 1005 always show a determinate bar. Status 1001 is determinate
		// only when both sizes are known and spins otherwise, and every other status hides the
		// bar.
		switch (status) {
		case 1000:
		case 1002:
		case 1005:
			bar.setVisibility(View.VISIBLE);
			bar.setIndeterminate(false);
			if (total > 0L && current > 0L) {
				// Progress is in thousandths of the total and is computed in long before the int
				// cast, so large byte counts don't overflow; 3,000,000 of 12,000,000 bytes gives
				// 3,000,000,000 / 12,000,000 = 250.
				int progress = (int) (current * 1000L / total);
				applyProgressDrawable(bar, status);
				bar.setProgress(progress);
				break;
			}
			// With an unknown total or nothing downloaded yet, the bar drops to 0 and keeps its
			// current drawable.
			bar.setProgress(0);
			break;
		case 1001:
			bar.setVisibility(View.VISIBLE);
			if (total > 0L && current > 0L) {
				bar.setIndeterminate(false);
				int progress = (int) (current * 1000L / total);
				applyProgressDrawable(bar, status);
				bar.setProgress(progress);
				break;
			}
			bar.setIndeterminate(true);
			break;
		case 1003:
			bar.setVisibility(View.GONE);
			break;
		default:
			bar.setVisibility(View.GONE);
			break;
		}
	}

	static void applySizeText(TextView view, int status, TaskBundle task) {

		// Keys 16 and 15 hold the downloaded and total byte counts, and a total of 0 is treated as
		// unknown, so only the downloaded amount is shown. Status 1003 shows only the key 16
		// amount, and other statuses clear the text so a recycled row shows nothing stale.
		switch (status) {
		case 1000:
		case 1001:
		case 1002:
		case 1004: {
			long downloaded = task.getLong(16);
			long total = task.getLong(15);
			if (total != 0L) {
				view.setText(FileNameUtils.formatFileSize(downloaded) + "/"
						+ FileNameUtils.formatFileSize(total));
				break;
			}
			view.setText(FileNameUtils.formatFileSize(downloaded));
			break;
		}
		case 1003:
			view.setText(FileNameUtils.formatFileSize(task.getLong(16)));
			break;
		default:
			view.setText("");
			break;
		}
	}

	static void applySpeedText(TextView view, TaskBundle task) {

		// Switches on the task's category rather than on a status argument: only category 1001
		// shows the key 23 value as a per-second rate, and every other category is cleared and
		// hidden.
		switch (task.getCategory()) {
		case 1001:
			view.setText(FileNameUtils.formatFileSize(task.getInt(23, 0)) + "/S");
			view.setVisibility(View.VISIBLE);
			break;
		default:
			view.setText("");
			view.setVisibility(View.GONE);
			break;
		}
	}

	static void applyStatusIcon(ImageView view, TaskBundle task) {

		// Categories 1002 and 1004 each show their own 20 by 20 theme icon; any other category
		// hides the view.
		switch (task.getCategory()) {
		case 1002:
			view.setVisibility(View.VISIBLE);
			view.setImageDrawable(ThemeHolder.getTheme()
					.getDrawable(697352454,
							ScreenUtil.scaleToPixels(20.0F),
							ScreenUtil.scaleToPixels(20.0F)));
			break;
		case 1004:
			view.setVisibility(View.VISIBLE);
			view.setImageDrawable(ThemeHolder.getTheme()
					.getDrawable(638649598,
							ScreenUtil.scaleToPixels(20.0F),
							ScreenUtil.scaleToPixels(20.0F)));
			break;
		default:
			view.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Instantiate the item adapter
	 * 
	 * @param context
	 * @param tasksManager
	 */
	public HistoryListAdapter(Context context,
			MessageHandler tasksManager) {

		this.context = context;
		this.historyManager = tasksManager;
	}

	public final void setMode(int m) {
		// Clearing on every mode change keeps ids picked in one mode from carrying into the next.
		this.selectedIds.clear();
		this.mode = m;
	}

	public final int getMode() {
		return this.mode;
	}

	/**
	 * Returns the adapter's own list, so callers that add or remove ids change the selection
	 * directly.
	 */
	public final ArrayList<Integer> getSelectedIds() {
		return this.selectedIds;
	}

	@Override
	public final void refresh() {
		// Routed through the notifyDataSetChanged override, so a refresh also posts message 639.
		this.notifyDataSetChanged();
	}

	@Override
	public final void onThemeChanged() {
		this.notifyDataSetChanged();
	}

	/**
	 * 
	 * @return the number of data item
	 */
	@Override
	public final int getCount() {

		// Read live on every call, so the count reflects tasks added or removed since the last
		// refresh.
		int count = VideoDownloadManager.getInstance()
				.getTaskCount(1001);

		return count;
	}

	/**
	 * 
	 * @param index
	 *            the position of data item
	 * @return the item information store in the data adapter
	 */
	@Override
	public final Object getItem(int index) {

		// Uses the same category 1001 as getCount, so positions line up with the count.
		TaskBundle task = VideoDownloadManager
				.getInstance().getTaskByIndex(1001,
						index, false);

		return task;
	}

	/**
	 * 
	 * @param position
	 *            the position of data item
	 * @return the id associated to the data item
	 */
	@Override
	public final long getItemId(int position) {

		long id = VideoDownloadManager.getInstance()
				.getTaskId(1001, position);

		return id;
	}

	/**
	 * 
	 * @param position
	 *            the position of data item
	 * @param convertView
	 *            the convert view
	 * @param parent
	 *            the parent view
	 * @return the view associated to the position
	 */
	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {

		TaskItemView itemView = (TaskItemView) convertView;

		if (itemView == null) {

			TaskBundle videoInfo = (TaskBundle) this
					.getItem(position);

			videoInfo.getInt(14, 1004);

			itemView = new TaskItemView(this,
					this.context);
		}

		// Reapplied on every bind because a recycled row may have been built while the adapter was
		// in the other mode.
		if (this.mode == 2) {
			itemView.setCheckVisible(true);
		} else {
			itemView.setCheckVisible(false);
		}

		// Only the first row bound sends message 644, once per adapter instance.
		if (firstLoad) {
			this.firstLoad = false;
			historyManager.handleMessage(644, null, null);
		}

		TaskBundle videoInfo = (TaskBundle) this
				.getItem(position);

		itemView.setTask(videoInfo);

		// The theme is reapplied only when ThemeHolder reports this row as out of date.
		if (ThemeHolder.getTheme().needsRefresh(itemView)) {

			itemView.onThemeChanged();
		}

		return itemView;
	}

	static void applyProgressDrawable(ProgressBar progress,
			int status) {

		Drawable progDrawable = null;

		// Statuses 1001 and 1005 share one drawable, 1002 has its own, and every other status,
		// including 1000, takes the default.
		switch (status) {
		case 1001:
		case 1005:

			progDrawable = ThemeHolder.getTheme()
					.getDrawable(1080005111);
			break;
		case 1002:

			progDrawable = ThemeHolder.getTheme()
					.getDrawable(1277355579);
			break;
		default:

			progDrawable = ThemeHolder.getTheme()
					.getDrawable(104613960);
			break;
		}

		// The new drawable takes the bounds of the bar's current one, so it fills the same area
		// without a new layout pass.
		progDrawable.setBounds(progress
				.getProgressDrawable().getBounds());

		progress.setProgressDrawable(progDrawable);
	}

	@Override
	public final void notifyDataSetChanged() {

		// The super call comes first so list observers rebind before the handler hears about the
		// new count.
		super.notifyDataSetChanged();

		// //////////////////////////////////////////////////////////
		// Update the item count and list state
		// //////////////////////////////////////////////////////////

		int itemCount = (this.getCount() > 0) ? 1 : 0;

		// Key 186 carries the count, and key 187 is 1 when any task exists and 0 when the list is
		// empty; 3 tasks give 3 and 1. The message is recycled as soon as handleMessage returns,
		// so the handler must not keep it.
		Message2 params = Message2.obtain();
		params.putObject(
				186,
				Integer.valueOf(this.getCount()));
		params.putObject(
				187,
				Integer.valueOf(itemCount));

		this.historyManager.handleMessage(639, params, null);

		params.recycle();
	}
}
