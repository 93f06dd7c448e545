package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.ucbrowser.tv.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The video search, reached from the recommendations tab with the remote: its on-screen keyboard
 * builds the query from the keys pressed, a query that no title matches shows the servers'
 * suggestions, clearing the query brings the hot words back, and Back closes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartVideoSearchTest {

    @Test
    public void keyboardKeysBuildTheQueryAndBackClosesTheSearch() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();

        // The second tab shows the recommended tiles; down enters them, left reaches the entry bar
        // beside them, whose first entry (search) opens the video search.
        StartTvBrowser.openVideoSearch(activity);
        assertNotNull("video search shown", StartTvBrowser.find(decor, "VideoSearchWidget"));
        EditText query = (EditText) activity.findViewById(R.id.tv_search_content);

        // The keyboard has six keys a row, A first: OK, right, OK, down, OK types A, B, then H.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("A", query.getText().toString());
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("ABH", query.getText().toString());
        // The query holds at most 20 characters: 20 more presses of H add 17 of them.
        for (int i = 0; i < 20; i++) {
            StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        assertEquals("ABHHHHHHHHHHHHHHHHHH", query.getText().toString());
        // No title holds it: the servers' suggestions show instead, the catalog's shows.
        View none = StartTvBrowser.find(decor, "VideoNoSearchResultWidget");
        assertNotNull("no-result page shown", none);
        String suggestions = StartRecommendTest.texts(none);
        assertTrue(suggestions, suggestions.contains("Harbour Lights\nMountain Rain\nDesert Road\n"));
        // Their posters are the catalog's covers, fetched by the program.
        int rain = StartRecommendTest.cover("rain.png");
        assertTrue(StartTvBrowser.runUntil(() -> StartRecommendTest.hasImage(none, rain), Duration.ofSeconds(20)));
        // The keyboard's clear key (right from H to the last column, then down) empties the query,
        // and the hot words come back (command 92).
        View search = StartTvBrowser.find(decor, "VideoSearchWidget");
        for (int i = 0; i < 4; i++) {
            StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        clearKey(activity);
        assertEquals("", query.getText().toString());
        assertNotNull("hot words shown again", StartTvBrowser.find(search, "HotVideoSearchResultWidget"));

        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);
        assertNull("video search closed", StartTvBrowser.find(decor, "VideoSearchWidget"));
    }

    /** From a key in the keyboard's last column, down to its bottom key, the clear key, and OK. */
    static void clearKey(Activity activity) {
        for (int i = 0; i < 6; i++) {
            StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }
}
