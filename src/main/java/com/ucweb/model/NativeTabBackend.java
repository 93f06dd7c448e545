/*
 * Implements TabBackend by passing each call to a DataMgrBridge that this object owns, and returns
 * whatever the bridge reports. Only the string and byte writers do work of their own: they turn
 * their input into bytes first and map any thrown exception to false. The other methods let
 * exceptions from the bridge propagate.
 */
package com.ucweb.model;

import android.util.Base64;

import com.ucweb.bridge.DataMgrBridge;

import java.io.UnsupportedEncodingException;

public final class NativeTabBackend implements TabBackend {
	/**
	 * Each backend owns one bridge, and every method delegates to it.
	 */
	private final DataMgrBridge nativeBridge= new DataMgrBridge();
	@Override
	public final boolean load(int dataType) {
		return this.nativeBridge.native_load(dataType);
	}
	@Override
	public final boolean reload(int dataType) {
		return this.nativeBridge.native_reload(dataType);
	}
	@Override
	public final boolean save(int dataType) {
		return this.nativeBridge.native_save(dataType);
	}
	@Override
	public final boolean saveAll() {
		return this.nativeBridge.native_saveAll();
	}
	@Override
	public final boolean onLanguagePreChange() {
		return this.nativeBridge.native_onLanguagePreChange();
	}
	@Override
	public final int createItem(int dataType, int parentId) {
		return this.nativeBridge.native_createItem(dataType, parentId);
	}
	@Override
	public final int getItemCount(int dataType, int parentId) {
		return this.nativeBridge.native_getItemCount(dataType, parentId);
	}
	@Override
	public final boolean deleteItem(int dataType, int itemId) {
		return this.nativeBridge.native_deleteItem(dataType, itemId);
	}
	@Override
	public final boolean updateItemBytes(byte[] bytes, int itemId) {
		// A null array returns false without reaching the bridge.
		if (bytes != null) {
			try {
				// The bytes are Base64-encoded with flags 0 (Base64.DEFAULT) and always written
				// with data type 71 and constant 31, because this method takes no data type.
				return this.nativeBridge.native_updateItemString(71, 31, Base64.encode(bytes, 0), itemId);
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}
	@Override
	public final boolean updateItemString(int dataType, int constant, String value, int itemId) {
		try {
			// A null value makes getBytes throw, and the general catch returns false; the bridge
			// gets UTF-8 bytes, never the String itself.
			return this.nativeBridge.native_updateItemString(
					dataType, constant, value.getBytes("UTF-8"), itemId);
		} catch (UnsupportedEncodingException e) {
			return false;
		} catch (Exception e) {
			return false;
		}
	}
	@Override
	public final boolean updateItemInt(int dataType, int constant, int action, int itemId) {
		return this.nativeBridge.native_updateItemInt(dataType, constant, action, itemId);
	}
}
