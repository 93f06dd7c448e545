/*
 * Builds one crash report from the Intent sent to the collector service. The report holds a header
 * with pid, tid, timestamp, CPU ABI, build fingerprint and max heap, then the last visited URL,
 * the throwable texts carried in the Intent, and up to 256 lines of logcat output. It goes to the
 * app's crash directory, is then gzipped and encoded in place, and, when backup is enabled, a
 * plain-text copy goes to a backup directory. writeCrashLog is synchronized because it keeps the
 * Intent's values in static fields.
 */
package com.ucweb.crashcollector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.ucweb.breakpad.CrashHandlerJNIHelper;
import com.ucweb.bridge.M8CodecBridge;
import com.ucweb.core.GlobalContext;
import com.ucweb.util.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

@SuppressLint("SimpleDateFormat")
public final class CrashLogWriter {
    /**
     * Throwable texts from the Intent; null when the extra is absent, in which case that section
     * is skipped.
     */
    private static ArrayList<String> throwables = null;
    private static String lastVisitedUrl = "unknown";
    /**
     * Kept in a field so the finally block can destroy the logcat process on every exit path.
     */
    private static Process logcatProcess = null;

    private static boolean backupEnabled = false;
    /**
     * 0 selects a crashlog directory under the app data directory; any other value selects a crash
     * directory on external storage.
     */
    private static int backupType = 1;
    /**
     * buildLogPath replaces "datetime" and "ground" in this template.
     */
    private static String fileNameTemplate = null;

    public static synchronized boolean writeCrashLog(Intent intent) {
        fileNameTemplate = intent.getStringExtra("crash_log_file_name_template");
        backupEnabled = intent.getBooleanExtra("com.ucweb.app.crashbackupflag", false);
        backupType = intent.getIntExtra("com.ucweb.app.crashbackuptype", 1);
        // A missing extra leaves null here, which StringBuilder appends as the text null.
        lastVisitedUrl = intent.getStringExtra("last_visited_url");
        StringBuilder url = new StringBuilder();
        url.append("LAST_VISITED_URL: ").append(lastVisitedUrl).append("\n");
        url.append("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n");
        throwables = intent.getStringArrayListExtra("com.ucweb.crashcollector.UCMobile.Throwable");
        String baseDataDir = GlobalContext.getApplicationInfo().dataDir;
        String nativeCrashLogDir = baseDataDir + "/crash";
        File nativeCrashLogs = new File(nativeCrashLogDir);
        if (nativeCrashLogs.exists() && nativeCrashLogs.isDirectory()) {
            File[] files = nativeCrashLogs.listFiles();
            // 最多保留10个日志，删除最旧的一个
            if (files != null && files.length >= 10) {
                // Sorting puts the oldest file at index 0, and exactly one file is deleted per
                // call. Example: ten existing files become nine, and the new report makes ten
                // again.
                Arrays.sort(files, new FileAgeComparator());
                files[0].delete();
            }
        }
        if (!nativeCrashLogs.exists()) {
            nativeCrashLogs.mkdirs();
        }
        String backupLogDir;
        if (backupType == 0) {
            backupLogDir = baseDataDir + "/crashlog";
        } else {
            File file = Environment.getExternalStorageDirectory();
            // Concatenation uses the File's path string.
            backupLogDir = file + "/crash";
        }
        if (backupEnabled) {
            File backupLogDirFile = new File(backupLogDir);
            if (!backupLogDirFile.exists()) {
                backupLogDirFile.mkdirs();
            }
        }
        // The Intent must carry a template, because buildLogPath calls replace on it outside the
        // try block below.
        String crashLogFilePath = buildLogPath(GlobalContext.getAppContext(), fileNameTemplate);
        // The template may contain path segments, so a result whose canonical path lies outside
        // the crash directory is rejected and nothing is written.
        if (!isInsideDir(nativeCrashLogs, crashLogFilePath)) {
            return false;
        }
        // Maps the report path into the backup directory; for example, data/crash/Svc_T.log.jm
        // becomes backup/Svc_T.log.jm.
        String backupLogFilePath = crashLogFilePath.replace(nativeCrashLogDir, backupLogDir);
        // The backup drops the last extension, so the plain copy is Svc_T.log while the report
        // keeps .jm.
        String realBackupLogFilePath = backupLogFilePath.substring(0, backupLogFilePath.lastIndexOf("."));
        BufferedWriter writer = null;
        BufferedReader bufferedReader = null;
        FileOutputStream fileOutputStream = null;
        DataOutputStream output = null;
        try {
            boolean success = false;
            // -d dumps the buffer and exits, and -t 200 limits the output to the most recent 200
            // lines.
            logcatProcess = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-t", "200"});
            bufferedReader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()), 8096);
            fileOutputStream = new FileOutputStream(crashLogFilePath);
            // writeBytes keeps only the low byte of each char, while the backup goes through
            // FileWriter with the platform default charset.
            output = new DataOutputStream(fileOutputStream);
            String baseInfo = "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\n" + String.format("Basic Information: 'pid: %d/tid: %d/logver: 2/time: %s/cpu: %s'\n", android.os.Process.myPid(), android.os.Process.myTid(), currentTimestamp(), Build.CPU_ABI);
            baseInfo += "fingerprint: '" + Build.FINGERPRINT + "'\n";
            baseInfo += String.format("Runtime Information: 'maxheap: %s'\n", Runtime.getRuntime().maxMemory());
            baseInfo += "--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n";
            if (backupEnabled) {
                // The backup writer exists only when backup is enabled, and every later use of it
                // checks the same flag.
                writer = new BufferedWriter(new FileWriter(realBackupLogFilePath));
                writer.write(baseInfo);
                writer.write(url.toString());
            }
            output.writeBytes(baseInfo);
            output.writeBytes(url.toString());
            if (throwables != null) {
                for (String data : throwables) {
                    output.writeBytes(data);
                    if (backupEnabled) {
                        writer.write(data);
                    }
                }
            }
            String logcat;
            if (backupEnabled) {
                // logcat 写入Backup日志文件中
                writer.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n");
                writer.write("loagcat:\n");
            }
            // logcat 写入Report日志文件中
            output.writeBytes("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n");
            output.writeBytes("loagcat:\n");
            int lines = 0;
            boolean truncated = false;
            // At most 256 lines are copied; reading one more line marks the report as truncated.
            while ((logcat = bufferedReader.readLine()) != null) {
                if (lines >= 256) {
                    truncated = true;
                    break;
                }
                if (backupEnabled) {
                    writer.write(logcat);
                    writer.write("\n");
                }
                output.writeBytes(logcat);
                output.writeBytes("\n");
                lines++;
            }
            // logcat -c clears the buffer after the dump and is waited for. An interrupt during
            // that wait restores the thread's interrupt flag.
            Process clearProcess = Runtime.getRuntime().exec(new String[]{"logcat", "-c"});
            try {
                clearProcess.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                clearProcess.destroy();
            }
            bufferedReader.close();
            if (truncated) {
                if (backupEnabled) {
                    writer.write(">>>>>>>>>>>>>>>>DLog file NOT integrate, xxx bytes truncated! <<<<<<<<<<<<<<<<");
                    writer.write("\n");
                }
                // Report
                output.writeBytes(">>>>>>>>>>>>>>>>DLog file NOT integrate, xxx bytes truncated! <<<<<<<<<<<<<<<<");
                output.writeBytes("\n");
            }
            // 压缩上报数据
            output.flush();
            output.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            // The report is compressed onto itself, and on failure the file is deleted so no
            // unencoded report is left for the uploader.
            if (!compressFile(crashLogFilePath, crashLogFilePath)) {
                new File(crashLogFilePath).delete();
                return false;
            }
            if (backupEnabled) {
                // The backup is flushed and closed only after compression succeeds; on other paths
                // the finally block closes it quietly.
                writer.flush();
                writer.close();
            }
            success = true;
            return success;
        } catch (IOException ioException) {
            // Any failure, including errors thrown from native calls, yields false, and a partly
            // written report may stay on disk.
            return false;
        } catch (Throwable throwable) {
            return false;
        } finally {
            FileUtils.closeQuietly(bufferedReader);
            FileUtils.closeQuietly(output);
            FileUtils.closeQuietly(fileOutputStream);
            FileUtils.closeQuietly(writer);
            if (logcatProcess != null) {
                logcatProcess.destroy();
            }
        }
    }

    private static String currentTimestamp() {
        // Builds a 14-digit local timestamp, year first, down to seconds.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static boolean isInsideDir(File dir, String path) {
        try {
            // The trailing separator keeps a sibling such as crash2 from passing as inside crash.
            String base = dir.getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    private static String buildLogPath(Context context, String fileName) {
        String crash2Path = context.getApplicationInfo().dataDir + "/crash/";
        // Example: template Svc_datetime.log becomes crash/Svc_T.log.jm, where T is the timestamp;
        // "ground" changes only if the template contains it.
        String nameTime = fileName.replace("datetime", currentTimestamp());
        String flag = null;
        try {
            // The flag is bg if the native helper's background-flag file exists, fg if it does
            // not, and unknown if the lookup throws.
            String filePath = CrashHandlerJNIHelper.getAppBackgroundFlagFilePath();
            File file = new File(filePath);
            if (file.exists()) {
                flag = "bg";
            } else {
                flag = "fg";
            }
        } catch (Exception e) {
            flag = "unknown";
        }
        nameTime = nameTime.replace("ground", flag);
        return crash2Path + nameTime + ".jm";
    }

    /* gzip压缩后再编码写入目标文件，源和目标相同时先写临时文件再替换 */
    private static boolean compressFile(String oriFile, String destFile) {
        boolean succ = false;
        mark:
        {
            // If either path is null, the method falls through to return false.
            if (oriFile != null && oriFile != "" && destFile != null && destFile != "") {
                File f1 = new File(oriFile);
                if (f1.exists()) {
                    // Files above 0x20000000 bytes (512 MiB) are not compressed, which also keeps
                    // the int cast of the length from overflowing.
                    if (f1.length() <= 0x20000000) {
                        boolean needRename = false;
                        // When source and destination are the same, output goes to a .tmp file
                        // first and replaces the original later, so the input is not truncated
                        // before it is read.
                        if (destFile.equals(oriFile)) {
                            needRename = true;
                            destFile += ".tmp";
                        }
                        File f2 = new File(destFile);
                        FileInputStream fin = null;
                        FileOutputStream fos = null;
                        try {
                            if (f2.exists()) {
                                f2.delete();
                            }
                            f2.createNewFile();
                            fin = new FileInputStream(f1);
                            fos = new FileOutputStream(f2);
                            // The whole file is read into one buffer sized from its length.
                            int fi_size = (int) f1.length();
                            byte[] buf = new byte[fi_size];
                            int len = fin.read(buf);
                            fin.close();
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            // The gzip stream must be closed before toByteArray so its trailer
                            // reaches bos; closing a ByteArrayOutputStream first has no effect.
                            GZIPOutputStream gos = new GZIPOutputStream(bos);
                            gos.write(buf);
                            bos.flush();
                            bos.close();
                            gos.close();
                            byte[] buf2 = bos.toByteArray();
                            if (buf2 == null || buf2.length <= 0) {
                                fos.close();
                                break mark;
                            }
                            // The gzipped bytes pass through M8CodecBridge.nativeM8Encode, and
                            // that result is what gets written to the file.
                            byte[] buf3 = M8CodecBridge.nativeM8Encode(buf2);
                            if (buf3 == null || buf3.length < 0) {
                                fos.close();
                                break mark;
                            }
                            fos.write(buf3);
                            fos.flush();
                            fos.close();
                            // The original is deleted and the .tmp file takes its name.
                            if (needRename) {
                                f1.delete();
                                f2.renameTo(f1);
                            }
                            succ = true;
                        } catch (Exception ex) {
                        } finally {
                            FileUtils.closeQuietly(fin);
                            FileUtils.closeQuietly(fos);
                        }
                    }
                }
            }
        }
        return succ;
    }
}
