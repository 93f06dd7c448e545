package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.host.LoopbackWeb;
import com.ucweb.model.TabManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Windows: the page menu's windows item lists the open windows by their pages' titles, with a row
 * for a new window first; the new window opens on the home screen, where a second page is opened;
 * choosing a window's row switches to its page, and its close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartMultiWindowTest {

    @Test
    public void windowsMenuOpensSwitchesAndClosesWindows() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        String first = LoopbackWeb.base() + "/pages/first.html";
        String second = LoopbackWeb.base() + "/pages/second.html";
        StartTvBrowser.openUrl(activity, first);
        StartBrowsingTest.assertTitleBar(decor, "First page", first);

        // The windows item (middle right) shows the list beside the menu: the new-window row and
        // the one window; right enters the list on the new-window row, which OK opens on the home
        // screen.
        ViewGroup list = windows(activity);
        assertEquals(2, list.getChildCount());
        assertTrue(StartRecommendTest.texts(list.getChildAt(1)).contains("First page"));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull("home screen", StartTvBrowser.find(decor, "HomePageView"));
        assertEquals(2, TabManager.getInstance().getInt(12));
        StartTvBrowser.openUrl(activity, second);
        StartBrowsingTest.assertTitleBar(decor, "Second page", second);

        // The list shows both windows; down from the new-window row reaches the first, and OK
        // switches to it.
        list = windows(activity);
        assertEquals(3, list.getChildCount());
        assertTrue(StartRecommendTest.texts(list.getChildAt(1)).contains("First page"));
        assertTrue(StartRecommendTest.texts(list.getChildAt(2)).contains("Second page"));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        StartBrowsingTest.assertTitleBar(decor, "First page", first);

        // Right on a window's row reaches its close button, which closes that window: the other
        // one is shown, and the list and the tabs hold it alone.
        windows(activity);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        StartBrowsingTest.assertTitleBar(decor, "Second page", second);
        assertEquals(1, TabManager.getInstance().getInt(12));
        list = windows(activity);
        assertEquals(2, list.getChildCount());
        assertTrue(StartRecommendTest.texts(list.getChildAt(1)).contains("Second page"));
    }

    /** Opens the page menu's windows list and answers it. */
    private static ViewGroup windows(Activity activity) {
        StartTvBrowser.pageMenu(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        View list = StartTvBrowser.find(activity.getWindow().getDecorView(), "MultiWindowMenuView");
        assertNotNull("windows listed", list);
        return (ViewGroup) list;
    }
}
