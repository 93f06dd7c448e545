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
import com.ucweb.service.ActionService;
import com.ucweb.tv.videosearch.VideoSearchWidget;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The video search with results: on entry it lists the servers' hot words (the catalog's shows,
 * the most searched first); OK on one searches it and lists the videos whose title holds every
 * word of the query, in any case and order; OK on a result opens its page in the web tab.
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
        // and its results take the focus. OK on the result opens its page in the web tab.
        for (int i = 0; i < 6; i++) {
            StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Desert Road", query.getText().toString());
        View results = StartTvBrowser.find(search, "VideoSearchResultWidget");
        assertEquals("Desert Road\n", StartRecommendTest.texts(results));
        StartRecommendTest.open(activity);
        String opened = TabManager.getInstance().getString(1);
        assertTrue(activity.getCurrentFocus() + " opened " + opened, opened.endsWith("/video/desert.html"));

        // The hot words now start with the searched show. A title matches when it holds every word
        // of the query in any case and order; the max count bounds the results.
        assertEquals("Desert Road,Harbour Lights,Mountain Rain", names(ask(264, null, 0), 0));
        assertEquals("Harbour Lights 2", names(ask(266, "lights HARBOUR 2", 10), 0));
        assertEquals("Harbour Lights 1,Harbour Lights 2", names(ask(266, "harbour", 2), 0));
        assertEquals("", names(ask(266, "harbour rain", 10), 0));
    }

    /** Sends a search request as TvController does; the latest result 241 (task id 0). */
    private static String ask(int operation, String keyword, int max) {
        ActionService.prepareAction(37);
        if (keyword != null) {
            ActionService.setIntAttribute(37, 302, max);
            ActionService.setStringAttribute(37, 301, keyword);
        }
        ActionService.requestAsync(37, operation);
        return ActionService.getStringAttribute(37, 241, "", 0);
    }

    /** The given field of each "###" record, comma-separated. */
    private static String names(String records, int field) {
        StringBuilder names = new StringBuilder();
        for (String record : records.isEmpty() ? new String[0] : records.split("\n\n\n")) {
            names.append(names.length() == 0 ? "" : ",").append(record.split("###")[field]);
        }
        return names.toString();
    }
}
