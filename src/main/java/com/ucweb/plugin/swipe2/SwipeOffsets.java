package com.ucweb.plugin.swipe2;

import com.ucweb.ui.flux.animation2.StateProvider;

/**
 * Offsets for the swipe transition: one shared value returned as the tag
 * and one value per animated view.
 */
final class SwipeOffsets extends StateProvider {
    private float startOffset;
    private float[] values;

    /**
     * The start offset is returned by getTag. The array is kept as passed, one value per view in
     * setValues order.
     */
    public final void setOffsets(final float from, final float... to) {
        startOffset = from;
        values = to;
    }

    @Override
    public final boolean isAbsolute() {
        return true;
    }

    @Override
    public final boolean isSequential() {
        return true;
    }

    @Override
    public final Object getStartValue(final int index) {
        return values[index];
    }

    @Override
    public final Object getTag() {
        return startOffset;
    }
}
