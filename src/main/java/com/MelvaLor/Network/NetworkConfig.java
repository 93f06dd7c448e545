package com.MelvaLor.Network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.MelvaLor.webkit.WebSettings;
import com.ucweb.core.GlobalContext;

import org.apache.http.HttpHost;

/**
 * The network state the HTTP stack works with. The dispatcher sets the network type, its id (Wi-Fi
 * BSSID or SIM operator), the APN name, availability and the proxy whenever connectivity changes;
 * the rest is read from the platform. The switches come from the engine settings, re-read by
 * refresh(): NetworkFootprintSwitch, NetworkProxyStatSwitch, NetworkTrafficStatSwitch (booleans),
 * NetworkTrafficMode and VideoPreloadMode (ints). The names of these settings are not in the first
 * commit; the ones here are the stand-in's.
 */
public final class NetworkConfig {
    private static NetworkConfig instance;

    private boolean networkAvailable = true;
    /** ConnectivityManager.TYPE_* of the active network; -1 before the first change. */
    private int networkType = -1;
    private int networkSubtype;
    private String networkId = "unknown";
    private String apnName = "unknown";
    private HttpHost proxyHost;

    private boolean footprintEnabled;
    private boolean proxyStatEnabled;
    private boolean trafficStatEnabled;
    private int trafficMode;
    private int preloadMode;

    private NetworkConfig() {
        refresh();
    }

    public static synchronized NetworkConfig getInstance() {
        if (instance == null) {
            instance = new NetworkConfig();
        }
        return instance;
    }

    /** Re-reads the switches from the engine settings. */
    public final synchronized void refresh() {
        WebSettings settings = WebSettings.getInstance();
        this.footprintEnabled = settings.getBoolValue("NetworkFootprintSwitch");
        this.proxyStatEnabled = settings.getBoolValue("NetworkProxyStatSwitch");
        this.trafficStatEnabled = settings.getBoolValue("NetworkTrafficStatSwitch");
        this.trafficMode = settings.getIntValue("NetworkTrafficMode");
        this.preloadMode = settings.getIntValue("VideoPreloadMode");
    }

    private static Context context() {
        return GlobalContext.getAppContext();
    }

    /** The platform's active network, or null when there is none or no context yet. */
    public final NetworkInfo getActiveNetworkInfo() {
        Context context = context();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public final boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 0 without a connection, 1 with one. */
    public final int getConnectionState() {
        return isConnected() ? 1 : 0;
    }

    public final synchronized void setNetworkAvailable(boolean available) {
        this.networkAvailable = available;
    }

    public final synchronized boolean isNetworkAvailable() {
        return this.networkAvailable;
    }

    public final synchronized void setNetworkType(int type, int subtype, String networkId) {
        this.networkType = type;
        this.networkSubtype = subtype;
        this.networkId = networkId;
    }

    /** The type last set, or the active network's type before that (-1 without one). */
    public final synchronized int getNetworkType() {
        if (this.networkType < 0) {
            NetworkInfo info = getActiveNetworkInfo();
            return info != null ? info.getType() : -1;
        }
        return this.networkType;
    }

    /** The id of the current network (Wi-Fi BSSID or SIM operator). */
    public final synchronized String getHost() {
        return this.networkId;
    }

    public final synchronized void setApnName(String apnName) {
        this.apnName = apnName;
    }

    public final synchronized String getAccessPoint() {
        return this.apnName;
    }

    /** The SIM operator's MCC+MNC, or null when it cannot be read. */
    public final String getOperatorCode() {
        Context context = context();
        if (context == null) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null ? tm.getSimOperator() : null;
    }

    public final synchronized void setProxyHost(HttpHost proxyHost) {
        this.proxyHost = proxyHost;
    }

    public final synchronized HttpHost getProxyHost() {
        return this.proxyHost;
    }

    public final synchronized boolean isProxyEnabled() {
        return this.proxyHost != null;
    }

    /** The platform proxy is used on mobile networks only (the carrier WAP gateways). */
    public final boolean useSystemProxy() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public final synchronized boolean isFootprintEnabled() {
        return this.footprintEnabled;
    }

    public final synchronized boolean isProxyStatEnabled() {
        return this.proxyStatEnabled;
    }

    public final synchronized boolean isTrafficStatEnabled() {
        return this.trafficStatEnabled;
    }

    public final synchronized int getTrafficMode() {
        return this.trafficMode;
    }

    public final synchronized int getPreloadMode() {
        return this.preloadMode;
    }
}
