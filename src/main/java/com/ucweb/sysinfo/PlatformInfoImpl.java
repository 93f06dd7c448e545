/*
 * Answers numbered platform queries: each typed getter switches on an integer code, fetches the
 * value from an Android API, a helper in this package or the native bridge, and maps a missing
 * value to the caller's default or to a fixed fallback. The bridge is created in the constructor
 * and returns some values as UTF-8 bytes. Setters send a few codes back to screen metrics and
 * window brightness. Storage queries share getSdcardPath and getDataDirPath, whose paths
 * StatFsUtil measures.
 */
package com.ucweb.sysinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import com.ucweb.bridge.PlatformInfoBridge;
import com.ucweb.core.GlobalContext;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenMetrics;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

public final class PlatformInfoImpl implements PlatformInfoProvider {
    /**
     * Set only in the constructor; getBridgeString and getBoolean skip native lookups while it is
     * null.
     */
    private PlatformInfoBridge bridge = null;

    public PlatformInfoImpl() {
        bridge = new PlatformInfoBridge(this);
        // Called once per instance, right after the bridge is given this provider and before any
        // getter can query it.
        bridge.native_contruct();
    }

    /**
     * Returns null if the UTF-8 charset is unsupported, and callers treat that as an empty value.
     */
    private static String decodeUtf8(byte[] arr) {
        String s = null;
        try {
            s = new String(arr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return s;
    }

    /**
     * Returns the bridge's value for infoType, or defaultValue when there is no bridge, the bytes
     * are null or zero-length, or the decoded text is empty. For example, getSdcardPath calls this
     * with code 63 and "/mnt", and gets "/mnt" back when no bytes come from the bridge.
     */
    private String getBridgeString(int infoType, String defaultValue) {
        String result = null;
        if (bridge != null) {
            byte arr[] = bridge.native_getPlatformAdapterValue(infoType);
            if (arr != null && arr.length != 0) {
                result = decodeUtf8(arr);
                if (!TextUtils.isEmpty(result)) {
                    defaultValue = result;
                }
            }
        }
        return defaultValue;
    }

    @Override
    public final String getString(int infoType, String defaultValue) {
        String result = null;
        switch (infoType) {
        case 1:
            result = Settings.Secure.getString(GlobalContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            break;
        case 24:
            result = GlobalContext.getAppContext().getDir("external", 0).getAbsolutePath();
            break;
        case 22:
            result = GlobalContext.getAppContext().getFilesDir().getAbsolutePath();
            break;
        case 54:
        case 55:
        case 63:
        case 64:
            // These four codes come from the native bridge with "" as the inner default, so a
            // missing value also ends as the caller's default.
            result = getBridgeString(infoType, "");
            break;
        case 21:
            result = getDataDirPath();
            break;
        case 39:
            result = CookieDbPaths.getCookieDbPath(true);
            break;
        case 40:
            result = CookieDbPaths.getCookieDbPath(false);
            break;
        case 25:
            result = getSdcardPath();
            break;
        case 11:
            result = TelephonyInfo.getDeviceId2();
            break;
        case 12:
            result = TelephonyInfo.getSubscriberId2();
            break;
        case 13:
            result = MacAddressInfo.getMacAddress2();
            break;
        case 10:
            // Estimates the memory still available: the heap ceiling minus the Java heap in use
            // (total minus free) minus native heap allocation. For example, max 256 MB, total 100,
            // free 40 and native 30 give 256 - (60 + 30) = 166 MB, returned in bytes; a negative
            // figure is not empty and is returned as is.
            result = String.valueOf(Runtime.getRuntime().maxMemory()
                    - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory() + Debug
                            .getNativeHeapAllocatedSize()));
            break;
        case 30:
            result = UserAgentProvider.getUserAgent();
            break;
        case 31:
            result = Locale.getDefault().getLanguage();
            break;
        case 32:
            result = Locale.getDefault().getCountry();
            break;
        case 28:
            result = Build.MODEL;
            break;
        case 27:
            result = Build.VERSION.RELEASE;
            break;
        case 42:
            result = HardwareInfo.getCpuAbi();
            break;
        case 36:
            result = AppVersionInfo.getVersionName();
            break;
        case 38:
            // Codes 30 and 38 return the same user-agent string.
            result = UserAgentProvider.getUserAgent();
            break;
        case 44:
            result = AppVersionInfo.getPackageName();
            break;
        case 18: {
            // With no active network, result is null; it is then set to "" and replaced by
            // defaultValue at the end.
            NetworkInfo info = ((ConnectivityManager) GlobalContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getActiveNetworkInfo();
            result = (info != null) ? info.getTypeName() : null;

            if (result == null) {
                result = "";
            }
            break;
        }
        case 19: {
            NetworkInfo info = ((ConnectivityManager) GlobalContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getActiveNetworkInfo();
            result = (info != null) ? info.getExtraInfo() : null;

            if (result == null) {
                result = "";
            }

            // Leading and trailing runs of double quotes are removed after trimming, so the text
            // "net"  with spaces around it becomes net.
            if (!result.isEmpty()) {
                result = result.trim();
                result = result.replaceFirst("^\"+", "");
                result = result.replaceFirst("\"+$", "");
            }
            break;
        }
        // Codes 14 to 16 are recognized but yield null, so they always return defaultValue.
        case 14:
            result = null;
            break;
        case 15:
            result = null;
            break;
        case 16:
            result = null;
            break;
        }

        return TextUtils.isEmpty(result) ? defaultValue : result;
    }

    @Override
    public final int getInt(int info, int defaultValue) {
        int result = -1;
        switch (info) {
        case 2:
            result = ScreenMetrics.getDensityDpi();
            break;
        case 5:
            result = ScreenMetrics.getScreenWidth();
            break;
        case 6:
            result = ScreenMetrics.getScreenHeight();
            break;
        case 8:
            result = ScreenMetrics.getCachedWidth();
            break;
        case 9:
            result = ScreenMetrics.getCachedHeight();
            break;
        case 26:
            result = Build.VERSION.SDK_INT;
            break;
        case 29:
            result = ScreenBrightness.getBrightness();
            break;
        case 37:
            result = AppVersionInfo.getVersionCode();
            break;
        case 35:
            result = GlobalContext.getResources().getConfiguration().orientation;
            break;
        case 41:
            result = HardwareInfo.getTotalMemoryKb();
            break;
        case 43:
            // Free external storage in KB, or 0 when storage is not mounted. The product is
            // computed in long before the division, so 4096-byte blocks times 1,000,000 blocks
            // gives 4,096,000,000 bytes, which becomes 4,000,000 KB before the int cast.
            result = 0;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                result = (int) ((blockSize * availableBlocks) / 1024L);
            }
            break;
        case 17: {
            NetworkInfo info2 = ((ConnectivityManager) GlobalContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getActiveNetworkInfo();
            result = (info2 == null) ? -1 : info2.getType();
            break;
        }
        }

        return ((result < 0) ? defaultValue : result);
    }

    @Override
    public final double getDouble(int info, double defaultValue) {
        // The same negative sentinel applies, so a negative window screenBrightness, such as the
        // platform's -1 for no override, returns defaultValue.
        double result = -1;
        switch (info) {
        case 33:
            result = ScreenMetrics.getDensity();
            break;
        case 34:
            result = ScreenMetrics.getScaledDensity();
            break;
        case 3:
            result = ScreenMetrics.getXdpi();
            break;
        case 4:
            result = ScreenMetrics.getYdpi();
            break;
        case 7:
            result = DisplayHelper.getScreenInches();
            break;
        case 45:
            result = GlobalContext.getCurrentWindow()
                            .getAttributes().screenBrightness;
            break;
        }

        return ((result < 0.0) ? defaultValue : result);
    }

    @Override
    public final boolean getBoolean(int info) {
        boolean result = false;
        switch (info) {
        case 20: {
            NetworkInfo info2 = ((ConnectivityManager) GlobalContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getActiveNetworkInfo();
            result = info2 == null ? false : info2.isConnected();
            break;
        }
        case 53:
        case 57:
        case 58:
        case 59:
        case 60:
        case 61:
        case 62:
        case 65:
        case 66:
        case 67:
        case 68:
        case 69:
        case 70:
        case 71:
        case 72:
            // A native flag is true only when the bridge returns non-empty text other than "0".
            // For example, "1" gives true, while "0" or no bytes gives false.
            if (bridge != null) {
                byte arr[] = bridge.native_getPlatformAdapterValue(info);
                String result2;
                if (arr != null && arr.length != 0) {
                    result2 = decodeUtf8(arr);
                    if (!TextUtils.isEmpty(result2)
                            && !result2.equalsIgnoreCase("0")) {
                        result = true;
                    }
                }
            }
            break;
        }
        return result;
    }

    @Override
    public final boolean setInt(int infoType, int value) {
        boolean success = false;
        switch (infoType) {
        case 8:
            success = ScreenMetrics.setCachedWidth(value);
            break;
        case 9:
            success = ScreenMetrics.setCachedHeight(value);
            break;
        case 29:
            success = ScreenBrightness.setBrightness(value);
            break;
        }
        return success;
    }

    @Override
    public final boolean setDouble(int infoType, double value) {
        boolean success = false;
        switch (infoType) {
        case 45:
            success = ScreenBrightness.setBrightness(value);
            break;
        }
        return success;
    }

    @Override
    public final long getLong(int infoType) {
        long result = 0L;
        switch (infoType) {
        case 23:
            result = StatFsUtil.getAvailableBytes(getDataDirPath());
            break;
        case 46:
            result = StatFsUtil.getAvailableBytes(getSdcardPath());
            break;
        case 47:
            result = StatFsUtil.getTotalBytes(getSdcardPath());
            break;
        case 48:
            result = StatFsUtil.getUsedBytes(getSdcardPath());
            break;
        }
        return result;
    }

    @Override
    public final float getFloat() {
        return StatFsUtil.getUsedRatio(getSdcardPath());
    }

    /**
     * Prefers the mount point that StorageInfo picks. When that is empty, the path is built from
     * bridge codes 63 and 64 with defaults "/mnt" and "sdcard", which gives "/mnt/sdcard"; a
     * folder name that starts with "/" is used alone.
     */
    private String getSdcardPath() {
        String result = StorageInfo.getStoragePath();
        if (TextUtils.isEmpty(result)) {
            String searchPath = getBridgeString(63, "/mnt");
            String folderName = getBridgeString(64, "sdcard");

            if (!folderName.startsWith("/"))
                result = searchPath + "/" + folderName;
            else
                result = folderName;
        }
        return result;
    }

    /**
     * Returns dataDir with exactly one trailing slash. "/data/x" becomes "/data/x/", and
     * "/data/x/" first becomes "/data/x//" and then loses the last character. Without a dataDir
     * the result is "/data/data/" plus the package name plus "/".
     */
    private static String getDataDirPath() {
        ApplicationInfo appInfo = GlobalContext.getAppContext().getApplicationInfo();
        String result = null;
        if (appInfo.dataDir != null) {
            String tempDataDir = appInfo.dataDir;

            result = (tempDataDir == null) ? "/" : tempDataDir.trim() + "/";

            if ((result.length() > 2)
                    && (result.charAt(result.length() - 2) == '/')) {
                result = result.substring(0, result.length() - 1);
            }
        }
        else {
            result = "/data/data/" + appInfo.packageName + "/";
        }

        return result;
    }

    @Override
    public final long getLongByPath(int type,String path) {
        long result = 0;
        switch (type) {
        case 50:
            result = StatFsUtil.getAvailableBytes(path);
            break;
        }
        return result;
    }
}
