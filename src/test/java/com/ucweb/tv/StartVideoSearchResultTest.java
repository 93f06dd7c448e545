package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.ucbrowser.tv.R;
import com.ucweb.model.TabManager;
import com.ucweb.tv.videosearch.VideoSearchWidget;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The video search with results: on entry it lists the servers' hot words (the catalog's shows,
 * the most searched first); OK on one searches it and lists the videos whose title holds it; the
 * clear key brings the hot words back, the searched show first; a query typed with the keyboard
 * lists the titles that hold it in any case; OK on a result opens its page in the web tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartVideoSearchResultTest {

    @Test
    public void hotWordsSearchTheCatalogByTitleAndAResultOpensItsPage() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        StartTvBrowser.openVideoSearch(activity);
        VideoSearchWidget search = (VideoSearchWidget) StartTvBrowser.find(decor, "VideoSearchWidget");
        EditText query = (EditText) activity.findViewById(R.id.tv_search_content);
        View hot = StartTvBrowser.find(search, "HotVideoSearchResultWidget");
        assertNotNull("hot words shown", hot);
        assertEquals("Harbour Lights\nMountain Rain\nDesert Road\n", StartRecommendTest.texts(hot));

        // Right past the keyboard's six columns reaches the hot words; OK on the third searches it,
        // and its results take the focus.
        for (int i = 0; i < 6; i++) {
            StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Desert Road", query.getText().toString());
        View results = StartTvBrowser.find(search, "VideoSearchResultWidget");
        assertEquals("Desert Road\n", StartRecommendTest.texts(results));
        // Left from the result reaches the query above the keyboard; down moves its cursor to the
        // end, then enters the keyboard's last column, whose clear key brings the hot words back (the
        // program asks for them again), the searched show now first.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartVideoSearchTest.clearKey(activity);
        assertEquals("", query.getText().toString());
        hot = StartTvBrowser.find(search, "HotVideoSearchResultWidget");
        assertEquals("Desert Road\nHarbour Lights\nMountain Rain\n", StartRecommendTest.texts(hot));

        // A query typed with the keyboard's keys (capitals) lists each title that holds it in any
        // case. Right past the keyboard reaches the results; OK on one opens its page in the web tab.
        type(activity, 41, "LIGHTS");
        assertEquals("LIGHTS", query.getText().toString());
        results = StartTvBrowser.find(search, "VideoSearchResultWidget");
        assertEquals("Harbour Lights 1\nHarbour Lights 2\nHarbour Lights 3\n", StartRecommendTest.texts(results));
        for (int i = 0; i < 6; i++) {
            StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        StartRecommendTest.open(activity);
        String opened = TabManager.getInstance().getString(1);
        assertTrue(activity.getCurrentFocus() + " opened " + opened, opened.matches(".*/video/harbour-[123]\\.html"));
    }

    /**
     * Types the text (capitals) with the keyboard's keys, six a row from A: from the key at index
     * from, down or up to the letter's row, then across to it, and OK.
     */
    private static void type(Activity activity, int from, String text) {
        for (char letter : text.toCharArray()) {
            int to = letter - 'A';
            for (int i = 0; i < Math.abs(to / 6 - from / 6); i++) {
                StartTvBrowser.press(activity, to / 6 > from / 6 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
            }
            for (int i = 0; i < Math.abs(to % 6 - from % 6); i++) {
                StartTvBrowser.press(activity, to % 6 > from % 6 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
            }
            StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
            from = to;
        }
    }
}
