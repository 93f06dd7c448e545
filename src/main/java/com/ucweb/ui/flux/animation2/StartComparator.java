package com.ucweb.ui.flux.animation2;

import java.util.Comparator;

/** Sort children with their effectiveValue which have add start delay into. */
final class StartComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        final int v1 = ((Transition) o1).getEffectiveValue();
        final int v2 = ((Transition) o2).getEffectiveValue();
        // Ascending start. Object sorting is stable, so equal starts keep their order.
        return v1 - v2;
    }
}
