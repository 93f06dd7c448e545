/*
 * Reads the system brightness setting and overrides the current window's brightness. The read
 * returns -1 when the setting is absent and 0 when the lookup throws; the writes return false on
 * any exception.
 */
package com.ucweb.sysinfo;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.ucweb.core.GlobalContext;

final class ScreenBrightness {

    public static int getBrightness() {
        int result = 0;
        ContentResolver cr = GlobalContext.getContentResolver();
        try {
            result = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1);
        } catch (Exception ex) {
        }
        return result;
    }

    public static boolean setBrightness(int brightness) {
        boolean result = false;

        try {
            Window window = GlobalContext.getCurrentWindow();
            WindowManager.LayoutParams layout = window.getAttributes();

            // -1 is passed through unscaled so the window follows the system setting; other values
            // are taken as 0 to 255 and scaled to 0 to 1, so 128 becomes about 0.502.
            if (-1 == brightness) {
                layout.screenBrightness = Float.valueOf(brightness);
            } else {
                layout.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
            }
            window.setAttributes(layout);
            result = true;
        } catch (Exception ex) {
        }

        return result;
    }

    /**
     * This overload writes the value unchanged, so callers must already use the window's 0 to 1
     * scale.
     */
    public static boolean setBrightness(double brightness) {
        boolean result = false;

        try {
            Window window = GlobalContext.getCurrentWindow();
            WindowManager.LayoutParams layout = window.getAttributes();
            layout.screenBrightness = (float) brightness;
            window.setAttributes(layout);

            result = true;
        } catch (Exception ex) {
        }
        return result;
    }
}
