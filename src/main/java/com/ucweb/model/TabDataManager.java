/*
 * Lazily built singleton that forwards every storage call to one TabBackend, which is fixed when
 * the singleton is constructed. getInstance takes defaultBackend if package code has set it before
 * the first call, and otherwise creates a NativeTabBackend. It then registers TabDataCleanup,
 * which nulls both statics. Changing defaultBackend after construction has no effect until that
 * cleanup has run and getInstance builds a new manager.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleDispatcher;

public final class TabDataManager {
	static TabDataManager instance;
	/**
	 * Read only while the singleton is being built, and TabDataCleanup resets it to null.
	 */
	static TabBackend defaultBackend;
	private final TabBackend backend;

	public static TabDataManager getInstance() {
		if (instance == null) {
			TabDataManager tabDataManager = new TabDataManager(
					defaultBackend == null ? new NativeTabBackend() :
							defaultBackend);
			instance = tabDataManager;
			LifecycleDispatcher.addCallback(new TabDataCleanup());
		}
		return instance;
	}

	private TabDataManager(TabBackend tabBackend) {
		this.backend = tabBackend;
	}

	public final boolean load(int dataType) {
		return this.backend.load(dataType);
	}

	public final boolean reload(int dataType) {
		return this.backend.reload(dataType);
	}

	public final boolean save(int dataType) {
		return this.backend.save(dataType);
	}

	public final boolean saveAll() {
		return this.backend.saveAll();
	}

	public final boolean onLanguagePreChange() {
		return this.backend.onLanguagePreChange();
	}

	/**
	 * Passes parent id -1, the same value countItems uses, and ClosedTabStore relies on both for
	 * its type 18 list.
	 */
	public final int createDefaultItem(int dataType) {
		return createItem(dataType, -1);
	}

	public final int createItem(int dataType, int parentId) {
		return this.backend.createItem(dataType, parentId);
	}

	public final int countItems(int dataType) {
		return this.backend.getItemCount(dataType, -1);
	}

	/**
	 * Unlike countItems, this passes the caller's parent id; TabStore.getStoredValue passes an
	 * item id here.
	 */
	public final int getItemCount(int dataType, int parentId) {
		return this.backend.getItemCount(dataType, parentId);
	}

	public final boolean deleteItem(int dataType, int itemId) {
		return this.backend.deleteItem(dataType, itemId);
	}

	/**
	 * Takes no data type; NativeTabBackend writes these bytes to a fixed data type.
	 */
	public final boolean updateItemBytes(byte[] bytes, int itemId) {
		return this.backend.updateItemBytes(bytes, itemId);
	}

	public final boolean updateItemString(int dataType, int constant, String value, int itemId) {
		return this.backend.updateItemString(dataType, constant, value, itemId);
	}

	public final boolean updateItemInt(int dataType, int constant, int value, int itemId) {
		return this.backend.updateItemInt(dataType, constant, value, itemId);
	}
}
