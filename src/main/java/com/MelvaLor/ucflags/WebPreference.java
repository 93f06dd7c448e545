/*
 * Wraps native flag storage in a lazily created singleton. getInstance re-queries the native
 * enabled state on every call, stores it in the shared static flag, and returns null while flags
 * are off. getString and getBoolean return defaults (empty string, false) whenever that flag is
 * false. The static helpers read an integer config under key 801 and a boolean under key 802, and
 * native code calls onValueChanged to push one watched key into CatalogAdapter.
 */
package com.MelvaLor.ucflags;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.webkit.utils.CatalogAdapter;

public class WebPreference {

    private static WebPreference instance = null;
    private static boolean enabled = false;

    public static int FLAG_ID_2 = 2;
    public static int FLAG_ID_201 = 201;
    public static int FLAG_ID_204 = 204;
    public static int FLAG_ID_205 = 205;
    public static int FLAG_ID_206 = 206;
    public static int FLAG_ID_210 = 210;
    public static int FLAG_ID_211 = 211;
    public static int FLAG_ID_212 = 212;
    public static int FLAG_ID_213 = 213;
    public static int FLAG_ID_215 = 215;
    public static int FLAG_ID_217 = 217;

    private native String nativeGetStringValue(int i);
    private native boolean nativeGetBooleanValue(int i);
    private native boolean nativeUcFlagsEnabled();

    public static WebPreference getInstance() {
        if(instance == null) {
            instance = new WebPreference();
        }
        // Refreshed on every call, so the instance getters follow whichever getInstance call
        // happened last.
        enabled = instance.nativeUcFlagsEnabled();
        if (!enabled) {
            return null;
        }
        return instance;
    }

    private static boolean isReady() {
        return getInstance()!=null && enabled;
    }

    public final boolean isNativeEnabled() {
        return nativeUcFlagsEnabled();
    }

    public final String getString(int key) {
        if(!enabled) {
            return "";
        }
        return nativeGetStringValue(key);
    }

    public final boolean getBoolean(int key) {
        if(!enabled) {
            return false;
        }
        return nativeGetBooleanValue(key);
    }

    /**
     * Accepts decimal or 0x-prefixed hex after trimming and lowercasing: " 0x1F " gives 31 and
     * "42" gives 42. An empty value, a parse failure or flags being off all give -1.
     */
    private static int parseConfigInt() {
        try {
            if (isReady()) {
                String res = getInstance().nativeGetStringValue(801);
                res = res.trim().toLowerCase();
                if (res.length() == 0) {
                    return -1;
                }
                if (res.startsWith("0x")) {
                    return Integer.parseInt(res.substring(2), 16);
                } else {
                    return Integer.parseInt(res);
                }
            }
        } catch (Throwable e) {
        }
        return -1;
    }

    /**
     * Returns true only for a handled key, which here is only 301. If getInstance returns null,
     * CatalogAdapter is disabled.
     */
    @Jni
    public static boolean onValueChanged(int key) {
        WebPreference pref = getInstance();
        boolean ret = true;
        switch (key) {
            case 301:
                CatalogAdapter.setEnabled(pref != null && pref.getBoolean(301));
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    public static int getConfigValue() {
        return parseConfigInt();
    }

    public static boolean isFeatureEnabled() {
        if (!isReady()) {
            return false;
        }
        return getInstance().nativeGetBooleanValue(802);
    }
}
