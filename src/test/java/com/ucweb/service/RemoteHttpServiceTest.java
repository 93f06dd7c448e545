package com.ucweb.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ucweb.core.GlobalContext;
import com.ucweb.ui.util.MainHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        return request(method, path, "");
    }

    private String request(String method, String path, String headers) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            OutputStream out = socket.getOutputStream();
            out.write((method + " " + path + " HTTP/1.0\r\nHost: 127.0.0.1\r\n" + headers + "\r\n").getBytes(StandardCharsets.US_ASCII));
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

    @Test
    public void rangeRequestAnswers206WithExactlyThoseBytes() throws Exception {
        String text = rangeRequest("2-5");
        assertTrue(text, text.startsWith("HTTP/1.1 206"));
        assertTrue(text, text.contains("Content-Range: bytes 2-5/10\r\n"));
        assertTrue(text, text.endsWith("\r\n\r\n2345"));
    }

    /** A suffix range (the last bytes), which the handler doesn't read as a range, gets the whole file. */
    @Test
    public void suffixRangeAnswers200WithTheWholeFile() throws Exception {
        String text = rangeRequest("-4");
        assertTrue(text, text.startsWith("HTTP/1.1 200"));
        assertTrue(text, text.endsWith("\r\n\r\n0123456789"));
    }

    /** A started service's listener gives its port back when the service is destroyed. */
    @Test
    public void destroyClosesTheListenersPort() throws Exception {
        int own;
        try (ServerSocket probe = new ServerSocket(0)) {
            own = probe.getLocalPort();
        }
        Intent start = new Intent().putExtra("port", own).putExtra("docroot", RemoteHttpService.docRoot);
        Robolectric.buildService(RemoteHttpService.class, start).create().startCommand(0, 1).destroy();
        try (ServerSocket again = new ServerSocket(own, 0, InetAddress.getByName(null))) {
            assertTrue(again.isBound());
        }
    }

    /**
     * The file bytes come through FileProxy on the main thread (action 10 of the native stand-in),
     * so the test thread runs the main looper while another thread waits for the reply.
     */
    private String rangeRequest(String range) throws Exception {
        Files.write(new File(RemoteHttpService.docRoot, "video.bin").toPath(), "0123456789".getBytes(StandardCharsets.US_ASCII));
        GlobalContext.init(RuntimeEnvironment.getApplication());
        MainHandler.init();
        try {
            FutureTask<String> reply = new FutureTask<>(() -> request("GET", "/video.bin", "Range: bytes=" + range + "\r\n"));
            new Thread(reply).start();
            long deadline = System.currentTimeMillis() + 10000;
            while (!reply.isDone() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue("no reply", reply.isDone());
            return reply.get();
        } finally {
            MainHandler.release();
        }
    }
}
