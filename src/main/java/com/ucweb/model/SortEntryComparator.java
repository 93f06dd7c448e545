/*
 * Orders SortEntry objects by their keys for TopNSorter.
 */
package com.ucweb.model;

import java.util.Comparator;

final class SortEntryComparator implements Comparator {
    SortEntryComparator() {
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        SortEntry newLHS = (SortEntry) lhs;
        SortEntry newRHS = (SortEntry) rhs;
        // A null entry or key compares as equal. Keys must be mutually comparable, or compareTo
        // may throw ClassCastException.
        if (newLHS == null || newRHS == null || newLHS.key == null || newRHS.key == null) {
            return 0;
        }
        return newLHS.key.compareTo(newRHS.key);
    }
}
