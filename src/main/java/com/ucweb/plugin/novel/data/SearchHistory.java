/*
 * Keeps novel search terms in tab table 17 through TabDataManager. Adding a term removes an
 * earlier row found for the same text, or the first row when the table is full, then appends a new
 * row and saves the table. The limit comes from the novel_search_history_count setting, read once
 * when the class loads.
 */
package com.ucweb.plugin.novel.data;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.TabCursor;
import com.ucweb.model.TabDataManager;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;
import com.ucweb.sysinfo2.SystemInfo;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistory {
	private static String TAG = "SearchHistoryData";
	static SearchHistory instance = null;
	private static final int maxEntries = SystemInfo.getInstance().getInt("novel_search_history_count");
		
	public static SearchHistory getInstance() {
		if (instance == null) {
			LifecycleDispatcher.addCallback(new SearchHistoryCleaner());
			instance = new SearchHistory();
		}
		return instance;
	}

	public static void clearHistory() {
		TabDataManager manager = TabDataManager.getInstance();
		// Deletes with id -1 directly, bypassing removeAt's positive-id check, then saves.
		manager.deleteItem(17, -1);
		trimHistory();
	}
	
	private static boolean removeAt(int index) {
		// Only ids above 0 are deleted; 0 or any negative id returns false without touching the
		// table.
		if (index > 0) {
			return TabDataManager.getInstance().deleteItem(17, index);
		} else {
			return false;
		}
	}	
	
	public static void addHistory(String newHisotry) {
		// Only spaces are stripped for this test, so a term made of tabs alone is still stored.
		if (newHisotry == null || newHisotry.replaceAll(" ", "").equals("")) {
			return;
		}
		TabDataManager manager = TabDataManager.getInstance();
		// Counted before any removal: with a limit of 10 and 10 rows, the first row is dropped and
		// the new one brings the count back to 10.
		int entries = manager.countItems(17);
	    int index = newHisotry != null ? TabQuery.create(17)
			.setColumn(3).whereText(126, 9, newHisotry)
			.execute().getIntValue() : -1;
		if (index >= 0) {
			removeAt(index);
		} else {
			if (entries >= maxEntries) {
				TabCursor cursor = TabQuery.create(17).execute();
				if (cursor.getCount() > 0) {
					removeAt(cursor.getRow(0).getInt(3));
				}
			}
		}
		int itemId = manager.createDefaultItem(17);
		// The text is written only when a row id above 0 was created.
		if (itemId > 0) {
			manager.updateItemString(17, 126, newHisotry, itemId);			
		}
		trimHistory();
	}
	
	private static void trimHistory() {
		TabDataManager.getInstance().save(17);
	}
	
	public static List<String> getHistoryList() {
		List<String> history = new ArrayList<String>();
		for (TabRow row : TabQuery.create(17).execute()) {
			String text = row.getString(126);
			// A repeated term keeps only its first position in table order.
			if (!history.contains(text)) {
				history.add(text);
			}
		}
		return history;
	}
}
