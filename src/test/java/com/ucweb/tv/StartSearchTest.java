package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.ucweb.host.LoopbackWeb;
import com.ucweb.model.TabManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Entries typed in the address bar: an empty entry loads nothing; a keyword loads the default
 * search engine's URL (the core's settings data) with the keyword in it, in the web tab; an ext:
 * link loads the URL part that the core reads from it (11/95).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartSearchTest {

    @Test
    public void aKeywordLoadsTheDefaultEngineSearchAndAnEmptyEntryNothing() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        StartTvBrowser.openUrl(activity, "");
        assertNull("nothing loaded", StartTvBrowser.find(decor, "WebTabHost"));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);

        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        StartTvBrowser.enter(activity, "tv news");
        assertNotNull("web tab shown", StartTvBrowser.find(decor, "WebTabHost"));
        assertEquals(LoopbackWeb.base() + "/native/search.html?q=tv+news", TabManager.getInstance().getString(1));

        // The menu's home item leaves the page; up reaches the tab, down the search bar again.
        StartTvBrowser.pageMenu(activity);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        StartTvBrowser.openUrl(activity, "ext:a:" + LoopbackWeb.base() + "/pages/first.html");
        assertEquals(LoopbackWeb.base() + "/pages/first.html", TabManager.getInstance().getString(1));
    }
}
