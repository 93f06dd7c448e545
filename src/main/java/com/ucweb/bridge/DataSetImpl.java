/*
 * Result set of a DBBridge select. Native code sets the database id, row ids and column ids
 * through the private setters. Rows are then built on demand as DataRowImpl objects that share the
 * column array. getIntValue and getStringValue read a single-cell result, and iteration goes
 * through DataSetIterator.
 */
package com.ucweb.bridge;

import com.ucweb.annotation.CalledByNative;
import com.ucweb.model.TabRow;
import com.ucweb.model.TabCursor;

import java.util.Iterator;

class DataSetImpl implements TabCursor {
    private int[] columnIds = null;
    private int database = 74;
    private int[] rowIds = null;

    public DataSetImpl() {
    }

    @CalledByNative
    private void setDatabase(int db) {
        this.database = db;
    }

    @CalledByNative
    private void setIds(int[] ids) {
        this.rowIds = ids;
    }

    @CalledByNative
    private void setColumns(int[] columns) {
        this.columnIds = columns;
    }

    @Override
    public final TabRow getRow(int row) {
        // Valid rows run from 0 to getCount()-1, so with 3 rows, row 3 throws; with no row ids set
        // the count is 0 and row 0 throws.
        if (row > getCount() - 1) {
            throw new IndexOutOfBoundsException();
        }
        return new DataRowImpl(this.database, this.rowIds[row], this.columnIds);
    }

    private TabRow getSingleRow() {
        // Scalar reads need exactly one row and one column; a result with two rows throws here.
        if (this.rowIds.length == 1 && this.columnIds.length == 1) {
            return new DataRowImpl(this.database, this.rowIds[0], this.columnIds);
        }
        throw new RuntimeException("Invalid mIds.length or mColumns.length");
    }

    @Override
    public final int getCount() {
        return this.rowIds == null ? 0 : this.rowIds.length;
    }

    @Override
    public final int getIntValue() {
        // An empty result gives -1 instead of throwing.
        return getCount() == 0 ? -1 : getSingleRow().getInt(this.columnIds[0]);
    }

    @Override
    public final String getStringValue() {
        // An empty result gives null instead of throwing.
        return getCount() == 0 ? null : getSingleRow().getString(this.columnIds[0]);
    }

    @Override
    public Iterator<TabRow> iterator() {
        return new DataSetIterator(this, (byte) 0);
    }
}
