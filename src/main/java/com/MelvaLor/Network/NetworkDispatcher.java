/*
 * Runs the worker threads that serve a RequestQueue and keeps them in step with the device's
 * active network. The constructor only builds the workers and one monitor thread. startWorkers
 * starts them and takes the first network reading through updateNetworkState, which publishes
 * wifi, proxy, APN and carrier details to NetworkConfig, JNetworkManager and WebSocketConfig and
 * then resizes the worker list through adjustThreadCount. Workers report activity through
 * updateActiveCount, which signals NetworkMonitor on busy and idle transitions, and they get
 * connections from the shared ConnectTimeouts pool, with a new one built when the pool has none.
 * The workers list doubles as the lock for every resize and every walk over it.
 */
package com.MelvaLor.Network;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.MelvaLor.Network.dns.DnsFailureRecorder;
import com.MelvaLor.Network.websocket.WebSocketConfig;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.util.LinkedList;
import java.util.ListIterator;

import org.apache.http.HttpHost;

final class NetworkDispatcher implements NetworkDispatcherApi {
    /**
     * Owning queue, handed to every worker; submitRequest notifies on it to wake a waiting worker.
     */
    final RequestQueue requestQueue;
    /**
     * Count of queued requests, raised and lowered by RequestQueue while it holds its own lock
     * rather than any lock here.
     */
    int pendingCount;
    private LinkedList<NetworkWorker> workers;
    private LinkedList<NetworkWorker> monitorWorkers;
    /**
     * Workers currently counted as active; read and written only under lock.
     */
    private int activeCount;
    private final Object lock;
    /**
     * Copy of workers.size() taken after each resize, so updateActiveCount can compare against it
     * under lock without touching workers.
     */
    private int threadCount;
    /**
     * Set when a decrement leaves the count one short of threadCount and cleared when it climbs
     * back, so each onWorkersIdle follows an onWorkerBusy.
     */
    private boolean wasIdle;
    private JNetworkManager networkManager;
    /**
     * Text summary of the last network reading, returned by getNetworkInfo; the initial value
     * stands until the first reading.
     */
    private String networkStateInfo;
    ConnectTimeouts connectionPool;

    /**
     * Worker indices run from 0 to numThreads-1, and a single MonitorThread is handed the queue's
     * pendingTasks list. Nothing is started here; startWorkers does that once RequestQueue has
     * registered itself and this dispatcher with the hubs.
     */
    NetworkDispatcher(RequestQueue rq, int numThreads) {
        int i = 0;
        this.activeCount = 0;
        this.lock = new Object();
        this.threadCount = 0;
        this.wasIdle = false;
        this.networkManager = null;
        this.networkStateInfo = "NetworkState --> WifiState=false;DefProxy=null;APN=unknown;UsedProxy=null;";
        this.connectionPool = ConnectTimeouts.getInstance();
        this.requestQueue = rq;
        this.workers = new LinkedList<>();
        this.monitorWorkers = new LinkedList<>();
        synchronized (this.workers) {
            while (i < numThreads) {
                this.workers.addLast(new NetworkThread(this.requestQueue.context, i, this, this.requestQueue));
                i++;
            }
            this.threadCount = this.workers.size();
            this.monitorWorkers.addLast(new MonitorThread(this.requestQueue.context, this, this.requestQueue, this.requestQueue.pendingTasks));
        }
        this.networkManager = new JNetworkManager(this.requestQueue.context);
    }

    /**
     * Resizes the worker list to the count configured for the given type: 3 wifi, 2 fast, 0 or 1
     * normal, 4 slow; any other type leaves the size unchanged. A four-digit NETWORK_THREAD_NUM
     * overwrites the static counts in RequestQueue, so the override reaches every queue.
     */
    private void adjustThreadCount(int type) {
        int i;
        NetworkWorker networkWorker;
        int threadNum = WebSettings.getInstance().getIntValue("NETWORK_THREAD_NUM", 0);
        // four digits, from the highest: slow, normal, fast and wifi thread counts
        if (threadNum != 0 && threadNum >= 1000 && threadNum <= 9999) {
            // For example 2357 gives wifi 7, fast 5, normal 3 and slow 2; a zero digit, as in
            // 2057, keeps the current normal count.
            int digit = threadNum % 10;
            threadNum /= 10;
            if (digit > 0) {
                RequestQueue.wifiThreadCount = digit;
            }
            digit = threadNum % 10;
            threadNum /= 10;
            if (digit > 0) {
                RequestQueue.fastThreadCount = digit;
            }
            digit = threadNum % 10;
            threadNum /= 10;
            if (digit > 0) {
                RequestQueue.normalThreadCount = digit;
            }
            digit = threadNum % 10;
            if (digit > 0) {
                RequestQueue.slowThreadCount = digit;
            }
        }
        LinkedList<NetworkWorker> linkedList = null;
        synchronized (this.workers) {
            // An empty list stays empty: the pool is only resized, never built up from nothing.
            if (this.workers.size() <= 0) {
                this.threadCount = this.workers.size();
                return;
            }
            int threadCountDiff = 0;
            i = this.workers.size();
            if (type == 3) {
                threadCountDiff = RequestQueue.wifiThreadCount - i;
            } else if (type == 2) {
                threadCountDiff = RequestQueue.fastThreadCount - i;
            } else if (type == 1 || type == 0) {
                threadCountDiff = RequestQueue.normalThreadCount - i;
            } else if (type == 4) {
                threadCountDiff = RequestQueue.slowThreadCount - i;
            }
            // For example 5 workers on wifi with a wifi count of 7 gives a difference of 2, so
            // threads with indices 5 and 6 are started at once and appended.
            for (threadNum = threadCountDiff; threadNum > 0; threadNum--) {
                networkWorker = new NetworkThread(this.requestQueue.context, this.workers.size(), this, this.requestQueue);
                networkWorker.start();
                this.workers.addLast(networkWorker);
            }
            threadNum = threadCountDiff;
            // A negative difference pops that many workers from the tail into a side list.
            while (threadNum < 0) {
                networkWorker = this.workers.removeLast();
                if (linkedList == null) {
                    linkedList = new LinkedList<>();
                }
                linkedList.add(networkWorker);
                threadNum++;
            }
            this.threadCount = this.workers.size();
        }
        // Shutdown is done after the workers lock is released, not while holding it.
        if (linkedList != null) {
            for (i = 0; i < linkedList.size(); i++) {
                linkedList.get(i).shutdown();
            }
        }
    }

    /**
     * Starts each worker, then each monitor, then reads the network. That reading may grow the
     * list, but threads added there are started as they are created, so none is left unstarted.
     */
    final void startWorkers() {
        synchronized (this.workers) {
            ListIterator<NetworkWorker> listIterator = this.workers.listIterator(0);
            while (listIterator.hasNext()) {
                listIterator.next().start();
            }
        }
        synchronized (this.monitorWorkers) {
            ListIterator<NetworkWorker> listIterator = this.monitorWorkers.listIterator(0);
            while (listIterator.hasNext()) {
                listIterator.next().start();
            }
        }
        updateNetworkState();
    }

    /**
     * Calls shutdown on every worker and monitor but keeps them in their lists.
     */
    final void interruptWorkers() {
        synchronized (this.workers) {
            ListIterator<NetworkWorker> listIterator = this.workers.listIterator(0);
            while (listIterator.hasNext()) {
                listIterator.next().shutdown();
            }
        }
        synchronized (this.monitorWorkers) {
            ListIterator<NetworkWorker> listIterator = this.monitorWorkers.listIterator(0);
            while (listIterator.hasNext()) {
                listIterator.next().shutdown();
            }
        }
    }

    @Override
    public final boolean isNetworkAvailable() {
        return this.requestQueue.networkAvailable;
    }

    @Override
    public final void refreshNetwork() {
        // Connections are closed before the new reading so none opened on the old network is
        // handed out; DNS failure records and network statistics are then reset for the new state.
        closeConnections();
        updateNetworkState();
        DnsFailureRecorder.getInstance().reset();
        NetworkStatManager.getInstance().onSettingsChanged();
    }

    /**
     * Synchronized on this dispatcher. Returns true only when a context is set and an active
     * network was found; with no context nothing changes and false is returned.
     */
    private synchronized boolean updateNetworkState() {
        boolean updated = false;
        if (this.requestQueue.context != null) {
            NetworkInfo info = NetworkConfig.getInstance().getActiveNetworkInfo();
            // No active network: marks the queue and NetworkConfig unavailable and sets network
            // type 0, keeping the last proxy in the summary.
            if (info == null) {
                this.networkStateInfo = "NetworkState --> WifiState=false;DefProxy=" + String.valueOf(this.requestQueue.proxyHost)
                        + ";APN=unknown;UsedProxy=null;";
                this.requestQueue.networkAvailable = false;
                this.networkManager.setNetworkType(0);
                NetworkConfig.getInstance().setNetworkAvailable(false);
            } else {
                // refreshProxy re-reads the system proxy and also closes every worker and pooled
                // connection.
                this.requestQueue.refreshProxy();
                this.requestQueue.networkAvailable = info.isAvailable();
                NetworkConfig.getInstance().setNetworkAvailable(this.requestQueue.networkAvailable);
                int type = info.getType();
                String apnName = "unknown";
                String extraInfo;
                // extraInfo keeps the lowercased extra info for the summary line; apnName starts
                // as the same text and may be narrowed below.
                if (info.getExtraInfo() != null) {
                    apnName = info.getExtraInfo().toLowerCase();
                    extraInfo = apnName;
                } else {
                    extraInfo = "unknown";
                }
                String[] knownApns = {"cmwap", "cmnet", "uniwap", "uninet", "3gwap", "3gnet", "ctwap", "ctnet"};
                boolean isWifi;
                int networkType;
                // Type 0 is Android's mobile network and type 1 wifi. On mobile the APN becomes
                // the first known name found in the extra info, so a quoted cmwap value becomes
                // cmwap; with no match it stays the full lowercased text.
                if (type == 0) {
                    for (String knownApn : knownApns) {
                        if (extraInfo.contains(knownApn)) {
                            apnName = knownApn;
                            break;
                        }
                    }
                    // carrier WAP gateways
                    if (this.requestQueue.proxyHost != null && (this.requestQueue.proxyHost.getHostName().contains("10.0.0.172")
                            || this.requestQueue.proxyHost.getHostName().contains("10.0.0.200"))) {
                        // A proxy whose host name contains one of these gateway addresses selects
                        // mode 0 and network type 2; any other mobile setup selects mode 1 and
                        // type 1.
                        NetworkMode.mode = 0;
                        isWifi = false;
                        networkType = 2;
                    } else {
                        NetworkMode.mode = 1;
                        isWifi = false;
                        networkType = 1;
                    }
                } else if (type == 1) {
                    apnName = "wifi";
                    NetworkMode.mode = 2;
                    isWifi = true;
                    networkType = 3;
                } else {
                    // Other network types leave NetworkMode.mode as it was and use network type 0.
                    isWifi = false;
                    networkType = 0;
                }
                String networkId;
                if (this.requestQueue.context != null) {
                    // Wifi identifies the network by access point BSSID and mobile by SIM operator
                    // code; any failure or null result leaves "unknown".
                    if (isWifi) {
                        networkId = "unknown";
                        try {
                            WifiInfo connectionInfo = ((WifiManager) this.requestQueue.context.getSystemService("wifi")).getConnectionInfo();
                            if (connectionInfo != null) {
                                networkId = connectionInfo.getBSSID();
                            } else {
                                networkId = "unknown";
                            }
                        } catch (Exception e) {
                            // the id stays "unknown"
                        }
                    } else {
                        TelephonyManager telephonyManager = (TelephonyManager) this.requestQueue.context.getSystemService("phone");
                        if (telephonyManager != null) {
                            networkId = telephonyManager.getSimOperator();
                        } else {
                            networkId = "unknown";
                        }
                    }
                } else {
                    networkId = "unknown";
                }
                if (networkId == null) {
                    networkId = "unknown";
                }
                NetworkConfig.getInstance().setNetworkType(info.getType(), info.getSubtype(), networkId);
                NetworkConfig.getInstance().setApnName(apnName);
                // JNetworkManager gets the APN name when one is known, or "wifi" on wifi;
                // otherwise it gets the BSSID or operator code, so a mobile network with no extra
                // info reports its operator code.
                if (!apnName.equals("unknown") || isWifi) {
                    networkId = apnName;
                }
                LevelLogWriter.write("set apn name=" + networkId);
                this.networkManager.setApnName(networkId);
                this.networkManager.setNetworkType(networkType);
                // WebSocket connections use the same proxy, with port -1 when there is none.
                if (this.requestQueue.proxyHost == null) {
                    WebSocketConfig.setProxy((String) null, -1);
                } else {
                    WebSocketConfig.setProxy(this.requestQueue.proxyHost.getHostName(), this.requestQueue.proxyHost.getPort());
                }
                int subtype = info.getSubtype();
                int threadMode;
                // slow mobile subtypes get fewer threads on some operators
                if (type == 0 && (subtype == 1 || subtype == 2 || subtype == 4 || subtype == 7 || subtype == 11)) {
                    // On these subtypes, operator codes with one of the listed prefixes get mode
                    // 4, the slow count (2 by default); all others get mode 1, the normal count (5
                    // by default).
                    String operatorCode = NetworkConfig.getInstance().getOperatorCode();
                    threadMode = operatorCode != null && (operatorCode.startsWith("404") || operatorCode.startsWith("405") || operatorCode.startsWith("510")
                            || operatorCode.startsWith("452")) ? 4 : 1;
                } else {
                    // Wifi gets the wifi count. Any other network gets the fast count.
                    threadMode = type == 1 ? 3 : 2;
                }
                // requestQueue.dispatcher is this dispatcher once RequestQueue's constructor has
                // assigned it, which happens before startWorkers triggers the first reading.
                this.requestQueue.dispatcher.adjustThreadCount(threadMode);
                // Strips one pair of surrounding quotes for the summary: "cmnet" in double quotes
                // loses the first quote to give cmnet" and is cut at the next quote to give cmnet;
                // without a closing quote only the leading one goes.
                if (extraInfo.length() > 0) {
                    char quote = extraInfo.charAt(0);
                    if (quote == '\'' || quote == '"') {
                        extraInfo = extraInfo.substring(1);
                        int indexOf = extraInfo.indexOf(quote);
                        if (indexOf >= 0) {
                            extraInfo = extraInfo.substring(0, indexOf);
                        }
                    }
                }
                // DefProxy and UsedProxy both show the same proxyHost.
                this.networkStateInfo = "NetworkState --> WifiState=" + isWifi + ";DefProxy=" + String.valueOf(this.requestQueue.proxyHost) + ";APN=" + extraInfo
                        + ";UsedProxy=" + String.valueOf(this.requestQueue.proxyHost) + ";";
                HttpLog.log("onConnectionStateChange: " + this.networkStateInfo);
                updated = true;
            }
        }
        return updated;
    }

    @Override
    public final HttpHost getProxyHost() {
        return this.requestQueue.proxyHost;
    }

    /**
     * Closes each worker's current connection, then empties the shared pool; connections held by
     * monitor threads are not walked here.
     */
    final void closeConnections() {
        synchronized (this.workers) {
            ListIterator<NetworkWorker> listIterator = this.workers.listIterator(0);
            while (listIterator.hasNext()) {
                Connection connection = listIterator.next().connection;
                if (connection != null) {
                    connection.close();
                }
            }
        }
        if (this.connectionPool != null) {
            this.connectionPool.closeAll();
        }
    }

    @Override
    public final Connection getConnection(HttpHost httpHost) {
        // Reuses a pooled connection for the host when there is one, else creates a new one bound
        // to this dispatcher and queue.
        Connection connection = this.connectionPool.getConnection(httpHost);
        if (connection == null) {
            return Connection.create(httpHost, this, this.requestQueue);
        }
        return connection;
    }

    @Override
    public final boolean putConnection(HttpHost httpHost, Connection connection) {
        // The pool decides whether to keep the connection; its answer is passed straight back.
        return this.connectionPool.putConnection(httpHost, connection);
    }

    @Override
    public final String getNetworkInfo() {
        return this.networkStateInfo;
    }

    @Override
    public final void updateActiveCount(boolean increase) {
        synchronized (this.lock) {
            if (increase) {
                this.activeCount++;
            } else {
                this.activeCount--;
            }
            if (!increase && this.activeCount == this.threadCount - 1) {
                this.wasIdle = true;
                NetworkMonitor.getInstance().onWorkerBusy();
            }
            if (this.activeCount == this.threadCount && this.wasIdle) {
                this.wasIdle = false;
                NetworkMonitor.getInstance().onWorkersIdle();
            }
        }
    }

    public final int getActiveCount() {
        int i;
        synchronized (this.lock) {
            i = this.activeCount;
        }
        return i;
    }
}
