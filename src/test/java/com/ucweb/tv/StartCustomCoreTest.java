package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.Headers;
import com.ucweb.host.LoopbackWeb;
import com.ucweb.model.TabManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The web core chosen on the settings page's list (83, command 1001) while the program runs: a new
 * window opens its pages on the custom core (type 2) in the engine's view, whose callbacks give the
 * title bar the page's title and put the page in the browse history, and the page menu goes back
 * and forward; a site gets the engine's user agent; a typed file that is no page downloads; the
 * open window keeps its core; chosen back, the system core (0) serves new windows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartCustomCoreTest {

    @Test
    public void coreChosenInSettingsServesNewWindows() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        String first = LoopbackWeb.base() + "/pages/first.html";
        String second = LoopbackWeb.base() + "/pages/second.html";
        // The picker focuses the stored core (0); down is the custom core.
        chooseCore(activity, 5, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.openUrl(activity, second);
        assertEquals("the open window keeps the system core", "WebViewImpl", page(decor));

        newWindow(activity);
        StartTvBrowser.openUrl(activity, first);
        assertEquals("the engine's page", "U3WebViewImpl", page(decor));
        StartBrowsingTest.assertTitleBar(decor, "First page", first);
        assertFalse("loading over", TabManager.getInstance().getBool(4));
        assertEquals(List.of("First page " + first, "Second page " + second), StartBrowsingTest.history());

        // The page menu's back and forward act on the engine's page too.
        StartTvBrowser.openUrlFromPage(activity, second);
        StartBrowsingTest.assertTitleBar(decor, "Second page", second);
        StartTvBrowser.pageMenu(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        StartBrowsingTest.assertTitleBar(decor, "First page", first);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        StartBrowsingTest.assertTitleBar(decor, "Second page", second);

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

        // The system core chosen back (up from the custom core) serves the next new window: back
        // to the first window (the windows list's second row), whose menu's home item leaves the
        // page for the search bar, up to the tabs and the settings.
        StartTvBrowser.pageMenu(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        StartBrowsingTest.assertTitleBar(decor, "Second page", second);
        StartTvBrowser.pageMenu(activity);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        chooseCore(activity, 0, KeyEvent.KEYCODE_DPAD_UP);
        // A page again in the first window, for its menu's windows list.
        StartTvBrowser.openUrl(activity, first);
        newWindow(activity);
        StartTvBrowser.openUrl(activity, first);
        assertEquals("the system core's page", "WebViewImpl", page(decor));
        StartBrowsingTest.assertTitleBar(decor, "First page", first);
    }

    /**
     * From the home screen's first tab: the settings page, down the given rows to the web core row
     * (the list keeps the last row), its picker's option that the key moves to chosen, and back to
     * the first tab.
     */
    private static void chooseCore(Activity activity, int row, int key) {
        StartTvBrowser.openSettings(activity);
        StartTvBrowser.pickSetting(activity, 0, row);
        StartTvBrowser.press(activity, key);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        for (int i = 0; i < 3; i++) {
            StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        }
    }

    /** From a page: the page menu's windows list, its new-window row, which opens on the home screen. */
    private static void newWindow(Activity activity) {
        StartTvBrowser.pageMenu(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** The shown page's view: the system core's (WebViewImpl) or the engine's (U3WebViewImpl). */
    private static String page(View view) {
        String name = view.getClass().getSimpleName();
        if (view.isShown() && (name.equals("WebViewImpl") || name.equals("U3WebViewImpl"))) {
            return name;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = page(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
