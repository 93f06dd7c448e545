package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.host.LoopbackWeb;
import com.ucweb.tv.source.VideoRecordStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The watched-video history page (the recent-watched bar's "watch all history"), after two video
 * pages typed in the address bar were watched: a record plays from its saved position; Menu on a
 * selected record deletes it, or clears them all.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartWatchedHistoryTest {

    @Test
    public void theHistoryPageResumesARecordDeletesOneAndClearsAll() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        String web = LoopbackWeb.base();
        VideoRecordStore records = VideoRecordStore.getInstance();
        // The first page is left for the home screen with Back.
        StartPlayer.watch(activity, web + "/video/harbour-1.html");
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);
        StartPlayer.watch(activity, web + "/video/desert.html");
        int left = records.getRecords().get(1).getBitrate();

        // "watch all history" is right of the bar's two records.
        StartPlayer.recentBar(activity);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        StartTvBrowser.run(Duration.ofMillis(500));
        View page = StartTvBrowser.find(decor, "WatchedVideoHistoryPage");
        assertNotNull("history page shown", page);

        // Down to the records (newest first); OK plays it from where it was left.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER, Duration.ofMillis(1000));
        String state = StartPlayer.ask("state");
        assertTrue(state, state.startsWith(web + "/video/desert.mp4 at "));
        assertTrue(state, Integer.parseInt(state.replaceAll(".* at (\\d+) of .*", "$1")) >= left);
        System.out.println("Resumed: " + state);
        StartPlayer.ask("key " + KeyEvent.KEYCODE_BACK);
        StartTvBrowser.run(Duration.ofMillis(200));
        StartPlayer.ask("key " + KeyEvent.KEYCODE_DPAD_CENTER);
        StartTvBrowser.run(Duration.ofMillis(500));
        assertFalse("player left", StartPlayer.playerRunning());
        assertNotNull("back on the page", StartTvBrowser.find(decor, "WatchedVideoHistoryPage"));

        // Right selects the other record; Menu asks: delete it (first button) or all (second).
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        answer(activity, 0);
        assertEquals(1, records.getRecords().size());
        assertEquals("Desert Road", records.getRecords().get(0).getName());
        assertEquals(1, ((ViewGroup) StartTvBrowser.find(decor, "GroupGridView")).getChildCount());

        answer(activity, 1);
        assertEquals(0, records.getRecords().size());
        assertNull("page empty", StartTvBrowser.find(decor, "WatchedVideoHistoryItemView"));
        View item = StartTvBrowser.find(decor, "RecentVideoBar$VideoItem");
        assertTrue("home bar empty", item == null || !item.isShown());
    }

    /** Menu on the page, then a button of the dialog it shows. */
    private static void answer(Activity activity, int button) {
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_MENU);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("delete dialog shown", dialog != null && dialog.isShowing());
        // The dialog's window has input focus, on its first button.
        for (int i = 0; i < button; i++) {
            StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER, Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }
}
