package com.ucweb.plugin.novel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.ucweb.callback.MessageHandler;

import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.DefaultSettings;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.plugin.novel.data.BookInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.theme.skin.DefaultThemeDrawables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookshelf's select mode: the edit toggle leaves it by unchecking every book and reporting
 * the new count (message 301, key 78).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NovelShelfSelectTest {

    private int lastWhat = -1;
    private Object lastCount;

    private static BookInfo book(int id, boolean selected) {
        BookInfo b = new BookInfo();
        b.bookId = id;
        b.title = "book " + id;
        b.isSelected = selected;
        return b;
    }

    private Activity activity;

    private NovelBookShelf newShelf() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        ComponentRegistry.createInstance(new DefaultSettings());
        GlobalContext.init(activity);
        ThemeHolder.getTheme().setProvider(DefaultThemeDrawables.instance);
        NovelBookShelf shelf = new NovelBookShelf(activity, new MessageHandler() {
            @Override
            public boolean handleMessage(int what, Message2 msg, Message2 result) {
                lastWhat = what;
                lastCount = Message2.getOrDefault(msg, 78, null);
                return true;
            }
        });
        return shelf;
    }

    @Test
    public void leavingSelectModeUnchecksBooksAndReportsZero() {
        NovelBookShelf shelf = newShelf();
        List<BookInfo> books = new ArrayList<BookInfo>();
        books.add(book(1, true));
        books.add(book(2, false));
        books.add(book(3, true));
        shelf.books = books;
        shelf.adapter.setItems(books);
        shelf.header.setTab(3);
        shelf.selectMode = true;

        shelf.onEmptyClickListener.onClick(null);

        assertFalse(shelf.selectMode);
        assertEquals(1, shelf.header.getTab());
        for (BookInfo b : books)
            assertFalse(b.isSelected);
        assertEquals(301, lastWhat);
        assertEquals(Integer.valueOf(0), lastCount);
    }

    /** A confirmed delete (command 26 with the tile under key 72) takes that book off the shelf. */
    @Test
    public void confirmedDeleteRemovesTheTilesBook() {
        NovelBookShelf shelf = newShelf();
        // The download list is empty, so the book has no downloads to cancel.
        VideoDownloadManager.create(null);
        List<BookInfo> books = new ArrayList<BookInfo>();
        books.add(book(1, false));
        books.add(book(2, false));
        shelf.books = books;
        shelf.adapter.setItems(books);
        NovelBookItemView tile = new NovelBookItemView(shelf, activity);
        tile.setPosition(0);

        Message2 msg = Message2.obtain().put(72, tile);
        shelf.processCommand(26, msg, null);

        assertEquals(1, books.size());
        assertEquals(2, books.get(0).bookId);
        assertEquals(303, lastWhat);
    }
}
