package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.ucweb.host.PhoneRemote;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The phone remote, a stand-in phone on loopback UDP (PhoneRemote): it finds the TV on port 1236
 * and pairs through the TV's challenge, and the TV shows the phone's pointer; a key from the phone
 * is injected into the focused window and moves the focus along the home tabs; the status bar and
 * the menu tab's remote card show the connected state; on disconnect the TV acknowledges, the
 * pointer goes and both show the state before. Runs that bind port 1236 must not run side by side.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartPhoneRemoteTest {

    @Test
    public void phonePairsAndItsKeyMovesTheFocusOnTheHomeScreen() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        ViewGroup tabs = (ViewGroup) StartTvBrowser.find(activity.getWindow().getDecorView(), "TabBar");
        View pointer = mobilePointer();
        assertEquals(tabs.getChildAt(0), activity.getCurrentFocus());
        View status = StartTvBrowser.find(activity.getWindow().getDecorView(), "StatusBar");
        View card = StartTvBrowser.find(activity.getWindow().getDecorView(), "RemoteControlItem");
        assertTrue(StartRecommendTest.texts(status).contains("remote_control_not_connect\n"));
        assertTrue(StartRecommendTest.texts(card).contains("remote_control_is_not_connect\n"));

        try (PhoneRemote phone = new PhoneRemote()) {
            assertEquals(Build.MODEL, PhoneRemote.text(phone.discover(), 50004));
            phone.pair();
            assertTrue("phone pointer shown", StartTvBrowser.runUntil(
                    () -> pointer.getVisibility() == View.VISIBLE, Duration.ofSeconds(3)));
            assertTrue(StartRecommendTest.texts(status).contains("remote_control_connected\n"));
            assertTrue(StartRecommendTest.texts(card).contains("remote_control_is_connected\n"));

            phone.key(KeyEvent.KEYCODE_DPAD_RIGHT);
            assertTrue("focus on the second tab", StartTvBrowser.runUntil(
                    () -> activity.getCurrentFocus() == tabs.getChildAt(1), Duration.ofSeconds(3)));

            assertEquals(2, phone.disconnect().get(6)[0]);
            assertTrue("phone pointer gone", StartTvBrowser.runUntil(
                    () -> pointer.getVisibility() != View.VISIBLE, Duration.ofSeconds(3)));
            assertTrue(StartRecommendTest.texts(status).contains("remote_control_not_connect\n"));
            assertTrue(StartRecommendTest.texts(card).contains("remote_control_is_not_connect\n"));
        }
    }

    /** The phone's pointer in the mouse service's overlay window. */
    private static View mobilePointer() {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.getClass().getSimpleName().equals("MouseContainer")) {
                ViewGroup overlay = (ViewGroup) window;
                for (int i = 0; i < overlay.getChildCount(); i++) {
                    if (overlay.getChildAt(i).getClass().getSimpleName().equals("MobileMouseWidget")) {
                        return overlay.getChildAt(i);
                    }
                }
            }
        }
        throw new AssertionError("no mouse overlay");
    }
}
