package com.ucweb.ui.flux.animation2;

import java.util.Comparator;

/** Sort children with pivot value and its updating progress. */
final class PivotComparator implements Comparator {

    /** The pivot number that will decide the order apex. */
    public int pivot;

    @Override
    public final int compare(Object o1, Object o2) {
        Transition a1 = (Transition) o1;
        Transition a2 = (Transition) o2;

        int v1 = a1.getEffectiveValue();
        int v2 = a2.getEffectiveValue();

        // Check if pivot is 'bigger equal' than each start value.
        // The mask values are set to 0(false) or 1(true).
        int m1 = pivot >= v1 ? 1 : 0;
        int m2 = pivot >= v2 ? 1 : 0;

        // Not-yet-started children sort first, latest start first; started ones follow, earliest
        // end first.
        return m1 != m2 ?
                (m1 != 0 ? 1 : -1)
                : (m1 != 0 ? a1.duration + v1 - (a2.duration + v2) : v2 - v1);
    }
}
