package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.ucweb.host.LoopbackWeb;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The remote guide: the remote-control card on the menu tab and the page it opens show the phone
 * app's link (setting pluginurl, from the core's settings data) as a QR code that reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartRemoteGuideTest {

    @Test
    public void cardAndGuidePageShowThePhoneAppLinkAsQrCode() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        String link = LoopbackWeb.base() + "/remote/index.html";
        StartTvBrowser.menuTab(activity);
        View card = StartTvBrowser.find(decor, "RemoteControlItem");
        assertEquals(link, StartBrowsingTest.decodeQrCode(ReflectionHelpers.getField(card, "qrView")));

        // Down enters the cards at the settings card; the remote-control card is two to the left.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        View page = StartTvBrowser.find(decor, "RemoteControlPage");
        assertNotNull("remote control page shown", page);
        assertEquals(link, StartBrowsingTest.decodeQrCode(ReflectionHelpers.getField(page, "qrImage")));
    }
}
