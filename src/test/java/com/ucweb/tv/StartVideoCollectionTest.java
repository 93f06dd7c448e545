package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ucweb.host.LoopbackWeb;
import com.ucweb.service.ActionService;
import com.ucweb.tv.collection.CollectionManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * "My collection": the collect command that an ext: link with the collect flag (0x20000) leads to
 * (action 38, request 269 with the link) puts the catalog's video on the collections tab; the
 * periodic update (request 270) moves it to its series' newer episode and badges it. A link that
 * names no video fails with the failure toast.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartVideoCollectionTest {

    @Test
    public void collectedVideoShowsOnTheCollectionsTabAndTheUpdateBadgesItsNewerEpisode() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View collection = StartTvBrowser.find(activity.getWindow().getDecorView(), "VideoCollectionWidget");
        assertNull("nothing collected yet", StartTvBrowser.find(collection, "VideoCollectionTileItemView"));

        request(269, "{web}/video/nowhere.html");
        assertEquals("add_collection_fail\n", StartRecommendTest.texts(ShadowToast.getLatestToast().getView()));
        assertNull(StartTvBrowser.find(collection, "VideoCollectionTileItemView"));

        request(269, "{web}/video/harbour-1.html");
        assertEquals("add_collection_success\n", StartRecommendTest.texts(ShadowToast.getLatestToast().getView()));
        View tile = StartTvBrowser.find(collection, "VideoCollectionTileItemView");
        assertNotNull("video collected", tile);
        assertTrue(StartRecommendTest.texts(tile).startsWith("Harbou"));
        assertTrue(CollectionManager.getInstance().getItemUrl(0).endsWith("/video/harbour-1.html"));
        View collected = tile;
        int harbour = StartRecommendTest.cover("harbour.png");
        assertTrue("cover", StartTvBrowser.runUntil(() -> StartRecommendTest.hasImage(collected, harbour), Duration.ofSeconds(20)));
        int shown = visibleImages(tile);

        request(270, null);
        tile = StartTvBrowser.find(collection, "VideoCollectionTileItemView");
        assertTrue(CollectionManager.getInstance().getItemUrl(0).endsWith("/video/harbour-3.html"));
        assertEquals("badge shown", shown + 1, visibleImages(tile));
    }

    /** Sends action 38 as TvController does (the link in 304), then runs a second of frames. */
    private static void request(int operation, String link) {
        ActionService.prepareAction(38);
        if (link != null) {
            ActionService.setStringAttribute(38, 304, LoopbackWeb.resolve(link));
        }
        ActionService.requestAsync(38, operation);
        StartTvBrowser.run(Duration.ofSeconds(1));
    }

    private static int visibleImages(View view) {
        int count = view instanceof ImageView && view.getVisibility() == View.VISIBLE ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += visibleImages(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }
}
