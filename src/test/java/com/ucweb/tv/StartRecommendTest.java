package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.model.TabManager;
import com.ucweb.model.TabQuery;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.recommend.RecommendPageTileItemView;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The recommendations tab, filled at the start from the servers' catalog (action 36, table 67):
 * its carousel, big and small tiles show the catalog's titles, and OK on a tile opens its link in
 * the web tab. The program's hourly refresh asks again with the server time it was given, and the
 * server answers "unchanged": the pages stay.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartRecommendTest {

    @Test
    public void tilesShowTheCatalogAndOpenTheirLinkAndAnUnchangedCatalogIsNotSentAgain() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);

        // Two pages: page 1 with its carousel (three videos), a big tile and small tiles.
        assertEquals(2, TabQuery.create(67).execute().getCount());
        View page = StartTvBrowser.find(decor, "RecommendPagePrimaryStyleView");
        assertNotNull("recommendations shown", page);
        assertNotNull(StartTvBrowser.find(page, "TileCarouselView"));
        String texts = texts(page);
        for (String title : new String[] {"Harbour Lights 1", "Harbour Lights 2", "Harbour Lights 3", "Video portal"}) {
            assertTrue(title + " in " + texts, texts.contains(title));
        }
        // A tile's poster becomes its catalog cover, which the program fetches (1616) and then reads
        // back from the saved file: the series' and the site's covers, in their colours.
        for (String[] tile : new String[][] {{"Harbour Lights 1", "harbour.png"}, {"Video portal", "portal.png"}}) {
            int cover = cover(tile[1]);
            assertTrue(tile[0], StartTvBrowser.runUntil(() -> hasPoster(page, tile[0], cover), Duration.ofSeconds(20)));
        }
        StartTvBrowser.writePicture(decor, new java.io.File("target/recommend.png"));

        // Down enters the tiles on the carousel; OK opens the page of its current video (one of the
        // three) in the web tab.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        open(activity);
        String opened = TabManager.getInstance().getString(1);
        assertTrue(opened, opened.matches("http://127\\.0\\.0\\.1:\\d+/video/(harbour-1|rain|desert)\\.html"));

        // An hour on (v_navi), the program's own refresh asks again with the server time it was
        // given, which is no older than the catalog: unchanged (237 = 2), the pages stay as they are.
        String updated = SystemInfo.getInstance().getString("recommend_page_last_update_time");
        int firstPage = TabQuery.create(67).execute().getRow(0).getInt(3);
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        assertTrue(updated, StartTvBrowser.runUntil(
                () -> !updated.equals(SystemInfo.getInstance().getString("recommend_page_last_update_time")), Duration.ofSeconds(5)));
        assertEquals(2, TabQuery.create(67).execute().getCount());
        assertEquals(firstPage, TabQuery.create(67).execute().getRow(0).getInt(3));
    }

    /**
     * OK handed to the window as StartTvBrowser.press hands it, then only what is due now runs: the
     * page it opens is a video page, whose playback (the player's process) has its own test.
     */
    static void open(Activity activity) {
        ViewRootImpl window = activity.getWindow().getDecorView().getViewRootImpl();
        long now = SystemClock.uptimeMillis();
        window.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0));
        window.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Whether the tile with the title shows an image view whose picture has the colour. */
    static boolean hasPoster(View view, String title, int colour) {
        if (view instanceof RecommendPageTileItemView && texts(view).contains(title)) {
            return hasImage(view, colour);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasPoster(((ViewGroup) view).getChildAt(i), title, colour)) {
                return true;
            }
        }
        return false;
    }

    /** The colour of a served cover (stubs/web/covers), each a solid one. */
    static int cover(String file) throws java.io.IOException {
        byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/web/covers", file));
        return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
    }

    /** Whether an image view under the view shows a picture (image or background) of the colour. */
    static boolean hasImage(View view, int colour) {
        if (view instanceof ImageView) {
            for (Drawable shown : new Drawable[] {((ImageView) view).getDrawable(), view.getBackground()}) {
                if (shown instanceof BitmapDrawable) {
                    Bitmap image = ((BitmapDrawable) shown).getBitmap();
                    if (image.getPixel(image.getWidth() / 2, image.getHeight() / 2) == colour) {
                        return true;
                    }
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasImage(((ViewGroup) view).getChildAt(i), colour)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the text views under the view, one a line. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
