/*
 * Keeps up to three singletons, one each for data types 5, 48 and 51, that read and change a tree
 * of items for that type. Each read builds a new TabQuery and takes its value from the resulting
 * cursor. Writes go through ActionService action 19 (prepareAction, set attributes, requestSync)
 * or through TabDataManager.updateItemInt, and most of them then notify the DataSetObservers
 * registered on the instance. Each singleton registers its cleanup callback when it is built, and
 * that callback clears the singleton and unregisters its observers.
 */
package com.ucweb.model;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ucweb.bridge.DBBridge;
import com.ucweb.controller.RecordTable;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.source.BookmarkSource;
import com.ucweb.model.source.Source;
import com.ucweb.service.ActionService;
import com.ucweb.service.FaviconLoader;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class TabStore {
	/**
	 * Computed once at class initialisation by scaling 32 with ScreenUtil.
	 */
	public static float iconSize = ScreenUtil.scaleValue(32.0f);
	static TabStore mainInstance = null;
	static TabStore subInstance = null;
	static TabStore archiveInstance = null;
	/**
	 * Stays -1 until getInstance assigns 5, 48 or 51, and every query and action on the instance
	 * uses this value.
	 */
	private int dataType = -1;
	/**
	 * dispatchChange notifies these observers, and the cleanup callbacks call unregisterAll on
	 * them.
	 */
	DataSetObservable observers = new DataSetObservable();

	/**
	 * Returns null for any type other than 5, 48 or 51. The first call for a type builds that
	 * singleton and registers its cleanup; later calls return the same object and reassign the
	 * same type. For example, calling getInstance(48) twice returns archiveInstance both times,
	 * with one ArchiveTabCleanup registered.
	 */
	public static TabStore getInstance(int dataType) {
		TabStore instance = null;
		switch (dataType) {
			case 5:
				if (mainInstance == null) {
					mainInstance = new TabStore();
					LifecycleDispatcher.addCallback(new MainTabCleanup());
				}
				mainInstance.dataType = 5;
				instance = mainInstance;
				break;
			case 48:
				if (archiveInstance == null) {
					archiveInstance = new TabStore();
					LifecycleDispatcher.addCallback(new ArchiveTabCleanup());
				}
				archiveInstance.dataType = 48;
				instance = archiveInstance;
				break;
			case 51:
				if (subInstance == null) {
					subInstance = new TabStore();
					LifecycleDispatcher.addCallback(new SubTabCleanup());
				}
				subInstance.dataType = 51;
				instance = subInstance;
				break;
		}
		return instance;
	}

	/**
	 * Notifies observers on each singleton that currently exists and skips those that are null.
	 */
	public static void notifyAllInstances() {
		if (mainInstance != null) {
			mainInstance.dispatchChange();
		}
		if (subInstance != null) {
			subInstance.dispatchChange();
		}
		if (archiveInstance != null) {
			archiveInstance.dispatchChange();
		}
	}

	private TabStore() {
	}

	/**
	 * Requests 138 under action 19 with type attribute 10 and parentId, then reads the new id from
	 * field 181 of the reply and sets the item's column 42 to 0. On success observers are notified
	 * twice, once by setItemState and once at the end. If prepareAction fails or the reply is
	 * null, no state is written but observers are still notified.
	 */
	public final void createItem(int parentId, String title) {
		int itemId = -1;
		if (ActionService.prepareAction(19)) {
			ActionService.setIntAttribute(19, 222, this.dataType);
			ActionService.setStringAttribute(19, 219, title);
			ActionService.setIntAttribute(19, 223, 10);
			ActionService.setIntAttribute(19, 216, parentId);
			RecordTable result = ActionService.requestSync(19, 138);
			if (result != null) {
				itemId = ((Integer) result.getInt2(181)).intValue();
			}
		}
		if (itemId != -1) {
			setItemState(itemId, false, true);
		}
		dispatchChange();
	}

	/**
	 * Sends the same request as createItem, plus the url in attribute 220 and type attribute 11.
	 * Returns the new id, or -1 when prepareAction fails or no reply comes back.
	 */
	public final int createItemWithUrl(int parentId, String title, String url) {
		int itemId = -1;
		if (ActionService.prepareAction(19)) {
			ActionService.setIntAttribute(19, 222, this.dataType);
			ActionService.setStringAttribute(19, 219, title);
			ActionService.setStringAttribute(19, 220, url);
			ActionService.setIntAttribute(19, 223, 11);
			ActionService.setIntAttribute(19, 216, parentId);
			RecordTable result = ActionService.requestSync(19, 138);
			if (result != null) {
				itemId = ((Integer) result.getInt2(181)).intValue();
			}
		}
		if (itemId != -1) {
			setItemState(itemId, false, true);
		}
		dispatchChange();
		return itemId;
	}

	public final void addObserver(DataSetObserver observer) {
		this.observers.registerObserver(observer);
	}

	public final void removeObserver(DataSetObserver observer) {
		this.observers.unregisterObserver(observer);
	}

	/**
	 * Request 142 carries the item id in 225 and the value in 226, and observers are notified only
	 * when prepareAction succeeds.
	 */
	public final void updateItemValue(int itemId, int value) {
		if (ActionService.prepareAction(19)) {
			ActionService.setIntAttribute(19, 222, this.dataType);
			ActionService.setIntAttribute(19, 225, itemId);
			ActionService.setIntAttribute(19, 226, value);
			ActionService.requestSync(19, 142);
			dispatchChange();
		}
	}

	private void dispatchChange() {
		if (this.observers != null) {
			this.observers.notifyChanged();
		}
	}

	/**
	 * Returns column 4 of the row whose column 3 equals itemId; applyItemState follows these
	 * values step by step up to the root id.
	 */
	public final int getNextId(int itemId) {
		return TabQuery.create(this.dataType).setColumn(4).whereInt(3, 3, itemId).execute().getIntValue();
	}

	/**
	 * Returns null when index is outside 0..count-1, which includes every index on an empty
	 * cursor; otherwise it copies columns 3, 39, 40, 6 and 42 of that row.
	 */
	private static TabInfo buildTabInfo(TabCursor cursor, int index) {
		if (index < 0 || index >= cursor.getCount()) {
			return null;
		}
		TabInfo info = new TabInfo();
		TabRow row = cursor.getRow(index);
		info.id = row.getInt(3);
		info.title = row.getString(39);
		info.url = row.getString(40);
		info.type = row.getInt(6);
		info.openFlag = row.getInt(42);
		return info;
	}

	/**
	 * Takes row 0 of a query on column 3, so it returns null when nothing matches.
	 */
	public final TabInfo getTabInfo(int itemId) {
		return buildTabInfo(TabQuery.create(this.dataType).whereInt(3, 3, itemId).execute(), 0);
	}

	/**
	 * Takes the rows whose column 4 equals parentId, ordered by column 41 and then column 43, and
	 * index picks a position within that order.
	 */
	public final TabInfo getChildInfo(int parentId, int index) {
		return buildTabInfo(TabQuery.create(this.dataType).whereInt(4, 3, parentId).addFilter(41, 1).addFilter(
				43, 6).execute(), index);
	}

	/**
	 * Uses the same query and ordering as getChildInfo, so equal arguments select the same row,
	 * but returns -1 instead of null when index is out of range.
	 */
	public final int getChildId(int parentId, int index) {
		TabCursor cursor = TabQuery.create(this.dataType).whereInt(4, 3, parentId).addFilter(41, 1).addFilter(
				43, 6).execute();
		if (index < 0 || index >= cursor.getCount()) {
			return -1;
		}
		return cursor.getRow(index).getInt(3);
	}

	/**
	 * True only when getTitle returns a string with at least one character.
	 */
	public final boolean hasNonEmptyTitle(int id) {
		String title = getTitle(id);
		return title != null && !"".equals(title);
	}

	public final String getTitle(int itemId) {
		return TabQuery.create(this.dataType).setColumn(39).whereInt(3, 3, itemId).execute().getStringValue();
	}

	public final String getUrl(int itemId) {
		return TabQuery.create(this.dataType).setColumn(40).whereInt(3, 3, itemId).execute().getStringValue();
	}

	/**
	 * True only when column 6 equals 10, the same number that createItem sends as attribute 223.
	 */
	public final boolean isNavigable(int itemId) {
		return TabQuery.create(this.dataType).setColumn(6).whereInt(3, 3, itemId).execute().getIntValue() == 10;
	}

	/**
	 * Returns the backend's item count for this data type with itemId passed as the parent id, so
	 * the result is a count rather than a column value.
	 */
	public final int getStoredValue(int itemId) {
		return TabDataManager.getInstance().getItemCount(this.dataType, itemId);
	}

	/**
	 * Counts only the rows whose column 5 equals the root id and does not descend further.
	 */
	public final int getChildCount() {
		int rootId = DBBridge.getRootId(this.dataType);
		return TabQuery.create(this.dataType).whereInt(5, 3, rootId).execute().getCount();
	}

	/**
	 * Request 141 carries the id in 215 and the new title and url in 219 and 220, and observers
	 * are notified only after prepareAction succeeds.
	 */
	public final void updateItemInfo(int itemId, String title, String url) {
		if (ActionService.prepareAction(19)) {
			ActionService.setIntAttribute(19, 222, this.dataType);
			ActionService.setIntAttribute(19, 215, itemId);
			ActionService.setStringAttribute(19, 219, title);
			ActionService.setStringAttribute(19, 220, url);
			ActionService.requestSync(19, 141);
			dispatchChange();
		}
	}

	/**
	 * Writes 1 or 0 into column 42 directly through TabDataManager; passing notify false lets
	 * loops notify once at the end.
	 */
	private void setItemState(int itemId, boolean openFlag, boolean notify) {
		TabDataManager.getInstance().updateItemInt(this.dataType, 42, openFlag ? 1 : 0, itemId);
		if (notify) {
			dispatchChange();
		}
	}

	/**
	 * Sets the flag on each row whose column 5 equals parentId without notifying, one level only,
	 * then notifies once, even when no row matched.
	 */
	public final void setChildrenState(int parentId, boolean openFlag) {
		for (TabRow row : TabQuery.create(this.dataType).whereInt(5, 3, parentId).execute()) {
			setItemState(row.getInt(3), openFlag, false);
		}
		dispatchChange();
	}

	/**
	 * Sets the item's flag, then also the flags of its direct children when isNavigable is true.
	 * Only when cascade is true and openFlag is false does it climb through getNextId and clear
	 * each item it reaches. For example, if item 7 has next id 4 and item 4 has next id equal to
	 * the root, it clears 7, then 4, then stops.
	 */
	public final void applyItemState(int itemId, boolean openFlag, boolean cascade) {
		setItemState(itemId, openFlag, true);
		if (isNavigable(itemId)) {
			setChildrenState(itemId, openFlag);
		}
		if (cascade && !openFlag) {
			// walk up towards the root, clearing the flag on every item passed
			while (true) {
				itemId = getNextId(itemId);
				// The root id is fetched again on every pass, and the root's own flag is never
				// written.
				if (itemId != DBBridge.getRootId(this.dataType)) {
					setItemState(itemId, false, true);
				} else {
					return;
				}
			}
		}
	}

	/**
	 * Removes each row whose column 4 equals parentId and whose column 42 is 1, one removeItem per
	 * row, so observers get one notification per removed row.
	 */
	public final void removeChildren(int parentId) {
		for (TabRow row : TabQuery.create(this.dataType).whereInt(4, 3, parentId).whereInt(42, 3, 1).execute()) {
			removeItem(row.getInt(3));
		}
	}

	/**
	 * Uses the same filter as removeChildren, so it returns how many rows that call would remove.
	 */
	public final int countOpenChildren(int parentId) {
		return TabQuery.create(this.dataType).whereInt(4, 3, parentId).whereInt(42, 3, 1).execute().getCount();
	}

	/**
	 * Sends request 143 for this data type and does not notify observers.
	 */
	public final void commit() {
		if (ActionService.prepareAction(19)) {
			ActionService.setIntAttribute(19, 222, this.dataType);
			ActionService.requestSync(19, 143);
		}
	}

	/**
	 * Request 140 carries the id in 215, and observers are notified even when prepareAction fails.
	 */
	public final void removeItem(int itemId) {
		if (ActionService.prepareAction(19)) {
			ActionService.setIntAttribute(19, 222, this.dataType);
			ActionService.setIntAttribute(19, 215, itemId);
			ActionService.requestSync(19, 140);
		}
		dispatchChange();
	}

	/**
	 * Walks the rows whose column 4 equals parentId, and a null url returns false. A row whose
	 * column 42 is 1 is searched recursively when checkChildren is true and skipped otherwise.
	 * Only the other rows have their normalized column 40 compared with the normalized url. The
	 * recursion passes the already-normalized url, so each level normalizes it again.
	 */
	public final boolean containsUrl(String url, int parentId, boolean checkChildren) {
		if (url != null) {
			String normalizedUrl = StringUtils.normalize(url);
			for (TabRow row : TabQuery.create(this.dataType).whereInt(4, 3, parentId).execute()) {
				boolean isOpen = row.getInt(42) == 1;
				if (checkChildren && isOpen) {
					if (containsUrl(normalizedUrl, row.getInt(3), true)) {
						return true;
					}
				} else if (isOpen) {
					continue;
				} else if (normalizedUrl.equals(StringUtils.normalize(row.getString(40)))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Runs a mode 10 query with operator 9 on column 39 under parentId, and a null title returns
	 * false without querying.
	 */
	public final boolean containsTitle(String title, int parentId) {
		return title != null && TabQuery.create(this.dataType).setMode(10).whereInt(4, 3, parentId).whereText(
				39, 9, title).execute().getCount() > 0;
	}

	/**
	 * Returns a new list built from the rows directly under the root; fillItems does not recurse,
	 * so deeper rows are not included.
	 */
	public final List<Source> getAllItems(boolean normalize) {
		List<Source> items = new ArrayList<Source>();
		fillItems(items, DBBridge.getRootId(this.dataType), normalize);
		return items;
	}

	private void fillItems(List<Source> list, int parentId, boolean normalize) {
		// Runs a mode 11 query on column 5. The url, normalized when asked, goes both into the
		// BookmarkSource and into the favicon lookup, so normalize also changes which favicon is
		// fetched.
		for (TabRow row : TabQuery.create(this.dataType).setMode(11).whereInt(5, 3, parentId).execute()) {
			String url = row.getString(40);
			if (normalize) {
				url = StringUtils.normalize(url);
			}
			row.getInt(3);
			String title = row.getString(39);
			Bitmap favicon = FaviconLoader.getInstance().getFavicon(url, 0);
			list.add(new BookmarkSource(url, title, favicon));
		}
	}

	/**
	 * Passes the url to operator 9 unchanged, unlike containsUrl, which normalizes it first.
	 */
	public final boolean containsUrlAtRoot(String url) {
		return TabQuery.create(this.dataType).whereInt(5, 3, DBBridge.getRootId(this.dataType)).whereText(
				40, 9, url).execute().getCount() > 0;
	}

	/**
	 * Appends column 3 of each matching row under parentId, one level only.
	 */
	private void collectIdsByUrl(List<Integer> list, String url, int parentId) {
		for (TabRow row : TabQuery.create(this.dataType).whereInt(5, 3, parentId).whereText(40, 9, url).execute()) {
			list.add(Integer.valueOf(row.getInt(3)));
		}
	}

	/**
	 * True when no row under parentId has column 42 equal to 0. For example, two children that
	 * both have flag 1 give true.
	 */
	public final boolean isLeaf(int parentId) {
		return TabQuery.create(this.dataType).whereInt(5, 3, parentId).whereInt(42, 3, 0).execute().getCount() == 0;
	}

	/**
	 * Sends the same request as removeItem, but notifies only when prepareAction succeeds.
	 */
	public final void deleteItem(int itemId) {
		if (ActionService.prepareAction(19)) {
			ActionService.setIntAttribute(19, 222, this.dataType);
			ActionService.setIntAttribute(19, 215, itemId);
			ActionService.requestSync(19, 140);
			dispatchChange();
		}
	}

	/**
	 * Returns null rather than an empty list for a null or empty url. Otherwise it returns the ids
	 * of the rows directly under the root that match the url, and that list may be empty.
	 */
	public final List<Integer> getIdsByUrl(String url) {
		if (url == null || TextUtils.isEmpty(url)) {
			return null;
		}
		List<Integer> ids = new ArrayList<Integer>();
		collectIdsByUrl(ids, url, DBBridge.getRootId(this.dataType));
		return ids;
	}
}
