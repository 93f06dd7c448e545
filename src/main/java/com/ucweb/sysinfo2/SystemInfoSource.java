/*
 * Defines typed key/value access to system settings, along with load, reload, save, reset and
 * config update operations. NativeSystemInfo implements it, and SystemInfo delegates every call to
 * an implementation.
 */
package com.ucweb.sysinfo2;

public interface SystemInfoSource {
    boolean getBool(String str);

    double getDouble(String str);

    int getInt(String str);

    String getString(String str);

    boolean load();

    boolean reload();

    boolean resetToDefault();

    boolean save(boolean z);

    boolean setBool(String str, boolean z);

    boolean setInt(String str, int i);

    boolean setString(String str, String str2);

    boolean updateConfig();
}
