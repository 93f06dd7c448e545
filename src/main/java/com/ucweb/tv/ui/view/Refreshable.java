package com.ucweb.tv.ui.view;

/**
 * One method, no arguments; NetworkMonitor calls it on its listeners when the network changes.
 */
public abstract interface Refreshable {
    public abstract void onNetworkChanged();
}
