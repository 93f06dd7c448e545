/*
 * Builds the system settings page: a vertical column of menu icons on the left and, beside it, the
 * list for the selected icon, one of three ListViews created up front. switchToMenu swaps the
 * visible list by removing currentList from rootLayout and adding the matching one, while
 * menuItems drives the selected state. Events 157 and 158 reload settingsModel, a
 * DownloadPathOptions, and refresh the download list; 158 also opens a SingleSelectListWidget over
 * that model through the handler. resolveSetting and readSetting are static helpers that turn a
 * system setting value into display text.
 */
package com.ucweb.tv.ui.widget;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabQuery;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.BackButtonPage;
import com.ucweb.tv.ui.view.LinearLayoutWithFocusMgr;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.DialogCommandTarget;
import java.util.ArrayList;

public class SystemSettingWidget extends BackButtonPage implements DialogCommandTarget {
	private final int listLeftMargin = ScreenScale.scaleForScreen(100, 1);
	private final int listRightMargin = ScreenScale.scaleForScreen(50, 1);
	final int menuSpacing = ScreenScale.scaleForScreen(30, 1);
	View selectedView = null;
	/**
	 * Holds all three icons, upgradeIcon included even when it is left out of the menu column;
	 * switchToMenu clears the selected flag on every entry except the chosen one.
	 */
	ArrayList<View> menuItems = new ArrayList<View>();
	private final FocusChangeAdapter menuFocusListener = new SystemSettingTouchListener(this);
	private final View.OnClickListener menuClickListener = new SystemSettingClickListener(this);
	private FocusChangeAdapter itemFocusListener = new SystemSettingFocusListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new SystemSettingItemClickListener(this);
	final Context context;
	final MessageHandler handler;
	LinearLayout rootLayout;
	ImageView personalIcon;
	ImageView downloadIcon;
	ImageView upgradeIcon;
	ListView personalList;
	ListView downloadList;
	ListView checkUpdateList;
	ListView currentList;
	DownloadPathOptions settingsModel;

	// Marks the given menu icon as selected and shows its list
	static void switchToMenu(SystemSettingWidget widget, View view) {
		for (View item : widget.menuItems) {
			item.setSelected(item == view);
		}
		// The old list is removed before the new one is added, so rootLayout holds the menu column
		// plus exactly one list; choosing downloadIcon while personalList shows leaves the menu
		// and downloadList.
		widget.rootLayout.removeView(widget.currentList);
		ListView listView = null;
		if (view == widget.personalIcon) {
			listView = widget.personalList;
		} else if (view == widget.downloadIcon) {
			listView = widget.downloadList;
		} else if (view == widget.upgradeIcon) {
			listView = widget.checkUpdateList;
		}
		widget.currentList = listView;
		widget.rootLayout.addView(widget.currentList);
	}

	public SystemSettingWidget(Context context, MessageHandler handler) {
		super(context, handler);
		this.context = context;
		this.handler = handler;
		rootLayout = new LinearLayout(this.context);
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayoutWithFocusMgr menuContainer = new LinearLayoutWithFocusMgr(this.context);
		menuContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams menuLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		menuContainer.setLayoutParams(menuLayout);
		personalIcon = new ImageView(this.context);
		downloadIcon = new ImageView(this.context);
		upgradeIcon = new ImageView(this.context);
		personalIcon.setFocusableInTouchMode(true);
		downloadIcon.setFocusableInTouchMode(true);
		upgradeIcon.setFocusableInTouchMode(true);
		menuItems.add(personalIcon);
		menuItems.add(downloadIcon);
		menuItems.add(upgradeIcon);
		menuContainer.addView(personalIcon);
		menuContainer.addView(downloadIcon);
		// upgradeIcon is still created, listed in menuItems and given listeners, but it is placed
		// in the column only when the remove_upgrade_flag setting is false.
		if (!SystemInfo.getInstance().getBool("remove_upgrade_flag")) {
			menuContainer.addView(upgradeIcon);
		}
		personalList = createListView("Personal");
		downloadList = createListView("Download");
		checkUpdateList = createListView("Checkupdate");
		currentList = personalList;
		rootLayout.addView(menuContainer);
		rootLayout.addView(currentList);
		setContentView(rootLayout);
		personalIcon.setOnClickListener(menuClickListener);
		downloadIcon.setOnClickListener(menuClickListener);
		upgradeIcon.setOnClickListener(menuClickListener);
		personalIcon.setOnFocusChangeListener(menuFocusListener);
		downloadIcon.setOnFocusChangeListener(menuFocusListener);
		upgradeIcon.setOnFocusChangeListener(menuFocusListener);
		bindListView(personalList);
		bindListView(downloadList);
		bindListView(checkUpdateList);
		// applyTheme needs all three lists and icons, so it must follow their creation;
		// settingsModel is created last and loaded right away.
		applyTheme();
		release();
		settingsModel = new DownloadPathOptions(this);
		settingsModel.reload();
	}

	/**
	 * Each list gets its own SystemSettingAdapter loaded with the named category, and it fills the
	 * space beside the menu with fixed side margins.
	 */
	private ListView createListView(String name) {
		ListView listView = new ListView(context);
		LinearLayout.LayoutParams listLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		listLayout.leftMargin = listLeftMargin;
		listLayout.rightMargin = listRightMargin;
		listView.setLayoutParams(listLayout);
		listView.setFocusableInTouchMode(true);
		SystemSettingAdapter adapter = new SystemSettingAdapter(this, (byte) 0);
		adapter.loadCategory(name);
		listView.setAdapter(adapter);
		return listView;
	}

	@Override
	protected final void focusBackButton() {
		personalIcon.requestFocus();
	}

	private void bindListView(ListView listView) {
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnFocusChangeListener(itemFocusListener);
		// A new item-selected listener is made for each list, while the click and focus listeners
		// are shared.
		listView.setOnItemSelectedListener(new SystemSettingItemSelectedListener(this));
	}

	public final void applyTheme() {
		Theme theme = ThemeManager.getTheme();
		personalIcon.setBackgroundDrawable(theme.getDrawable(257099692, -1, -1));
		downloadIcon.setBackgroundDrawable(theme.getDrawable(116547964, -1, -1));
		upgradeIcon.setBackgroundDrawable(theme.getDrawable(1091245, -1, -1));
		applyListTheme(personalList);
		applyListTheme(downloadList);
		applyListTheme(checkUpdateList);
	}

	private static void applyListTheme(ListView listView) {
		Theme theme = ThemeManager.getTheme();
		listView.setCacheColorHint(theme.getColor(-1487148750));
		listView.setSelector(new ColorDrawable(theme.getColor(-1487148750)));
	}

	public final void release() {
	}

	/**
	 * Reads the value with readSetting, then runs a TabQuery built from type and that value. If
	 * the query result parses as an integer, it is returned as is; otherwise it is used as a
	 * resource key and replaced by that string. A result of "3" comes back as "3". When
	 * readSetting returns null, the method returns "".
	 */
	static String resolveSetting(int type, String key, int flags) {
		String result = "";
		String id = readSetting(key, flags);
		if (id != null) {
			result = TabQuery.create(15).setColumn(110)
					.whereInt(4, 3, type)
					.whereText(111, 9, id).execute().getStringValue();
			try {
				Integer.parseInt(result);
			} catch (NumberFormatException errors) {
				result = ResourceManager.getInstance().getString(result, "");
			}
		}
		return result;
	}

	/**
	 * flags picks the typed getter: 0 string, 1 boolean, 2 int, 5 double, each turned into text,
	 * so flags 1 with a true setting gives "true". Any other flags value returns null.
	 */
	static String readSetting(String key, int flags) {
		String value = null;
		switch (flags) {
		case 0: {
			value = SystemInfo.getInstance().getString(key);
			break;
		}
		case 1: {
			value = Boolean.toString(SystemInfo.getInstance().getBool(key));
			break;
		}
		case 2: {
			value = Integer.toString(SystemInfo.getInstance().getInt(key));
			break;
		}
		case 5: {
			value = Double.toString(SystemInfo.getInstance().getDouble(key));
			break;
		}
		}
		return value;
	}

	/**
	 * An empty settingsModel sends message 88 instead of opening the selector. Otherwise the
	 * selector travels under key 72, with key 77 set to true, in message 106, and params is
	 * recycled as soon as handleMessage returns.
	 */
	final void openSelectWidget() {
		if (settingsModel.isEmpty()) {
			handler.handleMessage(88, null, null);
		} else {
			SingleSelectListWidget selector = new SingleSelectListWidget(context, settingsModel);
			Message2 params = Message2.obtain().put(72,
					selector).put(77, Boolean.valueOf(true));
			handler.handleMessage(106, params, null);
			params.recycle();
		}
	}

	@Override
	public boolean processCommand(int event, Message2 params, Message2 results) {
		boolean isHandled = true;
		switch (event) {
		// 157 only reloads. 158 first sends 416, then reloads before openSelectWidget, so the
		// empty check and the new selector both see fresh data.
		case 157:
			refreshList();
			break;
		case 158:
			handler.handleMessage(416, null, null);
			refreshList();
			openSelectWidget();
			break;
		default:
			isHandled = false;
			break;
		}
		return isHandled;
	}

	/**
	 * Only the download list's adapter is notified; the other two lists are not refreshed here.
	 */
	private void refreshList() {
		settingsModel.reload();
		((SystemSettingAdapter) downloadList.getAdapter()).notifyDataSetChanged();
	}

    /**
     * The theme refresh of DialogEventListener is this class's applyTheme.
     */
    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    /**
     * The text refresh of DialogEventListener is this class's release.
     */
    @Override
    public void refresh() {
        release();
    }
}
