/*
 * Returns the MAC address that WifiManager reports for the current connection, and never returns
 * null: an exception or a null value gives the empty string.
 */
package com.ucweb.sysinfo;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ucweb.core.GlobalContext;

final class MacAddressInfo {

    public static String getMacAddress2() {
        String macAddress = null;
        try {
            WifiManager wifiMan =
                    (WifiManager) GlobalContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            macAddress = wifiInf.getMacAddress();
        } catch (Exception ex) {
            if (ex.getMessage() != null) {
                ex.getMessage();
            }
        }

        // The empty string lets PlatformInfoImpl.getString (code 13) fall back to the caller's
        // default.
        if (macAddress == null) {
            macAddress = "";
        }
        return macAddress;
    }
}
