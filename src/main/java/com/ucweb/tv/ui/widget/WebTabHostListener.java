/*
 * On refresh, switches the WebTabHost to the tab id read under key 11, then checks each of its
 * containers. A container whose tab fails the key-22 check is closed. A container whose tab
 * reports 1 under key 15 has its core released, unless the container is blank.
 */
package com.ucweb.tv.ui.widget;

import android.util.SparseArray;

import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;

final class WebTabHostListener implements Refreshable {
    final WebTabHost host;

    WebTabHostListener(final WebTabHost _host) {
        host = _host;
    }

    @Override
    public final void refresh() {
        final TabManager tabHost = TabManager.getInstance();

        WebTabHost.switchToTab(host, tabHost.getInt(11));

        final SparseArray<WebContainer> containers = host.containers;
        // Walking backwards keeps a removal made during the loop from shifting entries that have
        // not been visited yet.
        for (int i = containers.size() - 1; i >= 0; --i) {
            final int tabId = containers.keyAt(i);
            final boolean tabExists = tabHost.getBool(22, tabId);
            if (tabExists) {
                final int state = tabHost.getInt(15, tabId);
                if (state == 1) {
                    final WebContainer container = containers.valueAt(i);
                    if (!container.isBlank()) {
                        container.releaseCore();
                    }
                }
            } else {
                WebTabHost.closeTab(host, tabId);
            }
        }
    }
}
