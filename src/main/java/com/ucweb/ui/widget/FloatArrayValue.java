/*
 * Supplies animation state where every index starts at 0 and ends at the float that setValues
 * stored at that index. It reports itself as neither sequential nor absolute, and it has no tag.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.flux.animation2.StateProvider;

final class FloatArrayValue extends StateProvider {
    private float[] values;

    public final void setValues(final float... floatValues) {
        values = floatValues;
    }

    @Override
    public final Object getEndValue(final int i) {
        return values[i];
    }

    @Override
    public final Object getStartValue(final int i) {
        return 0;
    }

    @Override
    public final boolean isSequential() {
        return false;
    }

    @Override
    public final boolean isAbsolute() {
        return false;
    }

    @Override
    public final Object getTag() {
        return null;
    }
}
