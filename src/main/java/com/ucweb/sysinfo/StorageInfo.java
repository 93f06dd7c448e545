/*
 * Picks a storage root from the writable, visible directories under the base directory that
 * PlatformInfoManager returns for code 63, defaulting to "/mnt". When the standard external
 * storage directory is mounted and listed there, it is preferred.
 */
package com.ucweb.sysinfo;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class StorageInfo {

    public static boolean hasMultipleStorages() {
        List<String> mountPointList = listMountPoints();
        return mountPointList != null && mountPointList.size() > 1;
    }

    public static boolean isStorageAvailable() {
        return getStoragePath() != null;
    }

    public static String getStoragePath() {
        List<String> predefinedList = listMountPoints();
        String defaultStoragePath = Environment
                .getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory().getAbsolutePath() : null;

        // With no listed directories, or when the external directory is among them, the external
        // path is returned; it is null when storage is not mounted, and isStorageAvailable then
        // reports false.
        if (predefinedList == null || predefinedList.size() <= 0
                || predefinedList.contains(defaultStoragePath)) {
            return defaultStoragePath;
        }

        final String internalStorage = "/mnt/sdcard";
        // Otherwise "/mnt/sdcard" wins if it is listed, and if not, the first directory in
        // listFiles order, which the platform does not fix.
        return predefinedList.contains(internalStorage) ? internalStorage
                : predefinedList.get(0);
    }

    private static List<String> listMountPoints() {
        List<String> ret = null;
        File baseDir =
                new File(PlatformInfoManager.getInstance().readString(63, "/mnt"));
        if (baseDir.exists() && !baseDir.isHidden()) {
            File[] candidateDirs = baseDir.listFiles();
            if (candidateDirs != null) {
                ret = new ArrayList<String>();
                for (File dir : candidateDirs) {
                    if (dir.isDirectory() && !dir.isHidden() && dir.canWrite()) {
                        ret.add(dir.getAbsolutePath());
                    }
                }
            }
        }
        return ret;
    }
}
