/*
 * Acts as a process-wide facade over a SystemInfoSource. getInstance creates the singleton lazily,
 * using overrideImpl if it is set or a NativeSystemInfo otherwise, and it registers a
 * SystemInfoResetter with LifecycleDispatcher, which later nulls both static fields. Every other
 * method delegates directly to the source. An override takes effect only if it is set before the
 * first getInstance or after a reset.
 */
package com.ucweb.sysinfo2;

import com.ucweb.callback.StringLookup;
import com.ucweb.core.LifecycleDispatcher;

/**
 * The StringLookup methods are the typed getters: getString, getInt and getBool return the stored
 * string, int and boolean.
 */
public final class SystemInfo implements StringLookup {
    /**
     * Package-private, so that SystemInfoResetter can clear it.
     */
    static SystemInfo instance = null;
    static SystemInfoSource overrideImpl = null;
    private final SystemInfoSource impl;

    private SystemInfo(SystemInfoSource systemInfoSource) {
        this.impl = systemInfoSource;
    }

    public static SystemInfo getInstance() {
        if (instance == null) {
            instance = new SystemInfo(overrideImpl == null ? new NativeSystemInfo() : overrideImpl);
            // Each newly created instance registers its own resetter, so after a reset the next
            // getInstance registers another.
            LifecycleDispatcher.addCallback(new SystemInfoResetter());
        }
        return instance;
    }

    public final boolean load() {
        return this.impl.load();
    }

    public final boolean reload() {
        return this.impl.reload();
    }

    public final boolean save() {
        // save and saveAndApply differ only in the flag passed to the source's save, false here
        // and true below.
        return this.impl.save(false);
    }

    public final boolean saveAndApply() {
        return this.impl.save(true);
    }

    public final boolean updateConfig() {
        return this.impl.updateConfig();
    }

    public final boolean resetToDefault() {
        return this.impl.resetToDefault();
    }

    @Override
    public final String getString(String str) {
        return this.impl.getString(str);
    }

    @Override
    public final int getInt(String str) {
        return this.impl.getInt(str);
    }

    public final double getDouble(String str) {
        return this.impl.getDouble(str);
    }

    @Override
    public final boolean getBool(String str) {
        return this.impl.getBool(str);
    }

    public final boolean setString(String str, String str2) {
        return this.impl.setString(str, str2);
    }

    public final boolean setInt(String str, int i) {
        return this.impl.setInt(str, i);
    }

    public final boolean setBool(String str, boolean z) {
        return this.impl.setBool(str, z);
    }
}
