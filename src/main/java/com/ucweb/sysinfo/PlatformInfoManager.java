/*
 * Process-wide singleton that forwards reads and a few writes to a PlatformInfoProvider, which is
 * a new PlatformInfoImpl unless a fallback provider was set. The call that creates the instance
 * also registers a PlatformInfoReset, which clears both static fields so the next getInstance
 * builds a fresh instance.
 */
package com.ucweb.sysinfo;

import com.ucweb.callback.PreferenceReader;
import com.ucweb.core.LifecycleDispatcher;

public final class PlatformInfoManager implements PreferenceReader {
    static PlatformInfoManager instance;

    private final PlatformInfoProvider provider;

    /**
     * Used in place of PlatformInfoImpl only if set before the instance is created; a value set
     * later is not read until a reset.
     */
    static PlatformInfoProvider fallbackProvider;

    public static PlatformInfoManager getInstance() {
        if (instance == null) {
            instance = new PlatformInfoManager(
                    (fallbackProvider == null) ? new PlatformInfoImpl() : fallbackProvider);
            LifecycleDispatcher.addCallback(new PlatformInfoReset());
        }
        return instance;
    }

    private PlatformInfoManager(PlatformInfoProvider provider) {
        this.provider = provider;
    }

    @Override
    public final String readString(int info, String defaultValue) {
        return provider.getString(info, defaultValue);
    }

    @Override
    public final int readInt(int info, int defaultValue) {
        return provider.getInt(info, defaultValue);
    }

    @Override
    public final double readDouble(int info, double defaultValue) {
        return provider.getDouble(info, defaultValue);
    }

    @Override
    public final boolean isEnabled(int info) {
        return provider.getBoolean(info);
    }

    public final boolean setInt(int info, int value) {
        return provider.setInt(info, value);
    }

    @Override
    public final boolean isInRange(double brightness) {
        return provider.setDouble(45, brightness);
    }

    public final long getLong(int info) {
        return provider.getLong(info);
    }

    public final float getFloat() {
        return provider.getFloat();
    }

    public final long getLongByPath(String path) {
        // The code is fixed at 50, which PlatformInfoImpl maps to the available bytes at the path.
        return provider.getLongByPath(50, path);
    }
}
