/*
 * Switches an activity's window between normal and full-screen display: true shows the action bar
 * and clears the full-screen state, false hides the bar and enters full screen. Two
 * PlatformInfoManager feature checks decide whether the action bar is touched and whether system
 * UI visibility changes too, the latter only when hasSoftKeys also reports on-screen keys.
 */
package com.ucweb.util;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import com.ucweb.core.GlobalContext;
import com.ucweb.sysinfo.PlatformInfoManager;

@SuppressLint("NewApi")
public final class FullScreenHelper {
 public static void setFullScreen(Activity activity, boolean setFullScreen) {
  if (PlatformInfoManager.getInstance().isEnabled(65)) {
   ActionBar actionBar = activity.getActionBar();
   if(actionBar != null) {
    if (setFullScreen)
     actionBar.show();
    else
     actionBar.hide();
   }
  }
  // Each branch clears the opposite flag before adding its own, so FLAG_FULLSCREEN and
  // FLAG_FORCE_NOT_FULLSCREEN are not left set together.
  if (!PlatformInfoManager.getInstance().isEnabled(62) || !hasSoftKeys()) {
   if (setFullScreen) {
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
   } else {
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
   }
  } else {
   // with on-screen navigation keys the system UI is shown or hidden as well
   if (setFullScreen) {
    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
   } else {
    // LAYOUT_IN_SCREEN and LAYOUT_NO_LIMITS let the window extend over screen decorations; the
    // true branch clears the same three flags.
    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
   }
  }
 }

 /**
  * No permanent menu key is taken to mean on-screen keys; any Throwable from the lookup leaves the
  * result false.
  */
 public static boolean hasSoftKeys() {
  boolean hasSoftwareKeys = false;
  try {
   boolean hasMenuKey = ViewConfiguration.get(GlobalContext.getCurrentContext()).hasPermanentMenuKey();
   if (!hasMenuKey) {
    hasSoftwareKeys = true;
   }
  } catch (Throwable e) {
  }
  return hasSoftwareKeys;
 }
}
