/*
 * Supplies native code with device and process facts: the app data directory, a background-flag
 * file, cleaned-up model and OS version strings, the Wi-Fi MAC address, the maximum heap size, a
 * timestamp, and whether the current process is the download service. Every method is static and
 * reads from GlobalContext or Android system APIs. The only state is the flag file on disk, which
 * setBackgroundFlag creates and clearBackgroundFlag deletes at the path built by
 * getAppBackgroundFlagFilePath.
 */
package com.ucweb.breakpad;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.ucweb.annotation.CalledByNative;
import com.ucweb.core.GlobalContext;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashHandlerJNIHelper {
    @CalledByNative
    public static String getAppBackgroundFlagFilePath() {
        // Joins the app's data directory and the fixed name "backgroundflag", so both flag methods
        // act on the same file.
        return (getAppDir() + File.separator) + "backgroundflag";
    }

    @CalledByNative
    public static String getAppDir() {
        return GlobalContext.getCurrentContext().getApplicationInfo().dataDir;
    }

    @CalledByNative
    public static void setBackgroundFlag() {
        String crashFlagFile = getAppBackgroundFlagFilePath();
        File crashFlag = new File(crashFlagFile);
        if (!crashFlag.exists()) {
            try {
                // The file is created only when it is absent; an IOException is swallowed, so the
                // flag can stay unset without any error reaching the caller.
                crashFlag.createNewFile();
            } catch (IOException e) {
            }
        }
    }

    @CalledByNative
    public static void clearBackgroundFlag() {
        String crashFlagFile = getAppBackgroundFlagFilePath();
        File crashFlag = new File(crashFlagFile);
        if (crashFlag.exists()) {
            crashFlag.delete();
        }
    }

    @CalledByNative
    public static String getModel() {
        // Spaces, underscores and other symbols outside the character class become '-', so "X Y_2"
        // comes back as "X-Y-2".
        return Build.MODEL.replaceAll("[^0-9a-zA-Z-.]", "-");
    }

    @CalledByNative
    public static String getVersion() {
        return Build.VERSION.RELEASE.replaceAll("[^0-9a-zA-Z-.]", "-");
    }

    @CalledByNative
    public static String getMacAddress() {
        String MacAddr = null;
        try {
            WifiManager wifi = (WifiManager) GlobalContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            MacAddr = info.getMacAddress();
        } catch (Exception e) {
            if (e.getMessage() != null) {
                e.getMessage();
            }
        }
        if (MacAddr == null) {
            MacAddr = "";
        }
        // Colons are stripped, so "aa:bb:cc:dd:ee:ff" is returned as "aabbccddeeff"; any exception
        // while reading Wi-Fi info leaves an empty string.
        return MacAddr == null ? "" : MacAddr.replace(":", "");
    }

    @CalledByNative
    public static String getMaxHeapSize() {
        // The decimal byte count of the VM heap limit from Runtime.maxMemory.
        return String.format("%s", new Object[]{Long.valueOf(Runtime.getRuntime().maxMemory())});
    }

    @CalledByNative
    public static String getCurrentTime() {
        // Fourteen digits from year through second, using the default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    @CalledByNative
    public static boolean isDownloadProcess() {
        int pid = android.os.Process.myPid();
        // A process matches only if its pid is this process's pid and its name equals the download
        // service name, ignoring case; with no match the result is false.
        for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) GlobalContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (info.pid == pid && info.processName.equalsIgnoreCase("com.uc.browser.hd.DownloadService")) {
                return true;
            }
        }
        return false;
    }
}
