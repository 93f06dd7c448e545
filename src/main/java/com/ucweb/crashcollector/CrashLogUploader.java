/*
 * Uploads every regular file in the app's crash directory and deletes each one the server accepts;
 * files whose upload fails stay for the next run. The server URL is read from shared preferences
 * and falls back to a built-in default until saveUploadServerUrl stores one. Any exception ends
 * the scan silently.
 */
package com.ucweb.crashcollector;

import android.content.Context;
import android.content.SharedPreferences;

import com.ucweb.core.GlobalContext;
import com.ucweb.util.StringUtils;

import java.io.File;

public final class CrashLogUploader {


    /**
     * Recomputed on each upload call from the given context's data directory.
     */
    private static String crashDirPath = null;

    public static void uploadPendingLogs(Context context) {
        /* 进行真正的上传 */
        crashDirPath = context.getApplicationInfo().dataDir + "/crash";
        String thisLog = "Checking Crash Files Dir:" + crashDirPath;
        /*
         * 遍历crash目录下的文件并逐个上传，上传成功后删除
         */
        File fileDir = new File(crashDirPath);
        try {
            File[] files = fileDir.listFiles();
            if (files != null) {
                // Files are uploaded one after another on the calling thread.
                for (File file : files) {
                    if (file.isFile()) {
                        StringBuffer pathBuilder = new StringBuffer();
                        pathBuilder.append(crashDirPath).append("/").append(file.getName());
                        String filePath = pathBuilder.toString();
                        String thiscrashLog = "Found one crash log : " + filePath;
                        String uploadFile = "Upload File:" + filePath;
                        // Preferences are read again for each file, so a URL saved while the loop
                        // runs applies to the remaining files.
                        SharedPreferences pref = GlobalContext.getSharedPreferences("_)(_pref");
                        String URL = pref.getString("_)(_", "http://crashlog.example:8013/log.php");
                        String UploadLog = "UploadServerUrl:" + URL;
                        // Called for its side effect of creating the singleton and registering
                        // ResetUploaderTask; upload itself is static.
                        CrashUploader.getInstance();
                        UploadRequest request = new UploadRequest(filePath, URL);
                        boolean success = CrashUploader.upload(request);
                        if (success) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
        }
    }

    public static void saveUploadServerUrl(String URL) {
        // Input that StringUtils.isEmpty accepts is ignored, so the stored URL, or the default,
        // stays in effect.
        if (!StringUtils.isEmpty(URL)) {
            // commit writes synchronously, so a following uploadPendingLogs in this process reads
            // the new value.
            GlobalContext.getSharedPreferences("_)(_pref").edit().putString("_)(_", URL).commit();
        }
    }
}
