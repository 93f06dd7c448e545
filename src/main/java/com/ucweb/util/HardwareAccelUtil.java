/*
 * Switches a view to a software layer through reflection, so it also runs on platforms where View
 * lacks setLayerType.
 */
package com.ucweb.util;

import android.graphics.Paint;
import android.view.View;

import java.lang.reflect.Method;

public final class HardwareAccelUtil {
    static String TAG = "WidgetSettingUtil";
    static int layerTypeSoftware = 1; // View.LAYER_TYPE_SOFTWARE
    static int layerTypeHardware = 2; // View.LAYER_TYPE_HARDWARE


    public static void disableHardwareAcceleration(View v) {
        Method mSetLayerTypeMethod = null;
        try {
             // If the lookup fails, the method stays null and the call becomes a no-op.
             mSetLayerTypeMethod = View.class.getMethod("setLayerType", int.class, Paint.class);
        } catch (NoSuchMethodException e) {
        } catch (SecurityException e) {
        }
        if (mSetLayerTypeMethod != null) {
            try {
                // Uses the software layer type with a null Paint; any failure from the reflective
                // call is caught and dropped.
                mSetLayerTypeMethod.invoke(v, layerTypeSoftware, null);
            } catch (Exception e) {
                final String msg = "exception occured while disabling hardware-acceleration : " + e.getMessage();
            }
        }
    }
}
