package com.ucweb.service;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The local file server that plays downloaded videos: what it refuses before any file is read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteHttpServiceTest {
    private HttpListenerThread listener;
    private int port;

    @Before
    public void startListener() throws Exception {
        File root = Files.createTempDirectory("docroot").toFile();
        Files.write(new File(root.getParentFile(), "outside.txt").toPath(), "secret".getBytes());
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        RemoteHttpService service = new RemoteHttpService();
        service.port = port;
        RemoteHttpService.docRoot = root.getPath();
        listener = new HttpListenerThread(service);
        listener.setDaemon(true);
        listener.start();
    }

    @After
    public void stopListener() {
        listener.interrupt();
    }

    private String request(String method, String path) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            OutputStream out = socket.getOutputStream();
            out.write((method + " " + path + " HTTP/1.0\r\nHost: 127.0.0.1\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        }
    }

    @Test
    public void missingFileAnswers404AndPathOutsideRootIsForbidden() throws Exception {
        String missing = request("GET", "/no-such-video.mp4");
        assertTrue(missing, missing.startsWith("HTTP/1.1 404"));
        assertTrue(missing, missing.contains("not found"));

        String outside = request("GET", "/../outside.txt");
        assertTrue(outside, outside.startsWith("HTTP/1.1 403"));
        assertTrue(outside, outside.contains("Access denied"));
    }

    @Test
    public void unsupportedMethodIsRefused() throws Exception {
        String reply = request("DELETE", "/no-such-video.mp4");
        assertTrue(reply, reply.startsWith("HTTP/1.0 501"));
    }
}
