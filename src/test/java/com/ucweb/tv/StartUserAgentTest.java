package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ucweb.sysinfo2.SystemInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Settings taking effect on pages: the user agent row's picker (list 80) stores the chosen kind,
 * and a page opened afterwards is given the core's user agent of that kind (12/99); the form save
 * row, off, keeps pages from saving form data, and checked reaches the open page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartUserAgentTest {

    @Test
    public void theChosenUserAgentReachesTheNextPage() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        StartTvBrowser.openSettings(activity);
        assertNotNull("settings page shown", StartTvBrowser.find(decor, "SystemSettingWidget"));
        // Right enters the personal list on its first row; the user agent row is the seventh.
        StartTvBrowser.pickSetting(activity, 0, 6);
        View picker = StartTvBrowser.find(decor, "SingleSelectListWidget");
        assertNotNull("user agent picker shown", picker);
        ViewGroup options = (ViewGroup) StartTvBrowser.find(picker, "ScrollView");
        TextView desktop = (TextView) ((ViewGroup) options.getChildAt(0)).getChildAt(1);
        assertEquals("ua_desktop", desktop.getText().toString());
        // The picker opens on the stored kind (iPad, below desktop): up, OK.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(desktop, decor.findFocus());
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER, Duration.ofSeconds(1));
        assertEquals("desktop", SystemInfo.getInstance().getString("ua"));

        // Back to the home screen's first tab, and a page opened from the address bar.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        for (int i = 0; i < 3; i++) {
            StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        StartTvBrowser.openUrl(activity, "http://localhost/page.html");
        WebView page = page(decor);
        assertNotNull("page opened", page);
        assertTrue(page.getSettings().getUserAgentString(), page.getSettings().getUserAgentString().contains("Windows NT"));

        // Form save, off until its row is checked, keeps the page from saving form data; checked
        // (the row four above the user agent's, which the list keeps), the open page saves it.
        assertFalse(page.getSettings().getSaveFormData());
        StartTvBrowser.pageMenu(activity);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        StartTvBrowser.openSettings(activity);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 4; i++) {
            StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        }
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(SystemInfo.getInstance().getBool("form_save"));
        assertTrue(page.getSettings().getSaveFormData());
    }

    /** The page's web view: the system WebView (web core type 0). */
    private static WebView page(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = page(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
