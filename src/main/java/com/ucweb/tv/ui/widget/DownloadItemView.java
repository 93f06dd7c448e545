/*
 * Builds and updates one row of the download list, split into three panels. The left panel holds a
 * file-type icon, the name and the size; the middle panel holds the percent, a progress bar and
 * the speed; the right panel shows either the task status or a chooser of actions. setTask copies
 * a TaskBundle into the views and rebuilds the action list only when the status changes. select
 * and deselect switch the right panel between status text and the chooser through refreshActions,
 * the prev and next arrows step through the actions, and getItemId returns the action shown.
 */
package com.ucweb.tv.ui.widget;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.model.ResourceManager;
import com.ucweb.service.TaskBundle;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.util.FileNameUtils;

import java.util.ArrayList;
import java.util.List;

final class DownloadItemView extends LinearLayout {

	/**
	 * Field initializers such as itemWidth run after super(context) returns and before the rest of
	 * this body, so the scaled sizes are ready for the layout calls below.
	 */
	public DownloadItemView(DownloadManagePage page, Context context) {

		super(context);
		this.page = page;
		this.context = context;
		this.theme = ThemeManager.getTheme();

		actionIds = new ArrayList<Integer>();

		// single item
		setLayoutParams(new AbsListView.LayoutParams(this.itemWidth,
				this.itemHeight));
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		// left panel
		leftPanel = new LinearLayout(this.context);
		leftPanel.setLayoutParams(new LinearLayout.LayoutParams(
				this.leftPanelWidth, this.leftPanelHeight));
		leftPanel.setOrientation(HORIZONTAL);
		leftPanel.setGravity(Gravity.CENTER_VERTICAL);

		// left panel type icon
		typeIcon = new ImageView(this.context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				this.typeIconWidth, this.typeIconHeight);
		iconParams.setMargins(this.typeIconMarginLeft, 0, 0, 0);
		typeIcon.setLayoutParams(iconParams);

		// left panel file name
		nameText = new TextView(this.context);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nameTextSize);
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		nameParams.setMargins(this.textMarginLeft, 0, 0, 0);
		nameText.setLayoutParams(nameParams);
		nameText.setSingleLine();

		// left panel file size
		sizeText = new TextView(this.context);
		sizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.sizeTextSize);
		LinearLayout.LayoutParams sizeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		sizeParams.setMargins(this.textMarginLeft, 0, 0, 0);
		sizeText.setLayoutParams(sizeParams);

		// now add all views to the parents
		leftPanel.addView(typeIcon);
		leftPanel.addView(nameText);
		leftPanel.addView(sizeText);

		// progress panel
		progressPanel = (LinearLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.download_manage_progress, null);
		// The panel is inflated with no parent, so the layout's root params are not applied and
		// are replaced here. The layout must hold the three ids looked up below, or findViewById
		// returns null and the setters throw.
		progressPanel
				.setLayoutParams(new LinearLayout.LayoutParams(
						this.progressPanelWidth, this.progressPanelHeight));
		progressPanel.setOrientation(VERTICAL);
		progressPanel.setGravity(Gravity.CENTER_HORIZONTAL);

		// progress percent number
		percentText = (TextView) progressPanel
				.findViewById(R.id.download_manage_progress_percent);
		percentText
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				this.progressTextSize);

		// progress bar
		progressBar = (ProgressBar) progressPanel
				.findViewById(R.id.download_manage_progress_bar);
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				this.progressBarHeight));
		// A maximum of 100 matches the whole-number percent that setTask computes.
		progressBar.setMax(100);

		// net speed
		speedText = (TextView) progressPanel
				.findViewById(R.id.download_manage_progress_netspeed);
		speedText
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		speedText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				this.progressTextSize);

		// action panel
		actionPanel = new LinearLayout(this.context);
		actionPanel.setLayoutParams(new LinearLayout.LayoutParams(
				this.actionPanelWidth, this.actionPanelHeight));
		actionPanel.setOrientation(HORIZONTAL);
		actionPanel.setGravity(Gravity.CENTER);

		// action panel previous button
		prevButton = new ImageView(this.context);
		prevButton.setLayoutParams(new LinearLayout.LayoutParams(
				this.buttonWidth, this.buttonHeight));

		// action panel action text
		actionText = new TextView(this.context);
		actionText
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.actionTextSize);

		// action panel next button
		nextButton = new ImageView(this.context);
		nextButton.setLayoutParams(new LinearLayout.LayoutParams(
				this.buttonWidth, this.buttonHeight));

		// add all views to the action panel
		actionPanel.addView(prevButton);
		actionPanel.addView(actionText);
		actionPanel.addView(nextButton);

		// finally, add all main panels
		addView(leftPanel);
		addView(progressPanel);
		addView(actionPanel);

		// set listeners
		prevButton.setOnClickListener(new DownloadPrevClickListener(this));
		nextButton.setOnClickListener(new DownloadNextClickListener(this));

		progressBar.setProgressDrawable(this.getResources().getDrawable(
				R.drawable.progressbar_download_style));
		// These colours are set once here; only actionText's colour changes later, in
		// refreshActions, with the selection state.
		sizeText.setTextColor(theme.getColor(917794598));
		percentText.setTextColor(theme.getColor(917794598));
		speedText.setTextColor(theme.getColor(917794598));
		nameText.setTextColor(theme.getColor(-155223497));
		actionText.setTextColor(theme.getColor(917794598));
	}

	public final int getItemId() {
		return itemId;
	}

	public final TaskBundle getTask() {
		return task;
	}

	// bundle keys: 14 status, 15 total size, 16 downloaded size, 17 name, 23 speed
	public final void setTask(TaskBundle task) {
		// refreshActions resets the chosen action to the first one while the row is selected. It
		// therefore runs only for the first task and when the status changes (key 14, default
		// 1004), so plain progress updates keep the action the user picked.
		if (this.task == null) {
			this.task = task;
			refreshActions();
		} else {
			if (this.task.getInt(14, 1004) != task.getInt(14, 1004)) {
				// when there's change on item status, refresh actions
				this.task = task;
				refreshActions();
			} else {
				this.task = task;
			}
		}

		// file name
		String fileName = this.task.getString(17, "");
		// make the filename in the middle
		nameText.setText(TextUtils.ellipsize(fileName, nameText.getPaint(),
				this.nameTextSize * 10, TextUtils.TruncateAt.MIDDLE));

		// total file size
		long totalSize = this.task.getLong(15);
		// no information, just set it to empty
		if (totalSize == 0) {
			sizeText.setText("");
		} else {
			sizeText.setText(FileNameUtils.formatFileSize(totalSize));
		}

		// set type icon
		int fileType = 0;

		// Matching uses the lower-cased name, so "Song.MP3" counts as audio. A name with none of
		// these endings keeps type 0, which gets the same icon as the default case.
		String lowerCaseFileName = fileName.toLowerCase();
		if (lowerCaseFileName.endsWith(".apk")) {
			fileType = 1;
		} else if (lowerCaseFileName.endsWith(".zip")
				|| lowerCaseFileName.endsWith(".rar")) {
			fileType = 3;
		} else if (lowerCaseFileName.endsWith(".mp3")
				|| lowerCaseFileName.endsWith(".ra")
				|| lowerCaseFileName.endsWith(".wav")) {
			fileType = 2;
		} else if (lowerCaseFileName.endsWith(".txt")
				|| lowerCaseFileName.endsWith(".doc")
				|| lowerCaseFileName.endsWith(".pdf")) {
			fileType = 4;
		} else if (lowerCaseFileName.endsWith(".mp4")
				|| lowerCaseFileName.endsWith(".mov")) {
			fileType = 5;
		}

		switch (fileType) {
		case 0:
			typeIcon.setBackgroundDrawable(theme.getDrawable(656070999, -1, -1));
			break;
		case 1:
			typeIcon.setBackgroundDrawable(theme.getDrawable(683162146, -1, -1));
			break;
		case 2:
			typeIcon.setBackgroundDrawable(theme.getDrawable(643487268, -1, -1));
			break;
		case 3:
			typeIcon.setBackgroundDrawable(theme.getDrawable(683451925, -1, -1));
			break;
		case 4:
			typeIcon.setBackgroundDrawable(theme.getDrawable(684631967, -1, -1));
			break;
		case 5:
			typeIcon.setBackgroundDrawable(theme.getDrawable(626992505, -1, -1));
			break;
		default:
			typeIcon.setBackgroundDrawable(theme.getDrawable(656070999, -1, -1));
			break;
		}

		long fileSize = this.task.getLong(15);
		long hasDownloaded = this.task.getLong(16);
		int speed = this.task.getInt(23, 0);
		int taskStatus = this.task.getInt(14, 1004);
		// With no total size a percent can't be computed, so the text shows the downloaded amount
		// instead. The bar is hidden with INVISIBLE, which keeps its space in the layout.
		if (fileSize == 0) {
			percentText.setText(ResourceManager.getInstance().getString("download_has_down", "")
					+ FileNameUtils.formatFileSize(hasDownloaded));
			progressBar.setVisibility(View.INVISIBLE);
		} else {
			int percent;
			if (fileSize == 0) {
				percent = 0;
			} else {
				// The cast floors the result: 512 of 2048 bytes gives 25%, and 2047 of 2048 gives
				// 99.95 and so 99%. 100% appears only once every byte is counted.
				float temp = ((float) hasDownloaded / (float) fileSize) * 100;
				percent = (int) temp;
			}
			percentText.setText(percent + "%");
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(percent);
		}

		// Integer division floors to whole kilobytes: a speed of 2560 shows "2K/S", and anything
		// under 1024 shows "0K/S".
		speedText.setText(speed / 1024 + "K/S");
		// Only the downloading, paused and failed statuses change the bar's drawable; any other
		// status leaves whichever drawable the bar last had.
		switch (taskStatus) {
			case 1001:
				progressBar
						.setProgressDrawable(getResources()
								.getDrawable(
										R.drawable.progressbar_download_downloading_style));
				break;
			case 1002:
				progressBar
						.setProgressDrawable(getResources()
								.getDrawable(
										R.drawable.progressbar_download_pause_style));
				break;
			case 1004:
				progressBar
						.setProgressDrawable(getResources()
								.getDrawable(
										R.drawable.progressbar_download_error_style));
				break;
			default:
				break;
		}
	}

	// refresh the action buttons list
	// status: 1000 waiting, 1001 downloading, 1002 paused, 1003 complete, 1004 failed
	// actions: 10000 open, 10002 delete, 10003 pause, 10004 continue, 10005 redownload
	private void refreshActions() {
		// actionIds is rebuilt from the status on each call. Every non-empty list ends with
		// delete, and status 1005 gets no actions.
		int taskStatus = task.getInt(14, 1004);
		actionIds.clear();
		switch (task.getInt(14, 1004)) {
		case 1000:
			actionIds.add(10003);
			actionIds.add(10002);
			break;
		case 1001:
			actionIds.add(10003);
			actionIds.add(10002);
			break;
		case 1002:
			actionIds.add(10004);
			actionIds.add(10002);
			break;
		case 1003:
			actionIds.add(10000);
			actionIds.add(10002);
			break;
		case 1004:
			actionIds.add(10005);
			actionIds.add(10002);
			break;
		case 1005:
			break;
		default:
			// An unknown status hides the action panel; the progress panel's visibility is set
			// again just below.
			progressPanel.setVisibility(View.INVISIBLE);
			actionPanel.setVisibility(View.INVISIBLE);
			break;
		}
		// The arrows get their starting drawables on every refresh, which undoes any change made
		// by showPrevAction or showNextAction.
		nextButton.setBackgroundDrawable(theme.getDrawable(636396859, -1, -1));
		prevButton.setBackgroundDrawable(theme.getDrawable(553799703, -1, -1));

		if (taskStatus == 1003) {
			progressPanel.setVisibility(View.INVISIBLE);
		} else {
			progressPanel.setVisibility(View.VISIBLE);
		}
		// An unselected row shows its status as text with no arrows. A selected row shows the
		// action chooser, reset to the first action.
		if (!selected) {
			actionText.setTextColor(theme.getColor(917794598));
			nextButton.setVisibility(View.INVISIBLE);
			prevButton.setVisibility(View.INVISIBLE);
			switch (taskStatus) {
			case 1000:
				actionText.setText(ResourceManager.getInstance().getString(
						"waitting", ""));
				break;
			case 1001:
				actionText.setText(ResourceManager.getInstance().getString(
						"downloading", ""));

				break;
			case 1002:
				actionText.setText(ResourceManager.getInstance().getString(
						"pause", ""));
				break;
			case 1003:
				actionText.setText(ResourceManager.getInstance().getString(
						"complete", ""));
				break;
			case 1004:
				actionText.setText(ResourceManager.getInstance().getString(
						"failure", ""));
				break;
			case 1005:
				actionText.setText(ResourceManager.getInstance().getString(
						"retry", ""));
				break;
			default:
				actionText.setText("");
				break;
			}
		} else {
			actionText.setTextColor(theme.getColor(-155223497));
			// Status 1005 and unknown statuses leave the list empty, so there is nothing to step
			// through and both arrows are hidden.
			if (actionIds.size() == 0) {
				nextButton.setVisibility(View.INVISIBLE);
				prevButton.setVisibility(View.INVISIBLE);
			} else if (actionIds.size() == 1) {
				// With one action the first is also the last, so the next arrow gets the same
				// drawable that showNextAction uses at the end of the list.
				nextButton.setVisibility(View.VISIBLE);
				prevButton.setVisibility(View.VISIBLE);
				nextButton.setBackgroundDrawable(theme.getDrawable(676700976, -1, -1));
				prevButton.setBackgroundDrawable(theme.getDrawable(553799703, -1, -1));
				itemId = actionIds.get(0);
				selectedIndex = 0;
				actionText.setText(getActionLabel(itemId));
			} else {
				nextButton.setVisibility(View.VISIBLE);
				prevButton.setVisibility(View.VISIBLE);
				nextButton.setBackgroundDrawable(theme.getDrawable(636396859, -1, -1));
				prevButton.setBackgroundDrawable(theme.getDrawable(553799703, -1, -1));
				// itemId changes only here and in the step methods, so while the row is unselected
				// it keeps its last value.
				itemId = actionIds.get(0);
				selectedIndex = 0;
				actionText.setText(getActionLabel(itemId));
			}
		}
	}

	/**
	 * selected must be set before refreshActions, which branches on it to show either the status
	 * text or the chooser.
	 */
	public final void select() {
		selected = true;
		refreshActions();
		setBackgroundDrawable(theme.getDrawable(291333799, -1, -1));
		setPadding(0, 0, 0, 0);
	}

	/**
	 * The flag is cleared first for the same reason as in select, so the row goes back to status
	 * text with hidden arrows.
	 */
	public final void deselect() {
		selected = false;
		refreshActions();
		setBackgroundDrawable(new ColorDrawable(theme.getColor(-1487148750)));
		setPadding(0, 0, 0, 0);
	}

	/**
	 * Steps back one action and does nothing below index 0. With [pause, delete] at index 1, this
	 * shows pause at index 0, restores the next arrow's starting drawable and gives the prev arrow
	 * its starting drawable.
	 */
	public final void showPrevAction() {
		if (selectedIndex > 0) {
			selectedIndex--;
			itemId = actionIds.get(selectedIndex);
			actionText.setText(getActionLabel(itemId));
			nextButton.setBackgroundDrawable(theme.getDrawable(636396859, -1, -1));
		}
		if (selectedIndex == 0) {
			prevButton.setBackgroundDrawable(theme.getDrawable(553799703, -1, -1));
		}
	}

	/**
	 * Steps forward and stops at the last index. From index 0 of [pause, delete] it shows delete,
	 * changes the prev arrow's drawable and gives the next arrow its end-of-list drawable. With an
	 * empty list neither branch runs.
	 */
	public final void showNextAction() {
		if (selectedIndex < actionIds.size() - 1) {
			selectedIndex++;
			itemId = actionIds.get(selectedIndex);
			actionText.setText(getActionLabel(itemId));
			prevButton.setBackgroundDrawable(theme.getDrawable(636324088, -1, -1));
		}
		if (selectedIndex == actionIds.size() - 1) {
			nextButton.setBackgroundDrawable(theme.getDrawable(676700976, -1, -1));
		}
	}

	/**
	 * Unknown ids give an empty label.
	 */
	private static String getActionLabel(int actionId) {
		String result = "";
		switch (actionId) {
		case 10000:
			result = ResourceManager.getInstance().getString("open", "");
			break;
		case 10002:
			result = ResourceManager.getInstance().getString("delete", "");
			break;
		case 10003:
			result = ResourceManager.getInstance().getString("pause", "");
			break;
		case 10004:
			result = ResourceManager.getInstance().getString("continue", "");
			break;
		case 10005:
			result = ResourceManager.getInstance()
					.getString("redownload", "");
			break;
		default:
			break;
		}
		return result;
	}

	final DownloadManagePage page;

	private Context context = null;
	private Theme theme;

	// currently shown action id
	private int itemId;

	/**
	 * Holds the latest bundle from setTask. It is null until the first call, which is how setTask
	 * knows to build the action list.
	 */
	private TaskBundle task;

	private LinearLayout leftPanel = null;
	private ImageView typeIcon = null;
	private TextView nameText = null;
	private TextView sizeText = null;

	private LinearLayout progressPanel = null;
	private TextView percentText = null;
	private ProgressBar progressBar = null;
	private TextView speedText = null;

	private LinearLayout actionPanel = null;
	private ImageView prevButton = null;
	private TextView actionText = null;
	private ImageView nextButton = null;

	/**
	 * The second argument is 1 for widths and text sizes and 2 for heights (ScreenScale types).
	 */
	private final int textMarginLeft = ScreenScale.scaleForScreen(30, 1);
	/**
	 * The three panel widths, 840 + 600 + 244, add up to this 1684 item width, so the panels fill
	 * the row side by side.
	 */
	private final int itemWidth = ScreenScale.scaleForScreen(1684, 1);
	private final int itemHeight = ScreenScale.scaleForScreen(98, 2);
	private final int leftPanelWidth = ScreenScale.scaleForScreen(840, 1);
	private final int leftPanelHeight = ScreenScale.scaleForScreen(100, 2);
	private final int typeIconWidth = ScreenScale.scaleForScreen(46, 1);
	private final int typeIconHeight = ScreenScale.scaleForScreen(46, 2);
	private final int typeIconMarginLeft = ScreenScale.scaleForScreen(38, 1);
	private final int nameTextSize = ScreenScale.scaleForScreen(48, 1);
	private final int sizeTextSize = ScreenScale.scaleForScreen(36, 1);
	private final int progressPanelWidth = ScreenScale.scaleForScreen(600,1);
	private final int progressPanelHeight = ScreenScale.scaleForScreen(100, 2);
	private final int actionPanelWidth = ScreenScale.scaleForScreen(244,1);
	private final int actionPanelHeight = ScreenScale.scaleForScreen(100,2);
	private final int actionTextSize = ScreenScale.scaleForScreen(36,1);
	private final int progressTextSize = ScreenScale.scaleForScreen(28,1);
	private final int progressBarHeight = ScreenScale.scaleForScreen(10,2);
	private final int buttonWidth = ScreenScale.scaleForScreen(60,1);
	private final int buttonHeight = ScreenScale.scaleForScreen(78,2);

	// action item ids
	private List<Integer> actionIds;
	// current selected action index
	private int selectedIndex = 0;

	/**
	 * True between select and deselect; refreshActions reads it to choose between status text and
	 * the chooser. The selectedIndex above is this row's action index, separate from the page's
	 * selectedIndex, which is a row position.
	 */
	private boolean selected = false;


}
