package com.MelvaLor.device;

import android.os.Build;

/**
 * The device models that need their own handling, recognised from Build.MODEL.
 */
public final class DeviceInfo {
    public enum Model {
        OTHER,
        MEIZU_MX2
    }

    public static final Model model = "M040".equalsIgnoreCase(Build.MODEL) || "MX2".equalsIgnoreCase(Build.MODEL)
            ? Model.MEIZU_MX2 : Model.OTHER;

    private DeviceInfo() {
    }
}
