/*
 * Refreshes the monitor's network type and Wi-Fi level, then notifies its listeners, so they read
 * the new values.
 */
package com.ucweb.tv.ui.view;

final class ScrollRefreshTask implements Runnable {
    final NetworkReceiver owner;

    ScrollRefreshTask(NetworkReceiver networkReceiver) {
        owner = networkReceiver;
    }

    public final void run() {
        owner.owner.updateNetworkType();
        owner.owner.updateWifiLevel();
        NetworkMonitor.notifyListeners(owner.owner);
    }
}
