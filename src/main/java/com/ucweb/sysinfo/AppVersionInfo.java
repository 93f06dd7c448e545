/*
 * Reads the running app's own package metadata from the package manager, one field per call. Each
 * method repeats the lookup for this package with flags 0 and returns a fallback when it throws:
 * null for the name fields, -1 for the version code.
 */
package com.ucweb.sysinfo;

import android.content.pm.PackageInfo;

import com.ucweb.core.GlobalContext;

final class AppVersionInfo {

    public static String getVersionName() {
        String version = null;
        try {
            PackageInfo packageInfo =
                    GlobalContext.getPackageManager()
                            .getPackageInfo(
                                    GlobalContext.getPackageName(),
                                    0);
            version = packageInfo.versionName;
        } catch (Exception nnfe) {
            nnfe.getMessage();
        }
        return version;
    }

    /**
     * The -1 fallback marks a failed lookup, and PlatformInfoImpl.getInt (code 37) turns any
     * negative result into the caller's default.
     */
    public static int getVersionCode() {
        int versionCode = -1;
        try {
            PackageInfo packageInfo =
                    GlobalContext.getPackageManager()
                            .getPackageInfo(
                                    GlobalContext.getPackageName(),
                                    0);
            versionCode = packageInfo.versionCode;
        } catch (Exception nnfe) {
            nnfe.getMessage();
        }
        return versionCode;
    }

    /**
     * Returns the name recorded in PackageInfo, not the one passed in for the lookup, or null on
     * failure.
     */
    public static String getPackageName() {
        String packageName = null;
        try {
            PackageInfo packageInfo =
                    GlobalContext.getPackageManager()
                            .getPackageInfo(
                                    GlobalContext.getPackageName(),
                                    0);
            packageName = packageInfo.packageName;
        } catch (Exception nnfe) {
            nnfe.getMessage();
        }
        return packageName;
    }
}
