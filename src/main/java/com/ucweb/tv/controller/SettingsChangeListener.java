/*
 * Reacts to setting changes by comparing TabManager values with the last ones seen. A change in
 * key 18 is stored as the private_browsing flag in SystemInfo and saved; a change in key 12 sends
 * message 141 to the controller; key 11 is only remembered.
 */
package com.ucweb.tv.controller;

import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;
import com.ucweb.sysinfo2.SystemInfo;

final class SettingsChangeListener implements Refreshable {

    final TvController controller;
    SettingsChangeListener(TvController owner) {
        controller = owner;
        // With these starting values, the first refresh saves private_browsing only if key 18 is
        // positive and sends 141 only if key 12 is non-zero.
        privateBrowsing = false;
        lastValue12 = 0;
        lastValue11 = -1;
    }

    /** 上一次读取的设置项 11 的值 */
    private int lastValue11;

    /** 上一次读取的设置项 12 的值 */
    private int lastValue12;

    private boolean privateBrowsing;

    @Override
    public final void refresh() {
        int value18 = TabManager.getInstance().getInt(18);
        // Any positive value counts as on.
        boolean privateBrowsingOn = value18 > 0 ;
        if (privateBrowsing != privateBrowsingOn) {
            privateBrowsing = privateBrowsingOn;
            SystemInfo.getInstance().setBool("private_browsing", privateBrowsing);
            SystemInfo.getInstance().save();
        }

        int value12 = TabManager.getInstance().getInt(12);
        
        if (lastValue12 != value12) {
            lastValue12 = value12;
            controller.handleMessage(141, null, null);
        }

        final int value11 = TabManager.getInstance().getInt(11);
        if (lastValue11 != value11) {
            lastValue11 = value11;
        }
    }
}
