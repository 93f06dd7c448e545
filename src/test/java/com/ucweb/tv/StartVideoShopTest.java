package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.ucweb.host.LoopbackWeb;
import com.ucweb.model.TabManager;
import com.ucweb.tv.recommend.RecommendPageTileItemView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Watch & shop: a video with a shop site (table 66), played from its recommendation tile's play
 * link with its id, gets its poster; paused, the panel shows the shop, Menu leaves the player with
 * result 1108 and the main side opens the shop's search page. Before that, the first play of the
 * run (guide shown) left with the exit rating gives the home screen back with the focus on its
 * tile, and the D-pad goes on to the next tile, whose page plays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartVideoShopTest {

    @Test
    public void theShopResultOpensTheShopPage() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        String web = LoopbackWeb.base();
        // Video 301 (Desert Road, below the carousel, second) has a shop site in the shop table.
        StartPlayer.openTile(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Left with the exit rating: the home screen has the focus on the tile, the D-pad moves it.
        StartPlayer.leave();
        assertFalse("player left", StartPlayer.playerRunning());
        View focused = decor.findFocus();
        assertTrue("focus on the tile", focused instanceof RecommendPageTileItemView
                && ((RecommendPageTileItemView) focused).getUrl().endsWith(web + "/video/desert.html"));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        View harbourLights3 = decor.findFocus();
        assertEquals(web + "/video/harbour-3.html", ((RecommendPageTileItemView) harbourLights3).getUrl());
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER, Duration.ofMillis(1500));
        assertTrue(StartPlayer.ask("state").startsWith(web + "/video/harbour-3.mp4"));
        // Back to Desert Road: Back and OK leave the player, Back the page, Right, OK.
        StartPlayer.leave();
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);
        assertSame(harbourLights3, decor.findFocus());
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER, Duration.ofSeconds(1));

        // OK pauses: the panel shows the shop; Menu goes shopping.
        StartPlayer.ask("key " + KeyEvent.KEYCODE_DPAD_CENTER);
        StartTvBrowser.run(Duration.ofMillis(500));
        assertEquals("true", StartPlayer.ask("shown VideoShoppingWidget"));
        StartPlayer.ask("key " + KeyEvent.KEYCODE_MENU);
        StartTvBrowser.run(Duration.ofMillis(2000));
        assertFalse("player left", StartPlayer.playerRunning());
        assertEquals(web + "/shop/search.html?q=Desert+Road", TabManager.getInstance().getString(1));
        assertNotNull("web tab shown", StartTvBrowser.find(decor, "WebTabHost"));
    }
}
