package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMessenger;

/**
 * The home screen's menu tab, used with the remote: its downloads card opens the downloads page,
 * its remote-control card the page that explains pairing a phone; Back closes each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartHomeMenuTest {

    @Test
    public void menuCardsOpenTheDownloadsAndRemoteControlPages() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        StartTvBrowser.menuTab(activity);
        // Down enters the cards at the right end (settings); left moves to downloads.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull("downloads page shown", StartTvBrowser.find(decor, "DownloadManagePage"));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);
        assertNull("downloads page closed", StartTvBrowser.find(decor, "DownloadManagePage"));

        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull("remote control page shown", StartTvBrowser.find(decor, "RemoteControlPage"));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);
        assertNull("remote control page closed", StartTvBrowser.find(decor, "RemoteControlPage"));

        // A minute after the download service handed its statistics report over (1025), the main UI
        // asks whether the servers took it (7/46); they did, so the service starts anew (1027).
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(1027, ShadowMessenger.getLastMessageSent().what);
    }
}
