/*
 * Normalizes paths, makes files world-writable with the external chmod command, and reports free
 * space on a filesystem. canonicalizeAll builds a duplicate-free list from canonicalize, and
 * getAvailableBytes gets its StatFs from createStatFs, which can fall back to the external storage
 * root.
 */
package com.ucweb.tv.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * File and path helpers.
 */
public final class FileUtils {

    /**
     * Resolves ., .. and symbolic links through File.getCanonicalPath; if that throws for any
     * reason, the input is returned unchanged.
     */
    public static String canonicalize(String path) {
        try {
            // pay attention to the IOException
            File f = new File(path);
            path = f.getCanonicalPath();
        } catch (Exception e) {
            // ignore
        }
        return path;
    }

    /**
     * A null list gives null; otherwise null or empty entries are dropped and each canonical form
     * is kept once, in first-seen order, so ["/a/./b", "/a/b", ""] gives ["/a/b"].
     */
    public static List<String> canonicalizeAll(List<String> paths) {
        List<String> result = null;
        if (null == paths) {
            return result;
        }
        result = new ArrayList<String>();
        for (final String path : paths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }

            final String canonicalPath = canonicalize(path);
            if (!result.contains(canonicalPath)) {
                result.add(canonicalPath);
            }
        }

        return result;
    }

    /**
     * ensure file is "writable" by running chmod 777 on it and its parent
     * 
     * @param pathname
     *            the file to make writable
     */
    public static boolean ensureWritable(final String pathname) {
        File f = new File(pathname);
        if (!f.exists()) {
            return false;
        }

        boolean result = true;
        // The non-short-circuit & runs the second chmod even when the first fails; the result is
        // true only when both exit with 0.
        result = result & chmod(f.getParent(), "777");
        result = result & chmod(pathname, "777");
        return result;
    }

    /**
     * Success means the process exited with 0; any exception, including an interrupted wait, gives
     * false, and the process is destroyed in every case.
     */
    private static boolean chmod(final String pathname, final String options) {
        Process process = null;
        int result = -1;
        boolean callSuccess = false;
        try {
            // pass the path as a single argument so it can't be split into extra arguments
            process = Runtime.getRuntime().exec(new String[] {"chmod", options, pathname});
            result = process.waitFor();
            if (result == 0) {
                callSuccess = true;
            }
        } catch (Exception e) {
            callSuccess = false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return callSuccess;
    }

    public static long getAvailableBytes(String path) {
        long bytes = 0;
        if (!TextUtils.isEmpty(path)) {
            StatFs statFs = createStatFs(path);
            if (statFs != null) {
                // Block size is widened to long before multiplying, since 4096-byte blocks times
                // 1,000,000 blocks is 4,096,000,000, beyond int range; an empty path or a null
                // StatFs gives 0.
                bytes = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
            }
        }

        return bytes;
    }

    /**
     * The fallback constructor sits outside the try, so an exception from it reaches the caller;
     * with external storage unmounted the result is null.
     */
    private static StatFs createStatFs(String path) {
        StatFs statFs = null;
        try {
            statFs = new StatFs(path);
        } catch (Exception e) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                statFs = new StatFs(externalStorageDirectory.getPath());
            }
        }

        return statFs;
    }

}
