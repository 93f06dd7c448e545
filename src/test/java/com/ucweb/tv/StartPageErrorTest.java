package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.ucweb.model.TabManager;
import com.ucweb.sysinfo2.SystemInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A page that can't be reached (its server refuses the connection, or its host name resolves
 * nowhere): the web view reports the error, and the program ends the load with the address in the
 * title bar and no title; nothing goes into the browse history and no page view is counted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartPageErrorTest {

    @Test
    public void unreachablePagesEndWithoutTitleHistoryOrPageView() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        String refused = "http://127.0.0.1:" + port + "/page.html";
        StartTvBrowser.openUrl(activity, refused);
        assertNotNull("web tab shown", StartTvBrowser.find(decor, "WebTabHost"));
        assertEnded(decor, refused);

        String unknownHost = "http://pages.example/page.html";
        StartTvBrowser.openUrlFromPage(activity, unknownHost);
        assertEnded(decor, unknownHost);
    }

    private static void assertEnded(View decor, String url) {
        StartBrowsingTest.assertTitleBar(decor, "", url);
        assertFalse("loading over", TabManager.getInstance().getBool(4));
        assertEquals(100, TabManager.getInstance().getInt(10));
        assertEquals(List.of(), StartBrowsingTest.history());
        assertEquals(0, SystemInfo.getInstance().getInt("pv_counter"));
    }
}
