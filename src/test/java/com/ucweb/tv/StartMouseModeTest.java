package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.ucweb.host.LoopbackWeb;
import com.ucweb.sysinfo2.SystemInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Mouse mode: the settings row turns it on; on a page the pointer shows in the mouse service's
 * overlay window; OK clicks where the pointer points, the D-pad moves it (1% of the width right,
 * 2% of the height down), and the click reaches the page view at the new point. The overlay is a
 * TYPE_TOAST window, which Android allows only to apps that target 25 or lower.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartMouseModeTest {

    @Test
    public void okClicksThePageWhereThePointerIsAndTheDpadMovesIt() throws Exception {
        ActivityController<? extends Activity> launched = StartTvBrowser.launch(Duration.ofSeconds(5));
        Activity activity = launched.get();
        View decor = activity.getWindow().getDecorView();

        // The settings card on the menu tab, then the mouse mode row (the fourth) of its list.
        StartTvBrowser.openSettings(activity);
        StartTvBrowser.pickSetting(activity, 0, 3);
        assertTrue(SystemInfo.getInstance().getBool("mouse_mode"));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);

        launched.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LoopbackWeb.base() + "/remote/index.html")));
        StartTvBrowser.run(Duration.ofSeconds(2));
        StartTvBrowser.closeGuide(activity);
        View overlay = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.getClass().getSimpleName().equals("MouseContainer")) {
                overlay = window;
            }
        }
        assertEquals(WindowManager.LayoutParams.TYPE_TOAST, ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
        assertTrue(activity.getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.N_MR1);
        View pointer = StartTvBrowser.find(overlay, "DeviceMouseWidget");
        assertNotNull("pointer shown", pointer);

        View page = StartTvBrowser.find(decor, "AndroidWebView");
        List<float[]> touches = new ArrayList<>();
        page.setOnTouchListener((view, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touches.add(new float[] {event.getX(), event.getY()});
            }
            return false;
        });
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue("click reached the page", StartTvBrowser.runUntil(() -> touches.size() == 1, Duration.ofSeconds(3)));
        // The first click is on the pointer, which has not moved yet (the overlay fills the screen).
        int[] at = new int[2];
        page.getLocationOnScreen(at);
        assertTrue(pointer.getLeft() <= at[0] + touches.get(0)[0] && at[0] + touches.get(0)[0] < pointer.getRight());
        assertTrue(pointer.getTop() <= at[1] + touches.get(0)[1] && at[1] + touches.get(0)[1] < pointer.getBottom());
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue("second click reached the page", StartTvBrowser.runUntil(() -> touches.size() == 2, Duration.ofSeconds(3)));
        assertEquals(0.01f * decor.getWidth(), touches.get(1)[0] - touches.get(0)[0], 0.01f);
        assertEquals(0.02f * decor.getHeight(), touches.get(1)[1] - touches.get(0)[1], 0.01f);

        // A page on the servers' mouse-mode list (8) is browsed with the D-pad: the pointer goes.
        assertEquals(View.VISIBLE, pointer.getVisibility());
        launched.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LoopbackWeb.base() + "/pages/second.html")));
        StartTvBrowser.run(Duration.ofSeconds(2));
        assertEquals(View.GONE, pointer.getVisibility());
    }
}
