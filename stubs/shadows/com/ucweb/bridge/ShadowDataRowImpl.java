/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of DataRowImpl: each read answers the value held in NativeTables for the row's data type,
 * item id and column.
 */
package com.ucweb.bridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ucweb.bridge.DataRowImpl", isInAndroidSdk = false)
public class ShadowDataRowImpl {
    @Implementation
    protected int nativeGetInt(int dataType, int itemId, int column) {
        return NativeTables.getInt(dataType, itemId, column);
    }

    @Implementation
    protected byte[] nativeGetString(int dataType, int itemId, int column) {
        return NativeTables.getString(dataType, itemId, column);
    }
}
