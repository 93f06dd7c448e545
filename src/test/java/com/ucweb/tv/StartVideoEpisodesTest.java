package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.ucweb.host.LoopbackWeb;
import com.ucweb.tv.service.MouseConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A series in the player, from its recommendation tile's play link: its episodes come from the main side (action 34) once the player has
 * connected, and the panel's next and previous episode play them, their media fetched through the
 * main side (action 31). Episode 2's first source is broken: its media links fail, the main side
 * gets its other sources (action 35) and the player plays the next source's media. The panel
 * also shows the video's flower and egg counts (action 33), and its flower adds one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartVideoEpisodesTest {

    @Test
    public void thePanelPlaysTheNextAndThePreviousEpisodeABrokenSourceMovesToTheNext() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        String web = LoopbackWeb.base();
        // Harbour Lights 1's play tile: right of the big tile, below.
        StartPlayer.openTile(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The player asks for the episodes 5 s after it has connected.
        StartTvBrowser.run(Duration.ofMillis(5000));
        String first = StartPlayer.ask("state");
        assertTrue(first, first.startsWith(web + "/video/harbour-1.mp4"));

        // Menu opens the panel with its episodes: previous on the left, next on the right.
        StartPlayer.ask("key " + KeyEvent.KEYCODE_MENU);
        StartTvBrowser.run(Duration.ofMillis(500));
        // Its flower and egg counts came too (action 33 for video 101: 12 up, 2 down).
        assertEquals("12/14", StartPlayer.ask("progress PanelCommentWidget UcSeekBar"));
        assertEquals("true", StartPlayer.ask("click AnthologyView 1"));
        StartTvBrowser.run(Duration.ofMillis(1000));
        String next = StartPlayer.ask("state");
        // harbour-2.html's media (harbour-2-lost.mp4) is not there; the mirror's is.
        assertTrue(next, next.startsWith(web + "/video/harbour-2.mp4"));
        assertEquals("the source taken", web + "/video/harbour-2-mirror.html", MouseConfig.getInstance().getText());
        assertEquals("the page to go back to", web + "/video/harbour-2.html", MouseConfig.getInstance().getCategory());

        StartPlayer.ask("key " + KeyEvent.KEYCODE_MENU);
        StartTvBrowser.run(Duration.ofMillis(500));
        assertEquals("true", StartPlayer.ask("click AnthologyView 0"));
        StartTvBrowser.run(Duration.ofMillis(1500));
        String previous = StartPlayer.ask("state");
        assertTrue(previous, previous.startsWith(web + "/video/harbour-1.mp4"));
        // The panel's flower (focused first) gives one: action 33 counts it and sends the counts back.
        StartPlayer.ask("key " + KeyEvent.KEYCODE_MENU);
        StartTvBrowser.run(Duration.ofMillis(500));
        StartPlayer.ask("key " + KeyEvent.KEYCODE_DPAD_CENTER);
        StartTvBrowser.run(Duration.ofMillis(300));
        StartPlayer.ask("key " + KeyEvent.KEYCODE_MENU);
        StartTvBrowser.run(Duration.ofMillis(300));
        String counts = StartPlayer.ask("progress PanelCommentWidget UcSeekBar");
        assertEquals("13/15", counts);
        System.out.println("Episodes: " + first + " | next: " + next + " | previous: " + previous
                + " | flowers/all after one more: " + counts);
    }
}
