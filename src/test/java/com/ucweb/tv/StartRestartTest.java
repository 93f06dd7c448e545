package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.ucweb.host.LoopbackWeb;
import com.ucweb.tv.collection.WebCollectionManager;
import com.ucweb.tv.source.VideoRecordStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Records kept by the core's saved tables: a collected page and a watched video (played from its
 * page and left with the exit rating, so the program saves it) are still listed after the activity
 * is destroyed (its process ends, and with it the core) and started again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartRestartTest {

    @Test
    public void aCollectedPageAndAWatchedVideoAreListedAfterARestart() throws Exception {
        ActivityController<? extends Activity> first = StartTvBrowser.launch(Duration.ofSeconds(5));
        Activity activity = first.get();
        // A video page plays; left with the exit rating, the program saves the watched video.
        StartPlayer.watch(activity, LoopbackWeb.base() + "/video/harbour-3.html");
        // The page collected from the page menu.
        StartTvBrowser.pageMenu(activity, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        first.pause().stop().destroy();

        Activity again = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = again.getWindow().getDecorView();
        View collections = StartTvBrowser.find(decor, "WebCollectionWidget");
        assertNotNull("page still collected", StartTvBrowser.find(collections, "WebCollectionTileItemView"));
        // The manager outlives the activity in this JVM; its rows are read from the core's tables.
        assertFalse("its row read back", WebCollectionManager.getInstance().getItemUrl(0).isEmpty());
        assertEquals(1, VideoRecordStore.getInstance().getRecords().size());
        assertEquals("Harbour Lights 3", VideoRecordStore.getInstance().getRecords().get(0).getName());
        View watched = StartTvBrowser.find(decor, "RecentVideoBar$VideoItem");
        assertTrue("watched video listed", watched != null && watched.isShown());
    }
}
