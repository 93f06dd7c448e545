package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ucweb.host.LoopbackWeb;
import com.ucweb.tv.collection.CollectionManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * "My collection": OK on a recommendation tile's collect link (an ext: link with the collect flag,
 * 0x20000, action 38, request 269) puts the catalog's video on the collections tab; a collect link
 * typed for a page that the servers don't know shows the failure toast. Started again, the
 * program updates the collection a day after its last request (request 270): the video moves to
 * its series' newer episode, badged.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartVideoCollectionTest {

    @Test
    public void aCollectTilePutsItsVideoOnTheCollectionsTabAndADayLaterItsNewerEpisodeIsBadged() throws Exception {
        ActivityController<? extends Activity> first = StartTvBrowser.launch(Duration.ofSeconds(5));
        Activity activity = first.get();
        View collection = StartTvBrowser.find(activity.getWindow().getDecorView(), "VideoCollectionWidget");
        assertNull("nothing collected yet", StartTvBrowser.find(collection, "VideoCollectionTileItemView"));

        // Harbour Lights 1's collect tile: right of the big tile, above.
        StartPlayer.openTile(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("add_collection_success\n", StartRecommendTest.texts(ShadowToast.getLatestToast().getView()));
        View tile = StartTvBrowser.find(collection, "VideoCollectionTileItemView");
        assertNotNull("video collected", tile);
        assertTrue(StartRecommendTest.texts(tile).startsWith("Harbou"));
        assertTrue(CollectionManager.getInstance().getItemUrl(0).endsWith("/video/harbour-1.html"));
        View collected = tile;
        int harbour = StartRecommendTest.cover("harbour.png");
        assertTrue("cover", StartTvBrowser.runUntil(() -> StartRecommendTest.hasImage(collected, harbour), Duration.ofSeconds(20)));
        int shown = visibleImages(tile);

        first.pause().stop().destroy();
        Activity again = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        StartTvBrowser.openUrl(again, "ext:collect:" + LoopbackWeb.base() + "/video/nowhere.html");
        assertEquals("add_collection_fail\n", StartRecommendTest.texts(ShadowToast.getLatestToast().getView()));
        assertEquals(1, CollectionManager.getInstance().getCount());
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        StartTvBrowser.run(Duration.ofSeconds(1));
        tile = StartTvBrowser.find(StartTvBrowser.find(again.getWindow().getDecorView(), "VideoCollectionWidget"),
                "VideoCollectionTileItemView");
        assertTrue(CollectionManager.getInstance().getItemUrl(0).endsWith("/video/harbour-3.html"));
        assertEquals("badge shown", shown + 1, visibleImages(tile));
    }

    private static int visibleImages(View view) {
        int count = view instanceof ImageView && view.getVisibility() == View.VISIBLE ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += visibleImages(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }
}
