/*
 * Supplies display metrics by reading numbered values from the registry's network component on
 * every call, with nothing cached, so a value changed there shows up on the next read.
 */
package com.ucweb.util;

import com.ucweb.core.ComponentRegistry;

public final class DimensionProviderImpl implements DimensionProvider {
    public DimensionProviderImpl() {
    }

    @Override
    public final float getScale() {
        // Both scale getters fall back to 1.0 when the key is absent, and the integer getters fall
        // back to 0.
        return (float)ComponentRegistry.getInstance().getNetworkComponent().readDouble(33, 1.0d);
    }

    @Override
    public final float getInchScale() {
        return (float)ComponentRegistry.getInstance().getNetworkComponent().readDouble(3, 1.0d);
    }

    @Override
    public final int getMaxWidth() {
        return ComponentRegistry.getInstance().getNetworkComponent().readInt(5, 0);
    }

    @Override
    public final int getMaxHeight() {
        return ComponentRegistry.getInstance().getNetworkComponent().readInt(6, 0);
    }

    @Override
    public final int getPadding() {
        return ComponentRegistry.getInstance().getNetworkComponent().readInt(9, 0);
    }
}
