/*
 * Keeps one process-wide record of the current connection kind and Wi-Fi signal strength, and
 * tells registered listeners when they change. createInstance must run before getInstance, which
 * otherwise throws. The private constructor reads both values once and registers one
 * NetworkReceiver for both RSSI-change and connectivity broadcasts. Each broadcast posts a task on
 * the monitor's Handler, so follow-up work runs on the thread that built the monitor. release
 * clears listeners, drops pending handler work, unregisters the receiver and nulls the instance,
 * so a later createInstance builds a fresh monitor.
 */
package com.ucweb.tv.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.util.ArrayList;

public final class NetworkMonitor {

    /**
     * A second call while an instance exists is ignored, so a different Context passed later is
     * never used.
     */
    public static void createInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
    }

    public static NetworkMonitor getInstance() {
        if (instance == null) {
            throw new IllegalStateException("should call createInstance() firstly");
        }
        return instance;
    }

    /**
     * Null listeners and listeners already present (matched by indexOf, which uses equals) are
     * skipped, so each listener is notified at most once per change.
     */
    public final void addListener(Refreshable listener) {
        if (listener != null && listeners != null && listeners.indexOf(listener) == -1) {
            listeners.add(listener);
        }
    }

    /**
     * Pending handler tasks are removed so none run after release. Calling release again is
     * harmless because the second call finds a null instance.
     */
    public static void release() {
        if (instance != null) {
            if (instance.listeners != null) {
                instance.listeners.clear();
            }
            if (instance.handler != null) {
                instance.handler.removeCallbacksAndMessages(null);
                instance.handler = null;
            }
            if (instance.receiver != null) {
                instance.context.unregisterReceiver(instance.receiver);
                instance.receiver = null;
            }
            instance = null;
        }
    }

    public final NetworkType getNetworkType() {
        return networkType;
    }

    public final WifiSignalLevel getWifiLevel() {
        return wifiLevel;
    }

    /**
     * A null active network becomes type -1 and so NO_NETWORK; Wi-Fi and type 9 get their own
     * values, and every other type becomes UNKONWN_NETWORK. Only the field is updated; listeners
     * are not told here.
     */
    final void updateNetworkType() {
        ConnectivityManager cManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();
        int type = (info != null) ? info.getType() : -1;
        NetworkType newType = NetworkType.NO_NETWORK;
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                newType = NetworkType.WIFI_NETWORK;
                break;
            case 9:
                newType = NetworkType.ETHERNET_NETWORK;
                break;
            case -1:
                newType = NetworkType.NO_NETWORK;
                break;
            default:
                newType = NetworkType.UNKONWN_NETWORK;
                break;
        }
        networkType = newType;
    }

    /**
     * Maps the RSSI in two steps: first to a level from 0 to 4 with calculateSignalLevel(rssi, 5),
     * then to an icon bucket where 0 is none, 1 is weak, 2 or 3 is middle and 4 is strong. For
     * example, level 3 gives icon 2 and so WIFI_MIDDLE.
     */
    final void updateWifiLevel() {
        WifiSignalLevel level = WifiSignalLevel.NO_WIFI;
        int signalIconLevel = 0;
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // A missing WifiInfo or a null BSSID leaves the icon level at 0, which gives NO_WIFI.
        if (wifiInfo != null && wifiInfo.getBSSID() != null) {
            int signalLevel = WifiManager.calculateSignalLevel(
                    wifiInfo.getRssi(), 5);
            switch (signalLevel) {
                case 0:
                    signalIconLevel = 0;
                    break;
                case 1:
                    signalIconLevel = 1;
                    break;
                case 2:
                case 3:
                    signalIconLevel = 2;
                    break;
                case 4:
                case 5:
                    signalIconLevel = 3;
                    break;
            }
        }

        switch (signalIconLevel) {
            case 0:
                level = WifiSignalLevel.NO_WIFI;
                break;
            case 1:
                level = WifiSignalLevel.WIFI_WEAK;
                break;
            case 2:
                level = WifiSignalLevel.WIFI_MIDDLE;
                break;
            case 3:
                level = WifiSignalLevel.WIFI_STRONG;
                break;
        }
        wifiLevel = level;
    }

    ArrayList<Refreshable> listeners;
    private static NetworkMonitor instance = null;
    private NetworkType networkType = NetworkType.NO_NETWORK;
    private WifiSignalLevel wifiLevel = WifiSignalLevel.NO_WIFI;
    private Context context = null;
    /**
     * Created during construction, so posted tasks run on the Looper of the thread that
     * constructed the monitor.
     */
    Handler handler = new Handler();
    /**
     * Field initializers run before the constructor body, so the receiver exists by the time the
     * constructor registers it.
     */
    private BroadcastReceiver receiver = new NetworkReceiver(this);

    // Tells every registered listener that the network state has changed.
    static void notifyListeners(NetworkMonitor monitor) {
        // Runs in registration order and skips null entries. A listener must not call addListener
        // from inside onNetworkChanged, because changing the list during this loop makes the
        // iterator throw.
        if (monitor.listeners != null) {
            for (Refreshable listener : monitor.listeners) {
                if (listener != null) {
                    listener.onNetworkChanged();
                }
            }
        }
    }

    /**
     * Both values are read before the receivers are registered, so the getters are meaningful
     * straight away. The same receiver object is registered twice, once for each action.
     */
    private NetworkMonitor(Context context) {
        this.context = context;
        listeners = new ArrayList<Refreshable>();
        updateNetworkType();
        updateWifiLevel();
        this.context.registerReceiver(receiver, new IntentFilter(
                WifiManager.RSSI_CHANGED_ACTION));
        this.context.registerReceiver(receiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

}
