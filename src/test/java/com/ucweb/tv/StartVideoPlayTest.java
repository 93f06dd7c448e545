package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.ucweb.host.LoopbackWeb;
import com.ucweb.model.TabManager;
import com.ucweb.tv.model.Stream;
import com.ucweb.tv.source.VideoRecordStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The player, in its own process, from a video page typed in the address bar: the page's video
 * plays, Back shows the exit rating, whose OK leaves it, and the record is saved with the position
 * reached; from the recent-watched bar it resumes there, and the D-pad's seeks land where it puts
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartVideoPlayTest {

    @Test
    public void aTypedVideoPagePlaysAndBackSavesItsPosition() throws Exception {
        ActivityController<? extends Activity> launched = StartTvBrowser.launch(Duration.ofSeconds(5));
        Activity activity = launched.get();
        View decor = activity.getWindow().getDecorView();
        String media = LoopbackWeb.base() + "/video/desert.mp4";
        VideoRecordStore records = VideoRecordStore.getInstance();
        StartTvBrowser.openUrl(activity, LoopbackWeb.base() + "/video/desert.html");
        StartTvBrowser.run(Duration.ofMillis(1500));
        assertTrue("player process started", StartPlayer.playerRunning());
        String state = StartPlayer.ask("state");
        int position = position(state);
        assertTrue(state, position > 0);
        assertTrue(state, state.startsWith(media) && state.endsWith("of 30000 ms"));
        System.out.println("Player: " + state);

        // Back shows the exit rating (the core's data makes it due), whose focused row leaves.
        StartPlayer.ask("key " + KeyEvent.KEYCODE_BACK);
        StartTvBrowser.run(Duration.ofMillis(200));
        assertEquals("true", StartPlayer.ask("shown BeforeExitCommentWidget"));
        StartPlayer.ask("key " + KeyEvent.KEYCODE_DPAD_CENTER);
        StartTvBrowser.run(Duration.ofMillis(500));
        assertFalse("player left", StartPlayer.playerRunning());

        Stream saved = records.getRecords().get(records.getRecords().size() - 1);
        assertEquals(media, saved.getFirstUrl());
        assertTrue("position saved: " + saved.getBitrate(), saved.getBitrate() >= position);
        assertNotNull("listed again", StartTvBrowser.find(StartTvBrowser.find(decor, "RecentVideoBar"), "RecentVideoBar$VideoItem"));
        System.out.println("Saved: " + saved.getTitle() + " at " + saved.getBitrate() + " ms");

        // The record resumes where it was left.
        StartPlayer.playRecent(activity);
        StartTvBrowser.run(Duration.ofMillis(500));
        String resumed = StartPlayer.ask("state");
        assertTrue(resumed, position(resumed) >= saved.getBitrate());
        System.out.println("Resumed: " + resumed);

        // Right seeks 5 s on, 2 s after the last press, and leaves the video paused; OK plays on,
        // and the next seek counts from where the video then is.
        StartPlayer.ask("key " + KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.run(Duration.ofMillis(2500));
        StartPlayer.ask("key " + KeyEvent.KEYCODE_DPAD_CENTER);
        StartTvBrowser.run(Duration.ofMillis(1500));
        int before = position(StartPlayer.ask("state"));
        assertTrue("played on from the seek: " + before, before >= position(resumed) + 5000);
        StartPlayer.ask("key " + KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.run(Duration.ofMillis(2500));
        StartPlayer.ask("key " + KeyEvent.KEYCODE_DPAD_CENTER);
        StartTvBrowser.run(Duration.ofMillis(1000));
        String seeked = StartPlayer.ask("state");
        assertTrue(before + " then " + seeked, position(seeked) >= before + 5000 && position(seeked) < before + 6500);
        StartPlayer.ask("key " + KeyEvent.KEYCODE_BACK);
        StartTvBrowser.run(Duration.ofMillis(200));
        StartPlayer.ask("key " + KeyEvent.KEYCODE_DPAD_CENTER);
        StartTvBrowser.run(Duration.ofMillis(500));
        assertFalse("player left", StartPlayer.playerRunning());

        // The main side works on: a page opens in the web tab. A video page whose media is gone
        // (rain.html) plays nothing; the page stays, to play its video itself.
        String page = LoopbackWeb.base() + "/video/rain.html";
        launched.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        StartTvBrowser.run(Duration.ofSeconds(2));
        assertEquals(page, TabManager.getInstance().getString(1));
        assertNotNull("web tab shown", StartTvBrowser.find(decor, "WebTabHost"));
        assertFalse("nothing played", StartPlayer.playerRunning());
    }

    /** The position in the player's state ("<media> at <position> of <duration> ms"). */
    private static int position(String state) {
        return Integer.parseInt(state.replaceAll(".* at (\\d+) of .*", "$1"));
    }
}
