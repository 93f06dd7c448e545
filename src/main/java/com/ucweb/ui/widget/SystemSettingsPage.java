/*
 * A settings page with a title bar above a list of ConfigItem rows shown by ItemListAdapter.
 * setData stores the title key and the items, then redraws the title and theme; both redraws run
 * again each time the page is attached. The static helpers turn an item action into a Message2 for
 * handler. Each helper recycles the message right after handleMessage returns, so the handler must
 * not keep it.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ConfigItem;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.view.UcListView;
import com.ucweb.util.ScreenUtil;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SystemSettingsPage extends LinearLayout implements CommandHandler {
	
	private static final int padding = ScreenUtil.scaleToPixels(15);

	private PanelTopTitleContainer titleContainer;
	private UcListView listView;
	ItemListAdapter adapter;

	MessageHandler handler;
	
	/**
	 * Maps item keys to the command ids that handleItemCommand sends; the constructor fills in
	 * four entries.
	 */
	HashMap<String, Integer> commandIds = new HashMap<String, Integer>(20);
	
	private List<ConfigItem> items;
	private String titleKey;

	static void handleItemCommand(SystemSettingsPage page, ConfigItem item) {
		Message2 msg = Message2.obtain().put(242, item);
		// If the key is absent from commandIds, get returns null here and intValue then throws a
		// NullPointerException.
		page.handler.handleMessage(page.commandIds.get(item.key).intValue(), msg, null);
		msg.recycle();
	}

	static void toggleItem(SystemSettingsPage page, ConfigItem item) {
		// The flag is flipped first so the message carries the new state. For example, an item
		// going from enabled to disabled sends false and 0 along with its key.
		item.enabled = !item.enabled;
		page.adapter.notifyDataSetInvalidated();
		Message2 msg = Message2.obtain();
		msg.put(244, Boolean.valueOf(item.enabled));
		msg.put(240, Integer.valueOf(!item.enabled ? 0 : 1));
		msg.put(243, item.key);
		page.handler.handleMessage(421, msg, null);
		msg.recycle();
	}

	static void selectItem(SystemSettingsPage page, ConfigItem item) {
		Message2 msg = Message2.obtain();
		msg.put(242, item);
		page.handler.handleMessage(415, msg, null);
		msg.recycle();
	}

	static void editItemValue(SystemSettingsPage page, ConfigItem item) {
		Message2 msg = Message2.obtain().put(188, item.resolvedValue).put(242, item);
		page.handler.handleMessage(594, msg, null);
		msg.recycle();
	}

	static void handleItemAction(SystemSettingsPage page, ConfigItem item) {
		Message2 msg = Message2.obtain().put(242, item);
		page.handler.handleMessage(1016, msg, null);
		msg.recycle();
	}

	@SuppressWarnings("boxing")
	public SystemSettingsPage(Context context, MessageHandler callback) {
		super(context);
		
		handler = callback;

		titleContainer = new PanelTopTitleContainer(context);
		titleContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				ScreenUtil.getDimensionPixels(2131492882)));
		// backClickListener is already set here, because field initializers run before the
		// constructor body even though they appear after it.
		titleContainer.getLeftContainer().setOnClickListener(backClickListener);

		adapter = new ItemListAdapter(context);
		
		listView = new UcListView(context);
		listView.setPadding(padding, 0, padding, 0);
		listView.setAdapter(adapter);
		listView.setHeaderDividersEnabled(false);
		listView.setOnItemClickListener(itemClickListener);
		listView.setVerticalScrollBarEnabled(false);
		
		setOrientation(LinearLayout.VERTICAL);
		addView(titleContainer);
		addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		commandIds.put("join_google_plus", 413);
		commandIds.put("help_and_feedback", 412);
		commandIds.put("cleardata", 425);
		commandIds.put("reset_default", 423);
	}
	
	private View.OnClickListener backClickListener = new SystemSettingsClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new SystemSettingsItemClickListener(this);
	
	public void setData(String title, List<ConfigItem> data) {
		titleKey = title;
		items = data;
		adapter.setItems(items);
		refreshTitle();
		refreshTheme();
	}

	@Override
	public boolean processCommand(int id, Message2 command, Message2 answer) {
		switch (id) {
		case 406:
			refreshTheme();
			break;
		case 400:
			refreshTitle();
			break;
		// These three commands share one effect: redraw the list from the adapter's current data.
		case 984:
		case 1113:
		case 1482:
			adapter.notifyDataSetChanged();
			break;
		}
		return false;
	}
	
	@Override
	protected void onAttachedToWindow() {
	    super.onAttachedToWindow();
		refreshTitle();
		refreshTheme();
		listView.requestFocus();
	}
	
	private void refreshTheme() {
		ThemeManager resources = ThemeHolder.getTheme();
		this.setBackgroundColor(resources.getColor(-1864502615));
		titleContainer.applyTheme();
		listView.applyTheme();
		adapter.notifyChanged();
	}

	private void refreshTitle() {
		// The title key doubles as the fallback text when no localized string exists.
		titleContainer.getTitleView().setText(ResourceManager.getInstance().getString(titleKey, titleKey));
		adapter.refresh();
	}
}
