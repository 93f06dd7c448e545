/*
 * Checks whether a package is installed by asking the PackageManager for its application info. A
 * null or empty name, or a NameNotFoundException, gives false.
 */
package com.ucweb.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ucweb.core.GlobalContext;

public final class PackageUtil {
    
    public static boolean isPackageInstalled(String packageName) {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(packageName)) {
                GlobalContext.getPackageManager().getApplicationInfo(packageName, 1);
                result = true;
            }
        }
        catch (PackageManager.NameNotFoundException e) {
        }

        return result;
    }
}
