/*
 * Hands every network broadcast to the monitor's Handler by posting a ScrollRefreshTask built with
 * this receiver, which keeps onReceive short.
 */
package com.ucweb.tv.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkReceiver extends BroadcastReceiver {
    final NetworkMonitor owner;

    NetworkReceiver(NetworkMonitor that) {
        owner = that;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.handler.post(new ScrollRefreshTask(this));
    }
}
