package com.ucweb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ucweb.model.TabDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Whether a page is already bookmarked: stored and asked URLs are compared in their normalized
 * form, so the typed scheme, its case and a trailing slash make no difference.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkUrlTest {
    private static final int BOOKMARKS = 10;

    private static void bookmark(String title, String url) {
        TabDataManager data = TabDataManager.getInstance();
        int id = data.createItem(BOOKMARKS, -1);
        data.updateItemString(BOOKMARKS, 88, title, id);
        data.updateItemString(BOOKMARKS, 89, url, id);
    }

    @Test
    public void storedUrlIsFoundInAnyTypedForm() {
        bookmark("Example", "http://www.example.com/");
        bookmark("Docs", "docs.example.org/guide");

        assertTrue(BookmarkManager.containsUrl("www.example.com"));
        assertTrue(BookmarkManager.containsUrl("HTTP://WWW.EXAMPLE.COM"));
        assertTrue(BookmarkManager.containsUrl("http://docs.example.org/guide/"));
        assertFalse(BookmarkManager.containsUrl("www.example.com/other"));
        assertFalse(BookmarkManager.containsUrl("https://www.example.com/"));

        // containsItem also needs the title, matched ignoring case.
        assertTrue(BookmarkManager.containsItem("example", "www.example.com"));
        assertFalse(BookmarkManager.containsItem("Docs", "www.example.com"));
        assertEquals(1, BookmarkManager.findItemsByUrl("docs.example.org/guide").size());
    }
}
