/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of DataMgrBridge: items are created, written, counted and deleted in the in-memory tables
 * of NativeTables, and saved to the app's files folder; a table is read from there when it is first
 * used, so load has nothing more to do; the language switch has nothing to do.
 */
package com.ucweb.bridge;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DataMgrBridge.class, isInAndroidSdk = false)
public class ShadowDataMgrBridge {
    @Implementation
    protected boolean native_load(int dataType) {
        NativeTables.rootId(dataType);
        return true;
    }

    @Implementation
    protected boolean native_reload(int dataType) {
        return native_load(dataType);
    }

    @Implementation
    protected boolean native_save(int dataType) {
        return NativeTables.save(dataType);
    }

    @Implementation
    protected boolean native_saveAll() {
        return NativeTables.saveAll();
    }

    @Implementation
    protected boolean native_onLanguagePreChange() {
        return true;
    }

    @Implementation
    protected int native_createItem(int dataType, int parentId) {
        return NativeTables.createItem(dataType, parentId);
    }

    @Implementation
    protected int native_getItemCount(int dataType, int parentId) {
        return NativeTables.countChildren(dataType, parentId);
    }

    @Implementation
    protected boolean native_deleteItem(int dataType, int itemId) {
        return NativeTables.deleteItem(dataType, itemId);
    }

    @Implementation
    protected boolean native_updateItemInt(int dataType, int column, int value, int itemId) {
        return NativeTables.setValue(dataType, column, value, itemId);
    }

    @Implementation
    protected boolean native_updateItemString(int dataType, int column, byte[] value, int itemId) {
        return NativeTables.setValue(dataType, column, new String(value, StandardCharsets.UTF_8), itemId);
    }
}
