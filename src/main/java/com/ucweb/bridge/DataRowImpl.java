/*
 * One result row of a native data set, addressed by a database id and a row id. Each getter asks
 * native code for one column of that row, decoding strings as UTF-8 and the blob column from
 * Base64.
 */
package com.ucweb.bridge;

import android.util.Base64;

import com.ucweb.model.TabRow;

import java.io.UnsupportedEncodingException;

class DataRowImpl implements TabRow {
    private final int[] columnIds;
    private final int database;
    private final int rowId;

    private native int nativeGetInt(int i, int i2, int i3);

    private native byte[] nativeGetString(int i, int i2, int i3);

    public DataRowImpl(int database, int rid, int[] columnIds) {
        this.database = database;
        this.rowId = rid;
        this.columnIds = columnIds;
    }

    @Override
    public final int getInt(int columnid) {
        return nativeGetInt(this.database, this.rowId, columnid);
    }

    @Override
    public final String getString(int columnid) {
        // Stays null when native code returns no bytes for the column.
        String retval = null;
        try {
            byte[] bytes = nativeGetString(this.database, this.rowId, columnid);
            if (bytes != null) {
                retval = new String(bytes, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
        }
        return retval;
    }

    // Column 52 holds Base64-encoded binary data.
    @Override
    public final byte[] getBlob() {
        byte[] data = nativeGetString(this.database, this.rowId, 52);
        if (data == null || data.length == 0) {
            // Null or empty data returns null rather than an empty array.
            return null;
        }
        // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException.
        return Base64.decode(data, 0);
    }
}
