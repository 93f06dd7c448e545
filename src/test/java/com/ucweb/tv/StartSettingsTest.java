package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.sysinfo2.SystemInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings page from the home screen with the remote: the settings card on the fourth tab
 * opens it with the personal settings listed (the settings tree the native core loads at boot),
 * a chosen-value row shows its stored value's label, clear data asks and clears without a fault,
 * OK on a checkbox row toggles its stored setting, the download icon shows the download rows and
 * the update icon the version.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartSettingsTest {

    @Test
    public void settingsCardOpensTheSettingsTreeAndOkTogglesACheckbox() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        ViewGroup tabs = (ViewGroup) StartTvBrowser.find(decor, "TabBar");

        // Right three times reaches the menu tab; down enters its cards, and right goes on to the
        // last card, settings.
        StartTvBrowser.menuTab(activity);
        assertEquals(tabs.getChildAt(3), activity.getCurrentFocus());
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        for (int i = 0; i < 3; i++) {
            StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);

        View page = StartTvBrowser.find(decor, "SystemSettingWidget");
        assertNotNull("settings page shown", page);
        ListView personal = (ListView) StartTvBrowser.find(page, "ListView");
        assertEquals(7, personal.getCount());
        // The user agent row shows the label of its stored value (texts answer their key).
        TextView uaValue = (TextView) personal.getChildAt(6).findViewById(R.id.sys_settings_menu_item_value);
        assertEquals("ua_ipad", uaValue.getText().toString());

        // Right enters the list on its first row, clear data: OK asks (a dialog), and OK there
        // clears the pages' data and the settings page stays.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog clear = ShadowDialog.getLatestDialog();
        assertTrue(StartDownloadTest.texts(clear.getWindow().getDecorView()).contains("[setting_menu_sure_to_clean_cache]"));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse("cleared", clear.isShowing());
        // Down selects the video fit checkbox, and OK turns it on, then off again.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, personal.getSelectedItemPosition());
        assertFalse(SystemInfo.getInstance().getBool("video_size_fit"));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(SystemInfo.getInstance().getBool("video_size_fit"));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(SystemInfo.getInstance().getBool("video_size_fit"));

        // Back to the icons, and down to the download icon: its list (the download settings) shows.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        ListView download = (ListView) StartTvBrowser.find(page, "ListView");
        assertTrue(download != personal);
        assertEquals(2, download.getCount());

        // Down again, the update icon: its version row shows the installed version and build.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        ListView update = (ListView) StartTvBrowser.find(page, "ListView");
        TextView version = (TextView) update.getChildAt(0).findViewById(R.id.sys_settings_menu_item_value);
        assertEquals("1.0(Build 1)", version.getText().toString());
    }
}
