package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.app.RuntimeInfoStore;
import com.ucweb.model.TabManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, as the manifest's launcher runs it: splash, then the home screen with its tabs; the
 * activity's lifecycle reaching the controller; Back on the home screen asking to exit; another
 * app's link reaching the running activity as a new intent, its url opening in the web tab. The activity allows one instance per process, so one
 * launch serves every check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartTest {

    @Test
    public void launcherReachesTheHomeScreenLifecycleReachesTheControllerAndBackAsksToExit() throws Exception {
        ActivityController<? extends Activity> launched = StartTvBrowser.launch(Duration.ofSeconds(5));
        Activity activity = launched.get();
        assertEquals("com.ucweb.tv.activity.MainActivity", activity.getClass().getName());

        View decor = activity.getWindow().getDecorView();
        View home = StartTvBrowser.find(decor, "HomePageView");
        assertNotNull("home page shown after the splash", home);
        assertNotNull("status bar shown", StartTvBrowser.find(decor, "StatusBar"));
        ViewGroup tabs = (ViewGroup) StartTvBrowser.find(home, "TabBar");
        assertEquals(4, tabs.getChildCount());
        assertEquals("the first tab has focus", tabs.getChildAt(0), decor.findFocus());

        // Resume (118 -> 200) records a running state, pause (117 -> 201) a paused one.
        assertEquals(1, RuntimeInfoStore.getRuntimeInt("main_state"));
        launched.pause();
        assertEquals(2, RuntimeInfoStore.getRuntimeInt("main_state"));
        launched.resume();
        assertEquals(1, RuntimeInfoStore.getRuntimeInt("main_state"));

        // Back on the home screen: MainState pushes the device state, which shows dialog 1.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue("exit confirm shown", exit != null && exit.isShowing());
        View exitView = exit.getWindow().getDecorView();
        assertNotNull(StartTvBrowser.find(exitView, "DialogSimpleConfirmContentView"));
        // The dialog's window has input focus, on its confirm button: right to cancel, OK.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse("cancel closes it", exit.isShowing());

        // Another app's link, an implicit VIEW intent for an http url, resolves to this activity,
        // which, running, gets it as a new intent (126 -> 207) and opens it in the web tab.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/index.html")).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = activity.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals("com.ucweb.tv.activity.MainActivity", target.name);
        launched.newIntent(link.setClassName(target.packageName, target.name));
        StartTvBrowser.run(Duration.ofSeconds(2));
        assertEquals("http://localhost/index.html", TabManager.getInstance().getString(1));
        assertNotNull("web tab shown", StartTvBrowser.find(decor, "WebTabHost"));
    }
}
