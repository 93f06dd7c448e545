package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.app.Dialog;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, "check update": while the servers' data names a release newer than the installed
 * version (1.0 against 1.1), the upgrade dialog offers it; once the installed version is that
 * release, the check ends with the "latest version" toast; a second check while one runs says so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartUpdateCheckTest {

    @Test
    public void checkUpdateOffersTheNewerReleaseAndOtherwiseSaysLatest() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();

        // The menu tab's settings card, then the third icon (check update) and its second row.
        StartTvBrowser.openSettings(activity);
        StartTvBrowser.pickSetting(activity, 2, 1);

        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue("upgrade dialog shown", upgrade != null && upgrade.isShowing());
        String text = StartRecommendTest.texts(StartTvBrowser.find(upgrade.getWindow().getDecorView(),
                "DialogMultiLineContentView"));
        assertTrue(text, text.contains("1.1?\n\nTV Browser 1.1"));
        // Its second button (not this time) closes it.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER, Duration.ofSeconds(1));
        assertFalse(upgrade.isShowing());

        Shadows.shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .versionName = "1.1";
        // OK twice at once: the second check finds the first one running and says so.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER, Duration.ZERO);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER, Duration.ofMillis(16));
        assertEquals("ischecking\n", StartRecommendTest.texts(ShadowToast.getLatestToast().getView()));
        StartTvBrowser.run(Duration.ofMillis(500));
        assertEquals("lastest_version\n", StartRecommendTest.texts(ShadowToast.getLatestToast().getView()));
    }
}
