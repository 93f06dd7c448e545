package com.ucweb.core;

import com.ucweb.callback.LegacyMapper;
import com.ucweb.callback.PathResolver;
import com.ucweb.callback.PreferenceReader;
import com.ucweb.callback.StringCombiner;
import com.ucweb.callback.StringLookup;

/**
 * For tests that build views without the program's start: the native settings at their defaults,
 * optionally on a screen of the given size (settings 5 and 6), and no other components.
 */
public final class DefaultSettings implements ComponentProvider {
    private final int screenWidth;
    private final int screenHeight;

    public DefaultSettings() {
        this(-1, -1);
    }

    public DefaultSettings(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public PreferenceReader getNetworkComponent() {
        return new PreferenceReader() {
            public double readDouble(int bid, double defaultVal) { return defaultVal; }
            public int readInt(int bid, int defaultVal) {
                return bid == 5 && screenWidth >= 0 ? screenWidth : bid == 6 && screenHeight >= 0 ? screenHeight : defaultVal;
            }
            public String readString(int bid, String defaultVal) { return defaultVal; }
            public boolean isInRange(double value) { return false; }
            public boolean isEnabled(int bid) { return false; }
        };
    }
    public StringLookup getImageComponent() { return null; }
    public PathResolver getUiComponent() { return null; }
    public StringCombiner getStorageComponent() { return null; }
    public LegacyMapper getLegacyComponent() { return null; }
}
