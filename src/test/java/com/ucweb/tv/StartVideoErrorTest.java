package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.ucweb.host.LoopbackWeb;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A watched video whose media has gone from its site since: played again from the recent-watched
 * bar, the player's error handling shows its error dialog (1001), which stays until OK, and OK
 * leaves the player for the main side.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartVideoErrorTest {

    @Test
    public void anUnplayableSourceShowsTheErrorDialogUntilOk() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        String web = LoopbackWeb.base();
        StartPlayer.watch(activity, web + "/video/desert.html");
        LoopbackWeb.serveGenerated("/video/desert.mp4", new File(LoopbackWeb.root(), "video/gone.mp4"));
        StartPlayer.playRecent(activity);
        StartTvBrowser.run(Duration.ofMillis(1000));
        assertEquals("UcDialog shown", StartPlayer.ask("dialog"));
        StartTvBrowser.run(Duration.ofSeconds(3));
        assertEquals("still shown", "UcDialog shown", StartPlayer.ask("dialog"));
        System.out.println("Player: " + StartPlayer.ask("state"));

        StartPlayer.ask("key " + KeyEvent.KEYCODE_DPAD_CENTER);
        StartTvBrowser.run(Duration.ofMillis(1000));
        assertFalse("player left", StartPlayer.playerRunning());
        assertTrue("home shown", StartTvBrowser.find(decor, "RecentVideoBar") != null);
    }
}
