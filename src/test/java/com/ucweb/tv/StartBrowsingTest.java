package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.ucweb.model.TabManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Browsing from the home screen with the remote, as the manifest's launcher starts it: the D-pad
 * moves between the tabs and their pages, the address bar opens a typed URL in the web tab, Menu
 * opens the page menu, which Back closes, and the menu's home item leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartBrowsingTest {

    @Test
    public void remoteMovesBetweenTabsAndOpensATypedUrlAndThePageMenu() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        ViewGroup tabs = (ViewGroup) StartTvBrowser.find(decor, "TabBar");
        View pager = StartTvBrowser.find(decor, "TabPager");

        // Right moves to the second tab, and the pages scroll to the recommendations; left back.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.run(Duration.ofSeconds(1));
        assertEquals(tabs.getChildAt(1), activity.getCurrentFocus());
        assertEquals(pager.getWidth(), pager.getScrollX());
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        StartTvBrowser.run(Duration.ofSeconds(1));
        assertEquals(tabs.getChildAt(0), activity.getCurrentFocus());
        assertEquals(0, pager.getScrollX());

        // Down reaches the search bar; OK opens the address bar, where a URL is typed and entered.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("enter_url_or_search_video", ((android.widget.Button) activity.getCurrentFocus()).getText().toString());
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull("address bar shown", StartTvBrowser.find(decor, "UrlInputView"));
        ((EditText) activity.getCurrentFocus()).setText("http://localhost/page.html");
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_ENTER);
        assertNull("address bar closed", StartTvBrowser.find(decor, "UrlInputView"));
        assertNotNull("web tab shown", StartTvBrowser.find(decor, "WebTabHost"));
        assertEquals("http://localhost/page.html", TabManager.getInstance().getString(1));

        // Menu on the page opens the page menu; Back closes it and gives the page the focus.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_MENU);
        assertNotNull("page menu shown", StartTvBrowser.find(decor, "WebViewMenu"));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);
        assertNull("page menu closed", StartTvBrowser.find(decor, "WebViewMenu"));
        assertTrue(activity.getCurrentFocus() instanceof WebView);

        // The menu opens on its middle item, home, which leaves the page for the home screen.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_MENU);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull("web tab left", StartTvBrowser.find(decor, "WebTabHost"));
        assertNotNull(StartTvBrowser.find(decor, "HomePageView"));
    }
}
