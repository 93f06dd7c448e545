package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.ucweb.host.LoopbackWeb;
import com.ucweb.model.TabManager;
import com.ucweb.tv.source.VideoRecordStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Watch & shop: a video with a shop site (table 66) gets its poster; paused, the panel shows the
 * shop, Menu leaves the player with result 1108 and the main side opens the shop's search page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartVideoTmpTest {

    @Test
    public void theShopResultOpensTheShopPage() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        String web = LoopbackWeb.base();
        VideoRecordStore records = VideoRecordStore.getInstance();
        // Video 301 (Desert Road) has a shop site in the shop table.
        records.save(records.findOrCreate(web + "/video/desert.html", "Desert Road",
                new ArrayList<>(Collections.singletonList(web + "/video/missing.mp4")), 0, 301, "", "", ""));
        StartTvBrowser.run(Duration.ofMillis(500));
        StartTvBrowser.find(StartTvBrowser.find(decor, "RecentVideoBar"), "RecentVideoBar$VideoItem").performClick();
        StartTvBrowser.run(Duration.ofMillis(1000));

        for (int k = 0; k < 6; k++) {
            System.out.println("TMP " + k + " running=" + StartPlayer.playerRunning() + (StartPlayer.playerRunning() ? " dialog=" + StartPlayer.ask("shown UcDialog") + " " + StartPlayer.ask("state") : ""));
            StartTvBrowser.run(Duration.ofMillis(500));
        }
    }
}
