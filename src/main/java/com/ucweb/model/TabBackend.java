/*
 * Storage operations that TabDataManager forwards one to one; it builds NativeTabBackend when no
 * defaultBackend is set. Writes report success as a boolean, and createItem returns an int that
 * callers use as the new item's id.
 */
package com.ucweb.model;

public interface TabBackend {
	boolean load(int dataType);
	boolean reload(int dataType);
	boolean save(int dataType);
	boolean saveAll();
	boolean onLanguagePreChange();
	int createItem(int dataType, int parentId);
	int getItemCount(int dataType, int parentId);
	boolean deleteItem(int dataType, int itemId);
	boolean updateItemBytes(byte[] bytes, int itemId);
	boolean updateItemString(int dataType, int constant, String value, int itemId);
	boolean updateItemInt(int dataType, int constant, int value, int itemId);
}
