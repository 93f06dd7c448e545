/*
 * Hosts one WebContainer per tab, keyed by instance id in containers, and shows at most one of
 * them below a title bar in a vertical layout, with a progress bar laid over the title bar's lower
 * edge. Commands enter through processCommand. It handles host-wide ones itself, such as
 * destroying all tabs or saving and restoring them in a Bundle. It hands the rest to
 * dispatchCommand, which mostly routes them to the container whose id is under key 104 of the
 * message, or to activeTab when that key is absent. handleMessage relays tab events to the outer
 * handler given to the constructor, renumbering some of them, while showTabView swaps the view on
 * screen and records it in currentView.
 */
package com.ucweb.tv.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.util.ViewLayoutUtils;

@SuppressLint("ViewConstructor")
public class WebTabHost extends FrameLayout implements CommandHandler, MessageHandler {
	public final int tabBarHeight = ScreenScale.scaleForScreen(56, 2);
	
	final SparseArray<WebContainer> containers;
	private TitleBar titleBar;
	private WebTabProgressBar progressBar;
	
	LinearLayout tabContainer = null;
	View currentView;
	/**
	 * Stays -1 until a tab is switched to; dispatchCommand falls back to it when a message has no
	 * key 104.
	 */
	int activeTab = -1;
	
	private final MessageHandler messageHandler;
	
	// Shows the container of the given tab unless it is already the active one.
	static void switchToTab(WebTabHost host, int instance_id) {
		if (host.activeTab != instance_id) {
			host.activeTab = instance_id;
			host.showTabView(host.containers.get(instance_id));
		}
	}
	
	// Drops the tab's container and, if flagged, the view currently on screen.
	static void closeTab(WebTabHost host, int instance_id) {
		if (TabManager.getInstance().getBool(13, instance_id)) {
			host.tabContainer.removeView(host.currentView);
			host.currentView = null;
		}
		int index = host.containers.indexOfKey(instance_id);
		if (index >= 0) {
			host.containers.valueAt(index).destroy();
			host.containers.remove(instance_id);
		}
	}
	
	public WebTabHost(Context context, MessageHandler htmlhost) {
		super(context);
		messageHandler = htmlhost;
		containers = new SparseArray<WebContainer>();
		this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.VERTICAL);
		
		titleBar = new TitleBar(context);
		tabContainer.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabBarHeight));
		
		addView(tabContainer);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UcProgressBar.THUMB_SIZE, Gravity.TOP);
		// Pulls the bar up by half its thickness so it sits centred on the title bar's bottom
		// edge.
		lp.topMargin = tabBarHeight - UcProgressBar.THUMB_SIZE/2;
		progressBar = new WebTabProgressBar(context);
		addView(progressBar, lp);
		TabManager.getInstance().addListener(stateListener);
	}
	
	private void createTab(Message2 j1, Message2 j2) {
		// be_new marks a temporary message created here; it must be recycled at the end because no
		// caller holds it.
		boolean be_new = false;
		if (j1 == null) {
			j1 = Message2.obtain();
			be_new = true;
		}
		WebContainer web = new WebContainer(getContext(), this, j1, j2);
		web.setLayoutParams(ViewLayoutUtils.FILL_PARAMS);
		
		int i = web.instanceId;
		containers.append(i, web);
		
		// The new id goes into both messages so the caller can read it back from j2, as the
		// restore path in processCommand does.
		j1.put(104, i);
		if (j2 != null) {
			j2.put(104, i);
		}
		// The outer handler gets a copy, which is recycled right after the call, so j1 stays with
		// its owner.
		Message2 j3 = Message2.obtain(j1);
		j3.put(104, i);
		messageHandler.handleMessage(174, j3, null);
		j3.recycle();
		
		// Key 108 defaults to true, so content loads at once only when the message sets it to
		// false explicitly.
		if (!(Boolean) Message2.get(j1, 108, true)) {
			loadTabContent(i, j1);
		}
		
		if (be_new) {
			j1.recycle();
		}
		
		// One refresher runnable is created lazily and reused; each new tab posts it again, and
		// command 203 removes it.
		if (tabListener == null) {
			tabListener = new WebTabHostRefresher(this);
		}
		post(tabListener);
	}
	
	private void loadTabContent(int instance_id, Message2 j) {
		TabManager tm = TabManager.getInstance();
		WebContainer container = containers.get(instance_id);
		if (tm.getBool(8, instance_id)) {
			if (tm.getInt(15) == 3) {
				container.releaseCore();
			}
		}
		
		if (container.loadUrl(j)) {
			if (tm.getBool(13, instance_id)) {
				showTabView(container);
			}
			j.put(118, true);
			messageHandler.handleMessage(185, j, null);
			refreshActiveTab();
		}
	}
	
	private void notifyTabState(int instance_id, int state) {
		Message2 j = Message2.obtain().put(104, instance_id).put(109, state);
		messageHandler.handleMessage(178, j, null);
		j.recycle();
	}
	
	final void showTabView(View v) {
		if (currentView != v) {
			if (currentView != null) {
				tabContainer.removeView(currentView);
			}
			if (v.getParent() != this) {
				tabContainer.addView(v);
			}
			currentView = v;
		}
	}
	
	final void refreshActiveTab() {
		// The selected tab comes from TabManager rather than from activeTab; when no container has
		// that id, the call does nothing.
		int a = TabManager.getInstance().getInt(11);
		WebContainer container = containers.get(a);
		if (container != null) {
			container.processCommand(1168, null, null);
		}
	}
	
	@Override
	public boolean processCommand(int cmd_id, Message2 j1, Message2 j2) {
		boolean b = false;
		switch (cmd_id) {
		case 6:
			refreshActiveTab();
			b = true;
			break;
		case 203:
			// The pending refresher is cancelled first so it cannot run after every container is
			// destroyed and the array is cleared.
			if (tabListener != null) {
				removeCallbacks(tabListener);
				tabListener = null;
			}
			int size = containers.size();
			for (int i = 0; i < size; i++) {
				containers.valueAt(i).destroy();
			}
			containers.clear();
			b = true;
			break;
		case 211:
			Bundle bundle = (Bundle) j1.get(76, true);
			TabManager tm = TabManager.getInstance();
			// Saved layout: one state Bundle per tab under its index as a string, parallel arrays
			// of URLs and states, and tab_active_index. Example: tab ids 5 and 7 with 7 selected
			// save tab_active_index 1; when flag 9 is set, the id compared is 0 instead.
			int tab_count = tm.getInt(17);
			String[] tab_urls = new String[tab_count];
			int[] tab_states = new int[tab_count];
			for (int i = 0; i < tab_count; i++) {
				int tab_id = tm.getInt(19, i);
				tab_states[i] = tm.getInt(15, tab_id);
				WebContainer c = containers.get(tab_id);
				tab_urls[i] = c.getCurrentUrl();
				Bundle b_new = c.saveState();
				bundle.putBundle(String.valueOf(i), b_new);
				boolean is_home_active = tm.getBool(9);
				int a = is_home_active ? 0 : tm.getInt(11);
				if (tab_id == a) {
					bundle.putInt("tab_active_index", i);
				}
			}
			bundle.putStringArray("tab_urls", tab_urls);
			bundle.putIntArray("tab_homepage_states", tab_states);
			b = true;
			break;
		case 216:
			Bundle old_bundle = (Bundle) j1.get(76, true);
			String[] tab_urls1 = old_bundle.getStringArray("tab_urls");
			int[] tab_states1 = old_bundle.getIntArray("tab_homepage_states");
			// Without saved states the break leaves b false, so 216 falls through to
			// dispatchCommand, whose default returns false.
			if ((tab_states1 == null) || (tab_states1.length == 0)) {
				break;
			}
			int av = old_bundle.getInt("tab_active_index");
			// One message and one result holder are reused for every tab: j is cleared on each
			// pass, while createTab simply overwrites key 104 in create_result.
			Message2 j = Message2.obtain();
			Message2 create_result = Message2.obtain();
			int a_id = -1;
			for (int it = 0; it < tab_states1.length; it++) {
				int state = tab_states1[it];
				j.clear();
				String url = tab_urls1[it];
				// Only state 0 puts false under 108, so createTab loads those tabs at once. States
				// 2 and 3 with a URL are loaded just below, and other states stay unloaded.
				boolean b_new = state != 0;
				j.put(37, url);
				j.put(108, b_new);
				j.put(288, true);
				j.put(343, true);
				j.put(119, old_bundle.getBundle(String.valueOf(it)));
				createTab(j, create_result);
				int new_id = (Integer) create_result.get(104, true);
				if (!TextUtils.isEmpty(url) && ((state == 2) || (state == 3))) {
					WebContainer container = containers.get(new_id);
					container.loadUrl(j);
				}
				notifyTabState(new_id, tab_states1[it]);
				// Keeps the new id of the tab that sat at the saved active index; it stays -1 if
				// none matched and is reported in j2 under key 174.
				a_id = it == av ? new_id : a_id;
			}
			j.recycle();
			create_result.recycle();
			if (j2 != null) {
				j2.put(174, Integer.valueOf(a_id));
			}
			b = true;
			break;
		}
		return b ? true : dispatchCommand(cmd_id, j1, j2);
	}
	
	private boolean dispatchCommand(int ii, Message2 j1, Message2 j2) {
		boolean b = false;
		// Key 104 names the target tab; without it the active tab is used, which is -1 before any
		// switch.
		int a_id = (Integer) Message2.get(j1, 104, activeTab);
		switch (ii) {
		case 41:
		case 200:
		case 201:
		case 593:
		case 598:
		case 603:
		case 608:
		case 763:
		case 1088:
		case 1168:
		case 1324:
		case 1326:
		case 1403:
		case 1404:
		case 1405:
		case 1406:
		case 1407:
		case 1600:
			// These commands go to the target container unchanged; with no tab they are dropped
			// but still count as handled.
			if (a_id >= 0) {
				WebContainer c = containers.get(a_id);
				c.processCommand(ii, j1, j2);
			}
			break;
		case 43:
			if (a_id >= 0) {
				WebContainer c = containers.get(a_id);
				c.processCommand(ii, j1, j2);
				break;
			}
			// With no tab, command 43 answers false under key 226 in j2 instead of forwarding.
			j2.put(226, false);
			break;
		case 73:
			j2.put(354, containers.get(a_id).captureBitmap());
			break;
		case 74:
			containers.get(a_id).disableDrawingCache();
			break;
		case 87:
			WebContainer container = containers.get(a_id);
			container.releaseCore();
			break;
		case 486:
		case 487:
			// Commands 486 and 487 reach the title bar and the progress bar before the tab's
			// container.
			titleBar.processCommand(ii, j1, j2);
			progressBar.processCommand(ii, j1, j2);
			if (a_id >= 0) {
				WebContainer c = containers.get(a_id);
				c.processCommand(ii, j1, j2);
			}
			break;
		case 545:
			createTab(j1, j2);
			break;
		case 558:
			loadTabContent(a_id, j1);
			break;
		case 563:
			boolean is_create_in_bg = TabManager.getInstance().getBool(13, a_id);
			if (is_create_in_bg) {
				WebContainer hidden_container = containers.get(a_id);
				hidden_container.stop();
			}
			notifyTabState(a_id, 3);
			break;
		case 568:
			WebContainer c = containers.get(a_id);
			// A tab that can go back is only paused and the method returns true. Otherwise the tab
			// is stopped, its URL is cleared, state 3 is reported and the outer handler gets
			// message 11, and the method returns false. In both branches the active tab is
			// refreshed and the common return true is skipped.
			if (c.canGoBack()) {
				b = true;
				c.pause();
			} else {
				b = false;
				c.stop();
				c.clearUrl();
				notifyTabState(a_id, 3);
				messageHandler.handleMessage(11, null, null);
			}
			refreshActiveTab();
			return b;
		case 573:
			TabManager tm = TabManager.getInstance();
			boolean is_selected = a_id == tm.getInt(11);
			WebContainer container1 = containers.get(a_id);
			boolean has_error = tm.getBool(8, a_id);
			// With flag 8 set, only the selected tab in TabManager state 3 is handled: it is
			// shown, then either loaded again through loadTabContent while navigating or announced
			// with 185 and 189. Without flag 8, a tab that can go forward is resumed. Any other
			// case returns false.
			if (has_error) {
				if (is_selected && tm.getInt(15, a_id) == 3) {
					showTabView(container1);
					int instance_id = container1.instanceId;
					Message2 msg = Message2.obtain();
					msg.put(104, instance_id);
					msg.put(60, container1.getTitle());
					msg.put(37, container1.getCurrentUrl());
					if (container1.isNavigating()) {
						loadTabContent(instance_id, msg);
					} else {
						messageHandler.handleMessage(185, msg, null);
						messageHandler.handleMessage(189, msg, null);
					}
					msg.recycle();
					b = true;
				}
			} else if (container1.canGoForward()) {
				container1.resume();
				b = true;
			}
			refreshActiveTab();
			return b;
		case 578:
			WebContainer container3 = containers.get(a_id);
			container3.reload();
			break;
		case 583:
			WebContainer container2 = containers.get(a_id);
			container2.stop();
			break;
		case 617:
			// The container for that id, or null when SparseArray has none, is handed back in j2
			// under key 72.
			int id = (Integer) Message2.get(j1, 104, activeTab);
			WebContainer webc = containers.get(id);
			j2.put(72, webc);
			break;
		// Unknown commands return false; every case that breaks out of the switch returns true.
		default:
			return b;
		}
		return true;
	}
	
	@Override
	public boolean handleMessage(int i, Message2 j1, Message2 j2) {
		boolean b = false;
		// Only messages carrying key 116 are treated as tab events. Its id is copied to key 104 so
		// that dispatchCommand and the lookups below address that tab.
		Integer instance_id = (Integer) Message2.get(j1, 116, null);
		if (instance_id != null) {
			j1.put(104, instance_id);
			int a_id = (Integer) j1.get(104, true);
			b = true;
			// Most events are renumbered for the outer handler (226 to 185, 227 to 189, 228 to
			// 193, 828 to 826). Event 14 runs as command 568, and 247 fills in the title and
			// navigation flags before sending three notifications.
			switch (i) {
			case 14:
				dispatchCommand(568, j1, j2);
				break;
			case 226:
				messageHandler.handleMessage(185, j1, null);
				break;
			case 227:
				messageHandler.handleMessage(189, j1, null);
				break;
			case 228:
				messageHandler.handleMessage(193, j1, null);
				break;
			case 247:
				WebContainer container = containers.get(a_id);
				j1.put(60, container.getTitle());
				j1.put(150, container.canGoBack());
				j1.put(151, container.canGoForward());
				messageHandler.handleMessage(197, j1, null);
				messageHandler.handleMessage(189, j1, null);
				messageHandler.handleMessage(205, j1, null);
				break;
			case 254:
				messageHandler.handleMessage(254, j1, j2);
				break;
			case 828:
				messageHandler.handleMessage(826, j1, j2);
				break;
			default:
				b = false;
				break;
			}
		}
		// Anything not handled, including messages without key 116, goes to the outer handler with
		// j1 as modified above.
		return b ? true : messageHandler.handleMessage(i, j1, j2);
	}
	
	/**
	 * Created on the first createTab and set back to null by command 203.
	 */
	private Runnable tabListener = null;
	
	private final Refreshable stateListener = new WebTabHostListener(this);
}
