package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.sun.net.httpserver.Headers;
import com.ucweb.host.LoopbackWeb;
import com.ucweb.model.TabManager;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Browsing on the custom web core (web core type 2, chosen in settings on an earlier run): the
 * page opens in the engine's view, whose callbacks give the title bar the page's title and put
 * the page in the browse history; the page menu goes back and forward; a site gets the engine's
 * user agent; a typed file that is no page downloads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartCustomCoreTest {

    @Test
    public void typedUrlOpensOnTheCustomCoreWithItsTitleAndHistory() throws Exception {
        // The settings an earlier run saved (settings page, command 1001).
        try (FileWriter saved = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "SystemInfo.ini"))) {
            saved.write("web_core_type=2\n");
        }
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        String first = LoopbackWeb.base() + "/pages/first.html";
        StartTvBrowser.openUrl(activity, first);

        assertNotNull("the engine's view", StartTvBrowser.find(decor, "U3WebViewImpl"));
        StartBrowsingTest.assertTitleBar(decor, "First page", first);
        assertFalse("loading over", TabManager.getInstance().getBool(4));
        assertEquals(List.of("First page " + first), StartBrowsingTest.history());

        // The page menu's back and forward act on the engine's page too.
        String second = LoopbackWeb.base() + "/pages/second.html";
        StartTvBrowser.openUrlFromPage(activity, second);
        StartBrowsingTest.assertTitleBar(decor, "Second page", second);
        StartTvBrowser.pageMenu(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        StartBrowsingTest.assertTitleBar(decor, "First page", first);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        StartBrowsingTest.assertTitleBar(decor, "Second page", second);
        // Each page keeps its own title in the history.
        assertEquals(List.of("Second page " + second, "First page " + first), StartBrowsingTest.history());

        // A site gets the user agent of the stored kind (iPad) from the engine.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);
        List<Headers> requests = new ArrayList<>();
        StartTvBrowser.openUrlFromPage(activity, StartTvBrowser.serve("/agent.html", "text/html", "<title>Agent</title>", requests));
        String agent = requests.get(0).getFirst("User-Agent");
        assertTrue(agent, agent.contains("iPad"));
        // A typed address of a file that is no page (a package) starts a download that runs to done.
        StartTvBrowser.openUrlFromPage(activity, LoopbackWeb.base() + "/server/TVBrowser-1.1.apk");
        StartTvBrowser.run(Duration.ofSeconds(2));
        assertTrue(StartDownloadTest.texts(StartTvBrowser.find(decor, "StatusBar")).contains("[TVBrowser-1.1.apk    download_success]"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "UCDownloadsHD/TVBrowser-1.1.apk").isFile());
    }
}
