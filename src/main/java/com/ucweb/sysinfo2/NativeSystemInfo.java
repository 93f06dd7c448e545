/*
 * Implements SystemInfoSource by forwarding every call to SystemInfoBridge's native methods, with
 * keys and values encoded as UTF-8 bytes. When a load succeeds on a new install, and whenever a
 * reset succeeds, the class writes default values and saves them through the SystemInfo singleton.
 * The getters turn negative native results into 0, and encoding failures fall back to "", 0 or
 * false.
 */
package com.ucweb.sysinfo2;

import com.ucweb.bridge.SystemInfoBridge;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo.VersionTracker;

import java.io.UnsupportedEncodingException;

public final class NativeSystemInfo implements SystemInfoSource {
    private SystemInfoBridge bridge;

    public NativeSystemInfo() {
        this.bridge = new SystemInfoBridge();
    }

    @Override
    public final boolean load() {
        boolean native_loadSystemInfo = this.bridge.native_loadSystemInfo();
        // Defaults are applied only when the native load succeeded and VersionTracker reports a
        // new install, so a normal start keeps the stored values.
        if (native_loadSystemInfo && VersionTracker.getInstance().isNewInstall()) {
            applyDefaults();
        }
        return native_loadSystemInfo;
    }

    @Override
    public final boolean reload() {
        return this.bridge.native_reloadSystemInfo();
    }

    @Override
    public final boolean save(boolean z) {
        return this.bridge.native_saveSystemInfo(z);
    }

    @Override
    public final boolean resetToDefault() {
        boolean native_resetToDefault = this.bridge.native_resetToDefault();
        if (native_resetToDefault) {
            applyDefaults();
        }
        return native_resetToDefault;
    }

    @Override
    public final boolean updateConfig() {
        return this.bridge.native_updateConfigIni();
    }

    @Override
    public final String getString(String str) {
        String str2 = "";
        try {
            // An empty native string keeps the "" default. UTF-8 is a charset every Java platform
            // must support, so the catch blocks in these methods are not expected to run.
            String str3 = new String(this.bridge.native_getSystemInfoString(str.getBytes("UTF-8")), "UTF-8");
            if (str3.length() > 0) {
                str2 = str3;
            }
        } catch (UnsupportedEncodingException e) {
        }
        return str2;
    }

    @Override
    public final int getInt(String str) {
        int i = -1;
        try {
            i = this.bridge.native_getSystemInfoInt(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        // A negative native value, or the -1 left by an encoding failure, becomes 0, so callers
        // cannot tell a missing key from a stored 0. For example, -5 returns 0; getDouble clamps
        // the same way.
        return i < 0 ? 0 : i;
    }

    @Override
    public final double getDouble(String str) {
        double d = -1.0d;
        try {
            d = this.bridge.native_getSystemInfoDouble(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return d < 0.0d ? 0.0d : d;
    }

    @Override
    public final boolean getBool(String str) {
        try {
            return this.bridge.native_getSystemInfoBool(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    @Override
    public final boolean setString(String str, String str2) {
        try {
            return this.bridge.native_setSystemInfoString(str.getBytes("UTF-8"), str2.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    @Override
    public final boolean setInt(String str, int i) {
        try {
            return this.bridge.native_setSystemInfoInt(str.getBytes("UTF-8"), i);
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    @Override
    public final boolean setBool(String str, boolean z) {
        try {
            return this.bridge.native_setSystemInfoBool(str.getBytes("UTF-8"), z);
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    /**
     * Saves through SystemInfo.getInstance(), which calls save(false) on whichever source the
     * singleton holds. That source may not be this object when an override is set.
     */
    private void applyDefaults() {
        setString("flash_plugin", PlatformInfoManager.getInstance().readString(54, ""));
        setString("ua", "mobile");
        SystemInfo.getInstance().save();
    }
}
