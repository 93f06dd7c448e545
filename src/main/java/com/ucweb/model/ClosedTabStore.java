/*
 * Keeps a capped list of closed tabs as data type 18 items in TabDataManager. getInstance builds
 * the singleton lazily and registers ClosedTabCleanup, which clears it, and the cap is read from
 * SystemInfo once per instance. addClosedTab may delete one existing item first, then creates an
 * item and writes the title and url into it.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.sysinfo2.SystemInfo;

public final class ClosedTabStore {
	static ClosedTabStore instance;
	/**
	 * The cap is compared with >=, so with a cap of 20 and 20 stored items one item is deleted
	 * before the new one is added.
	 */
	private final int maxCount = SystemInfo.getInstance().getInt(
			"closedtab_maxcount");

	public static ClosedTabStore getInstance() {
		if (instance == null) {
			instance = new ClosedTabStore();
			LifecycleDispatcher.addCallback(new ClosedTabCleanup());
		}
		return instance;
	}

	private ClosedTabStore() {
	}

	/**
	 * Static and counts with parent id -1 through countItems, so it needs no instance.
	 */
	public static int getClosedCount() {
		return TabDataManager.getInstance().countItems(18);
	}

	public final void addClosedTab(String title, String url) {
		TabDataManager manager = TabDataManager.getInstance();
		// drop the oldest entry once the limit is reached
		if (getClosedCount() >= this.maxCount) {
			// This query has no conditions, and only its first row is deleted; on an empty result
			// oldestId stays -1 and nothing is removed.
			TabCursor cursor = TabQuery.create(18).execute();
			int oldestId = -1;
			if (cursor.getCount() > 0) {
				oldestId = cursor.getRow(0).getInt(3);
			}
			if (oldestId != -1) {
				manager.deleteItem(18, oldestId);
			}
		}
		int newId = manager.createDefaultItem(18);
		// The fields are written only for a non-negative id, with the title going to 129 and the
		// url to 128.
		if (newId >= 0) {
			manager.updateItemString(18, 129, title, newId);
			manager.updateItemString(18, 128, url, newId);
		}
	}

	public static void removeClosedTab(int id) {
		// Negative ids are ignored.
		if (id >= 0) {
			TabDataManager.getInstance().deleteItem(18, id);
		}
	}
}
