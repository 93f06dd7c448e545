/*
 * Hosts a two-tab panel, with the download list at index 0 and the file manager at index 1, under
 * a title bar that has a clickable icon. It routes commands and messages between its owner and the
 * tabs. processCommand handles a few ids itself and fans the others out through dispatchCommand to
 * the tab widget and both tab views. As the MessageHandler given to FileMgr, handleMessage
 * intercepts 590 to enable or disable the icon and forwards every other message to the owner's
 * handler. Theme and text refreshes run on attach and on commands 406 and 400.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.language.LanguageManager;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.view.ScrollTabWidget;
import com.ucweb.ui.view.SelectionListener;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class FileManagerAndDownloadScrollView extends LinearLayout implements CommandHandler, MessageHandler {
	/**
	 * Scaled from 45 once, when the class is loaded, and shared by every instance.
	 */
	private static int tabBarHeight = (int) ScreenUtil.scaleValue(45);
	ScrollTabWidget tabWidget = null;
	DownloadList downloadList = null;
	FileMgr fileMgr = null;
	private Context context = null;
	MessageHandler messageHandler = null;
	private ImageView iconView = null;
	private TextView titleText = null;
	private PanelTopTitleContainer titleContainer;
	private Drawable iconDrawable = null;

	/**
	 * Chooses which tab receives commands 247 and 1106; it starts at 0 and is not assigned
	 * anywhere in this class.
	 */
	int currentTab = 0;

	/**
	 * Created during field initialization with this view and attached to the tab widget in the
	 * constructor.
	 */
	private SelectionListener tabListener = new FileManagerTabChangeListener(this);

	public FileManagerAndDownloadScrollView(Context context, MessageHandler messageHandler) {
		super(context);
		this.context = context;
		this.messageHandler = messageHandler;

		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setPadding(ScreenUtil.scaleToPixels(2), 0, 0, 0);

		titleContainer = new PanelTopTitleContainer(this.context);
		addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(
				2131492879)));

		int titleLength = ScreenUtil.getDimensionPixels(2131492885);
		iconView = new ImageView(getContext());
		iconView.setScaleType(ImageView.ScaleType.CENTER);
		final LinearLayout.LayoutParams paramsi = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		iconView.setLayoutParams(paramsi);
		iconView.setPadding(titleLength, iconView.getPaddingTop(), titleLength, iconView.getPaddingBottom());
		titleContainer.addContent(iconView);

		titleText = titleContainer.getTitleView();
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(
				2131492983));

		// A zero height with weight 1 lets the tab widget take all the vertical space the title
		// bar leaves.
		float weight = 1;
		LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ly.height = 0;
		ly.weight = weight;

		tabWidget = new ScrollTabWidget(this.context);
		addView(tabWidget, ly);

		// The download list reports straight to the owner's handler, while FileMgr gets this view,
		// so its messages pass through handleMessage first.
		downloadList = new DownloadList(this.context, this.messageHandler);
		fileMgr = new FileMgr(this.context, this, false);

		// The order of these calls fixes the tab indexes: 0 is the download list and 1 is the file
		// manager, as assumed throughout this class.
		tabWidget.addTab(downloadList, "download_list");
		tabWidget.addTab(fileMgr, "file_manage");

		tabWidget.setOnTabChangedListener(tabListener);

		tabWidget.setTabbarHeight(tabBarHeight);
		tabWidget.setTabItemTextColor(0, -547666838);
		tabWidget.setTabItemTextColor(1,
				-950363738);
		tabWidget.setCursorColor(-950363738);

		tabWidget.setCursorBackgroundDrawable(1066844338);

		titleContainer.getLeftContainer().setOnClickListener(new FileManagerFirstClickListener(this));

		iconView.setOnClickListener(new FileManagerSecondClickListener(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Every attach resets to the download tab before theme and texts are refreshed.
		tabWidget.selectTab(0, false);

		updateTheme();
		updateTexts();

	}

	/**
	 * Calls the tab widget, the download list and the file manager in that order, all three every
	 * time, and returns true if any of them handled the command.
	 */
	private boolean dispatchCommand(int msgId, Message2 params) {
		boolean retVal = false;
		if (tabWidget.processCommand(msgId, params, null)) {
			retVal = true;
		}

		if (downloadList.processCommand(msgId, params, null)) {
			retVal = true;
		}

		if (fileMgr.processCommand(msgId, params, null)) {
			retVal = true;
		}

		return retVal;
	}

	@Override
	public boolean processCommand(int msg, Message2 param1, Message2 param2) {
		boolean retVal = true;

		switch (msg) {
		// The icon follows the widget's current tab, but the command goes to one view chosen by
		// currentTab: 0 sends it to the download list, any other value to FileMgr, and that view's
		// result is returned.
		case 247:
		case 1106:
			updateTabIcon(tabWidget.getCurrentTab());
			switch (currentTab) {
			case 0:
				return downloadList.processCommand(msg, param1, null);
			default:
				return fileMgr.processCommand(msg, param1, null);
			}
		// The view refreshes itself first, then passes the command on to its children.
		case 400:
			updateTexts();
			dispatchCommand(msg, param1);
			break;
		case 406:
			updateTheme();
			dispatchCommand(msg, param1);
			break;
		case 1101:
			// Forwarded only while this view is shown and tab 0 is current; otherwise the command
			// is still reported as handled.
			if (isShown() && (tabWidget.getCurrentTab() == 0)) {
				return downloadList.processCommand(msg, param1, null);
			}
			break;
		case 1075:
			tabWidget.selectTab(0, false);
			break;
		case 1104:
			updateTabIcon(tabWidget.getCurrentTab());
			break;
		default:
			// Unknown ids return whether any child handled them.
			return dispatchCommand(msg, param1);
		}

		return retVal;
	}

	/**
	 * On tab 0 the icon is shown only if some task of kind 1002 has state 1003. Tab 1 always shows
	 * its own icon, and any other index leaves the icon visible with a null drawable.
	 */
	final void updateTabIcon(int tab) {
		boolean visible = true;

		ThemeManager tm = ThemeHolder.getTheme();
		Drawable drawable = null;
		switch (tab) {
		case 0:// download list;
			int count = VideoDownloadManager.getInstance().getTaskCount(1002);
			int completedCount = 0;
			// The loop stops at the first match, so completedCount is at most 1 and acts as a
			// flag. Example: states 1004, 1003, 1003 stop at index 1 with a count of 1.
			for (int i = 0; i < count; ++i) {
				int state = VideoDownloadManager.getInstance().getTaskAtIndex(1002, i).getInt(14,
						1004);
				if (state == 1003) {
					completedCount++;
					break;
				}
			}
			if (completedCount > 0) {
				visible = true;
				drawable = tm.getDrawable(5917523, ScreenUtil.scaleToPixels(30), ScreenUtil.scaleToPixels(30));
			} else {
				visible = false;
			}
			break;
		case 1://File manager;
			visible = true;
			drawable = tm.getDrawable(247670260, ScreenUtil.scaleToPixels(30), ScreenUtil.scaleToPixels(30));
			break;
		default:
			break;
		}

		// A hidden icon leaves iconDrawable unchanged, and updateTheme reapplies that stored
		// drawable.
		iconView.setVisibility(visible ? VISIBLE : GONE);
		if (visible) {
			iconDrawable = drawable;
			iconView.setImageDrawable(drawable);
		}
	}

	@Override
	public boolean handleMessage(int msgId, Message2 params, Message2 result) {
		boolean retVal = false;

		switch (msgId) {
		case 590: {
			// Key 77 is read as false when absent. The icon is enabled only when it is false, and
			// the check applies only while FileMgr is the current tab; 590 itself returns false.
			boolean disable = (Boolean) Message2.getOrDefault(params,
					77, Boolean.valueOf(false));
			if (tabWidget.getTabView(tabWidget.getCurrentTab()) == fileMgr) {
				iconView.setEnabled(!disable);
			}
		}
			break;
		default:
			// Every other message goes unchanged to the owner's handler, and its result is
			// returned.
			retVal = messageHandler.handleMessage(msgId, params, result);
			break;
		}

		return retVal;
	}

	private void updateTexts() {
		// When LanguageManager reports that no refresh is needed for this view, both the title and
		// the children are skipped.
		if (LanguageManager.needsRefresh(this)) {
			titleText.setText(ResourceManager.getInstance().getString("download_and_file", "download_and_file"));
			dispatchCommand(400, null);
		}
	}

	private void updateTheme() {
		ThemeManager tm = ThemeHolder.getTheme();
		// Does nothing unless the theme reports that this view needs a refresh; otherwise it
		// restyles the title bar, icon and tab bar, then sends 406 with null params to the
		// children.
		if (tm.needsRefresh(this)) {
			titleContainer.applyTheme();
			iconView.setImageDrawable(iconDrawable);
			titleText.setTextColor(ThemeHolder.getTheme().getColor(-1429801169));

			ScrollTabWidget ctw = tabWidget;
			ctw.setTabbarBg(tm.getDrawable(1853860688));

			dispatchCommand(406, null);
		}
	}
}
