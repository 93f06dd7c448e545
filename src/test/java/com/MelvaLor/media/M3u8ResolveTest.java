package com.MelvaLor.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Resolving an M3U8 source before playback: MediaSourceFactory picks the playlist resolver, which
 * fetches the list over HTTP (here a local server), follows a variant list to its media list and
 * reports the source ready with the media list's URL and the list's length.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class M3u8ResolveTest {
    private HttpServer server;
    private final Map<String, String> lists = new HashMap<String, String>();
    private MediaSource ready;
    private String error;

    private final SourceCallback callback = new SourceCallback() {
        @Override
        public void onAssistantReady(MediaSource source) {
            ready = source;
        }

        @Override
        public void onAssistantError(MediaSource source, String message) {
            error = message;
        }
    };

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String body = lists.get(exchange.getRequestURI().getPath());
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/vnd.apple.mpegurl");
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    private PlaybackControl resolve(String path) throws InterruptedException {
        MediaSource source = new MediaSource(RuntimeEnvironment.getApplication(), PlayerType.SYSTEM,
                Uri.parse(url(path)), null, "test-agent");
        PlaybackControl control = MediaSourceFactory.create(callback, source);
        assertNotNull("an http .m3u8 source is resolved first", control);
        control.startResolve();
        for (int i = 0; i < 200 && ready == null && error == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return control;
    }

    @Test
    public void variantListResolvesToItsMediaList() throws Exception {
        lists.put("/tv/master.m3u8", "#EXTM3U\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2000000\nhigh/index.m3u8\n");
        lists.put("/tv/low/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:10\n"
                + "#EXTINF:10.0,\nseg0.ts\n#EXTINF:5.5,\nseg1.ts\n#EXT-X-ENDLIST\n");

        PlaybackControl control = resolve("/tv/master.m3u8");

        assertNull(error);
        assertNotNull(ready);
        assertEquals(url("/tv/low/index.m3u8"), ready.getCurrentUri().toString());
        assertTrue(ready.isValid());
        assertFalse(control.isLive());
        // A player that reports no length gets the list's, and seeks stay within it.
        assertEquals(15500, control.adjustPosition(0));
        assertEquals(15500, control.clampSeekPosition(60000));
    }

    @Test
    public void listWithoutEndIsLiveAndMissingListFails() throws Exception {
        lists.put("/live.m3u8", "#EXTM3U\n#EXTINF:4,\na.ts\n#EXTINF:4,\nb.ts\n");
        PlaybackControl live = resolve("/live.m3u8");
        assertNotNull(ready);
        assertEquals(url("/live.m3u8"), ready.getCurrentUri().toString());
        assertTrue(live.isLive());

        ready = null;
        resolve("/gone.m3u8");
        assertNull(ready);
        assertNotNull(error);
    }
}
