package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.ucweb.host.LoopbackWeb;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Collecting a page: a URL opened from the address bar, then the page menu's collect item, puts
 * the page with its title on the home screen's web collections page, which the D-pad reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartCollectTest {

    @Test
    public void collectInThePageMenuAddsThePageToTheWebCollections() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        View collections = StartTvBrowser.find(decor, "WebCollectionWidget");
        assertNull("no collected page yet", StartTvBrowser.find(collections, "WebCollectionTileItemView"));

        StartTvBrowser.openUrl(activity, LoopbackWeb.base() + "/pages/first.html");

        // The menu opens on its middle item (home); collect is the top right one.
        StartTvBrowser.pageMenu(activity, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertNull("menu closed", StartTvBrowser.find(decor, "WebViewMenu"));
        View tile = StartTvBrowser.find(collections, "WebCollectionTileItemView");
        assertNotNull("page collected", tile);
        assertTrue(StartRecommendTest.texts(tile), StartRecommendTest.texts(tile).contains("First page"));

        // The menu's home item (its middle one) leaves the page for the search bar; the D-pad goes
        // up to the tabs, right to the collections tab, down to its video bar, right to the web bar
        // and down to the tile.
        StartTvBrowser.pageMenu(activity);
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN}) {
            StartTvBrowser.press(activity, key);
        }
        View focus = activity.getCurrentFocus();
        assertEquals("WebCollectionTileItemView", focus.getClass().getSimpleName());
        assertTrue(focus.isShown() && focus.getWidth() > 0 && StartRecommendTest.texts(focus).contains("First page"));
    }
}
