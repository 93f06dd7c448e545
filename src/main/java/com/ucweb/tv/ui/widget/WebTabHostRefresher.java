/*
 * Runnable that calls refreshActiveTab on its WebTabHost, so the refresh can be handed to anything
 * that runs Runnables.
 */
package com.ucweb.tv.ui.widget;

final class WebTabHostRefresher implements Runnable {
    final WebTabHost host;

    WebTabHostRefresher(final WebTabHost _host) {
        host = _host;
    }

    @Override
    public final void run() {
        host.refreshActiveTab();
    }
}
