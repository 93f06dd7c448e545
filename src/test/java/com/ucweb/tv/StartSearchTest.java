package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ucweb.host.LoopbackWeb;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A keyword typed in the address bar: an empty entry loads nothing; a keyword loads the default
 * search engine's URL (the core's settings data) with the keyword in it, in the web tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartSearchTest {

    @Test
    public void aKeywordLoadsTheDefaultEngineSearchAndAnEmptyEntryNothing() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);

        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ((EditText) activity.getCurrentFocus()).setText("");
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_ENTER);
        assertNull("nothing loaded", StartTvBrowser.find(decor, "WebTabHost"));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);

        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ((EditText) activity.getCurrentFocus()).setText("tv news");
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_ENTER);
        assertNotNull("web tab shown", StartTvBrowser.find(decor, "WebTabHost"));
        WebView page = (WebView) StartTvBrowser.find(decor, "WebView");
        assertEquals(LoopbackWeb.base() + "/native/search.html?q=tv+news", Shadows.shadowOf(page).getLastLoadedUrl());
    }
}
