package com.MelvaLor.Network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ucweb.core.GlobalContext;

/**
 * The network state the engine's network code reads from the platform.
 */
public final class NetworkConfig {
    private static NetworkConfig instance;

    private NetworkConfig() {
    }

    public static synchronized NetworkConfig getInstance() {
        if (instance == null) {
            instance = new NetworkConfig();
        }
        return instance;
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

    /** The active network's ConnectivityManager.TYPE_*, -1 without one. */
    public final int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null ? info.getType() : -1;
    }
}
