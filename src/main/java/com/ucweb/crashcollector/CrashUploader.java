/*
 * Posts one file to a URL as a multipart/form-data request and reports whether the server answered
 * with a 2xx status. The singleton from getInstance holds no state. Creating it registers
 * ResetUploaderTask with LifecycleDispatcher, and that callback sets instance back to null
 * whenever its isDone is called.
 */
package com.ucweb.crashcollector;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.util.FileUtils;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class CrashUploader {

    /**
     * Package-visible so that ResetUploaderTask can clear it.
     */
    static CrashUploader instance = null;

    static synchronized CrashUploader getInstance() {
        if (instance == null) {
            // The reset callback is registered only when a new instance is created, so each
            // instance registers one callback.
            instance = new CrashUploader();
            LifecycleDispatcher.addCallback(new ResetUploaderTask());
        }
        return instance;
    }

    private CrashUploader() {
    }

    /* 以multipart/form-data方式上传一个日志文件 */
    public static boolean upload(UploadRequest request) {
        String filePath = request.getFilePath();
        String urlstr = request.getUrl();
        boolean retVal = false;
        DataOutputStream dos = null;
        FileInputStream fin = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlstr);
            conn = (HttpURLConnection) url.openConnection();
            // begin put data
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(true);
            conn.setRequestMethod("POST");
            // The file bytes must not contain this boundary. The body is framed as --boundary, the
            // part headers, a blank line, the file, CRLF, and --boundary--.
            String bdr = "------crash_multipart_boundary_1QAZ_5yuiop";
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + bdr);
            dos = new DataOutputStream(conn.getOutputStream());
            fin = new FileInputStream(filePath);
            // write file part
            String boundary = "--" + bdr;
            String LINEBREAK = "\r\n";
            String thisLog1 = "Begin to upload" + filePath;
            StringBuilder echoInfo = new StringBuilder();
            echoInfo.append(boundary).append(LINEBREAK);
            echoInfo.append("Content-Disposition: form-data; name=\"file\"; filename=\"");
            // The part's filename is the last path element returned by FileUtils.getFileName.
            echoInfo.append(FileUtils.getFileName(filePath));
            echoInfo.append("\"").append(LINEBREAK);
            echoInfo.append("Content-Type: application/octet-stream").append(LINEBREAK);
            echoInfo.append(LINEBREAK);
            dos.write(echoInfo.toString().getBytes());
            // The file is read in chunks of at most 128 KiB, sized by available(), and the loop
            // ends when a read returns 0 or -1. Example: a 300 KiB file goes out as 128, 128 and
            // 44 KiB; an empty file sends only the headers and the closing boundary.
            int bufferSize = Math.min(fin.available(), 1024 * 128);
            byte[] buffer = new byte[bufferSize];
            int length = fin.read(buffer, 0, bufferSize);
            while (length > 0) {
                dos.write(buffer, 0, length);
                bufferSize = Math.min(fin.available(), 1024 * 128);
                length = fin.read(buffer, 0, bufferSize);
            }
            dos.writeBytes(LINEBREAK);
            dos.writeBytes(boundary + "--");

            // getResponseCode sends the request and waits for the reply, so it must come after the
            // whole body is written; the later call returns the same code.
            String rspCode = "Http Rsp Code:" + conn.getResponseCode();
            String rspMsg = "Http Rsp Msg:" + conn.getResponseMessage();
            // Close streams.
            dos.flush();
            dos.close();
            fin.close();
            int code = conn.getResponseCode();
            // Only 200 to 299 counts as success; any exception leaves retVal false.
            retVal = code >= HttpURLConnection.HTTP_OK && code < HttpURLConnection.HTTP_MULT_CHOICE;
        } catch (Exception e) {
        } finally {
            FileUtils.closeQuietly(fin);
            FileUtils.closeQuietly(dos);
            // The connection is released on every path, including failures.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return retVal;
    }
}
