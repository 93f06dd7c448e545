/*
 * Dispatcher operations other classes use: pooled connections, worker activity counting, and
 * network availability, proxy and status text.
 */
package com.MelvaLor.Network;

import org.apache.http.HttpHost;

interface NetworkDispatcherApi {
    Connection getConnection(HttpHost httpHost);

    void updateActiveCount(boolean increase);

    boolean putConnection(HttpHost httpHost, Connection connection);

    boolean isNetworkAvailable();

    void refreshNetwork();

    HttpHost getProxyHost();

    String getNetworkInfo();
}
