/*
 * Returns the device ID and the subscriber ID from TelephonyManager, and never returns null: an
 * exception or a null answer gives the empty string.
 */
package com.ucweb.sysinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ucweb.core.GlobalContext;

final class TelephonyInfo {

    public static String getDeviceId2() {
        String deviceId = null;
        try {
            String service = Context.TELEPHONY_SERVICE;
            TelephonyManager tm = (TelephonyManager) GlobalContext.getSystemService(service);
            deviceId = tm.getDeviceId();
        } catch (Exception ex) {
            String errStr = ex.getMessage();
        }

        // The empty string lets PlatformInfoImpl.getString (codes 11 and 12) fall back to the
        // caller's default.
        if (deviceId == null) {
            deviceId = "";
        }

        return deviceId;
    }

    public static String getSubscriberId2() {
        String subscriberId = null;
        try {
            String service = Context.TELEPHONY_SERVICE;
            TelephonyManager tm = (TelephonyManager) GlobalContext.getSystemService(service);
            subscriberId = tm.getSubscriberId();
        } catch (Exception ex) {
            String errStr = ex.getMessage();
        }

        // Same normalization as for the device ID.
        if (subscriberId == null) {
            subscriberId = "";
        }

        return subscriberId;
    }
}
