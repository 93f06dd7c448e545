/*
 * Computes byte counts and a used-space fraction for the filesystem that holds a path, through
 * StatFs. Each method returns 0 for an empty path or when no StatFs can be built, and createStatFs
 * falls back to the external storage root when the path itself fails.
 */
package com.ucweb.sysinfo;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

final class StatFsUtil {

    public static long getAvailableBytes(String path) {
        long availableSpace = 0;
        if (!TextUtils.isEmpty(path)) {
            StatFs statFs = createStatFs(path);
            if (statFs != null) {
                final long blockSizeBytes = statFs.getBlockSize();
                // blockSizeBytes is a long, so the product is computed in 64 bits: 4096 times
                // 1,000,000 blocks is 4,096,000,000, which is beyond int range.
                availableSpace = blockSizeBytes * statFs.getAvailableBlocks();
            }
        }
        return availableSpace;
    }

    public static long getUsedBytes(String path) {
        long usedSpace = 0;
        if (!TextUtils.isEmpty(path)) {
            StatFs statFs = createStatFs(path);
            if (statFs != null) {
                final long blockSizeBytes = statFs.getBlockSize();
                // Used space is all blocks minus the available ones, so blocks reserved by the
                // filesystem count as used.
                usedSpace = blockSizeBytes * ((long) statFs.getBlockCount() - statFs.getAvailableBlocks());
            }
        }
        return usedSpace;
    }

    public static long getTotalBytes(String path) {
        long totalSpace = 0;
        if (!TextUtils.isEmpty(path)) {
            StatFs statFs = createStatFs(path);
            if (statFs != null) {
                totalSpace = (long) statFs.getBlockSize() * statFs.getBlockCount();
            }
        }
        return totalSpace;
    }

    public static float getUsedRatio(String path) {
        float usedSpaceRatio = 0;
        if (!TextUtils.isEmpty(path)) {
            StatFs statFs = createStatFs(path);
            if (statFs != null) {
                final long blockCount = statFs.getBlockCount();
                // For example, 1000 blocks with 250 available gives (1000 - 250) / 1000 = 0.75.
                usedSpaceRatio = (float) (blockCount - statFs.getAvailableBlocks()) / blockCount;
            }
        }
        return usedSpaceRatio;
    }

    /**
     * On a bad path the stats describe external storage instead, if it is mounted; otherwise this
     * returns null and callers return 0.
     */
    private static StatFs createStatFs(String path) {
        StatFs statFs = null;
        try {
            statFs = new StatFs(path);
        } catch (Exception ex) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File externalPath = Environment.getExternalStorageDirectory();
                statFs = new StatFs(externalPath.getPath());
            }
        }
        return statFs;
    }
}
