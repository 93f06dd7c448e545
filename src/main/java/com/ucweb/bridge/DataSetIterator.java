/*
 * Walks a DataSetImpl by position, returning getRow for indexes 0 up to getCount()-1, and rejects
 * removal.
 */
package com.ucweb.bridge;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class DataSetIterator implements Iterator {
    final DataSetImpl dataSet;
    private int index;

    private DataSetIterator(DataSetImpl dataSet) {
        this.dataSet = dataSet;
        this.index = 0;
    }

    /**
     * The extra byte parameter only selects this package-visible constructor; DataSetImpl passes
     * 0.
     */
    DataSetIterator(DataSetImpl dataSet, byte b) {
        this(dataSet);
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            DataSetImpl dataSetImpl = this.dataSet;
            int i = this.index;
            this.index = i + 1;
            return dataSetImpl.getRow(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final boolean hasNext() {
        // Equivalent to index < count: with 2 rows, indexes 0 and 1 are returned and hasNext is
        // false at 2. The count is read again on every call.
        return this.index <= this.dataSet.getCount() + -1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
