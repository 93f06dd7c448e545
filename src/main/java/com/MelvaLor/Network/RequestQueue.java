/*
 * Queues HTTP requests for the dispatcher's worker threads and builds that dispatcher. Requests
 * sit in three maps, high, mid and low, each keyed by host or proxy with a FIFO list per key. The
 * maps are drained high before mid before low, and emptied lists are removed, so any list found in
 * a map holds at least one entry. NetTask objects passed to addPendingTask go to a separate list
 * served through pollByType(2). Most queue methods synchronize on this queue, and
 * dispatcher.pendingCount is raised on every enqueue and lowered on every map poll under that same
 * lock.
 */
package com.MelvaLor.Network;

import android.content.Context;
import android.net.Proxy;
import android.os.SystemClock;

import com.MelvaLor.utils.QQProxyParamConfig;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.apache.http.HttpHost;

public final class RequestQueue implements ConnectionListener {
    /**
     * Worker counts for slow, normal, fast and wifi networks, shared by every queue;
     * NetworkDispatcher.adjustThreadCount picks one and may overwrite them from settings.
     */
    public static int slowThreadCount;
    public static int normalThreadCount;
    public static int fastThreadCount;
    public static int wifiThreadCount;
    Context context;
    /**
     * LinkedHashMap keeps hosts in arrival order, which pollFromMap follows when choosing a host.
     */
    private LinkedHashMap<HttpHost, LinkedList<ConnectRequest>> midPriorityRequests;
    private LinkedHashMap<HttpHost, LinkedList<ConnectRequest>> lowPriorityRequests;
    private LinkedHashMap<HttpHost, LinkedList<ConnectRequest>> highPriorityRequests;
    /**
     * NetTask backlog; the list is also the monitor that addPendingTask notifies.
     */
    LinkedList<NetTask> pendingTasks;
    public NetworkDispatcher dispatcher;
    /**
     * These four fields are one-shot options: submitRequest copies them into the next request and
     * then resets them.
     */
    private Map<String, String> extraHeaders;
    private Map<String, byte[]> extraData;
    private long extraTimeout;
    private boolean skipCache;
    /**
     * Written by the dispatcher on each network reading.
     */
    boolean networkAvailable;
    /**
     * Set by refreshProxy; null when no system proxy is in use.
     */
    HttpHost proxyHost;
    private QueueLocalImpl localQueue;

    static {
        slowThreadCount = 2;
        normalThreadCount = 5;
        fastThreadCount = 7;
        wifiThreadCount = 7;
    }

    /**
     * Defaults to 5 worker threads.
     */
    public RequestQueue(Context ctx) {
        this(ctx, 5);
    }

    /**
     * The request lists exist before the dispatcher because its constructor hands pendingTasks to
     * the monitor thread. Workers start only after the hubs know this queue and dispatcher, and
     * startWorkers' first network reading sets proxyHost and may resize the pool.
     */
    public RequestQueue(Context ctx, int threadNum) {
        this.extraHeaders = null;
        this.extraData = null;
        this.extraTimeout = 0;
        this.skipCache = false;
        this.networkAvailable = false;
        this.proxyHost = null;
        this.localQueue = null;
        this.context = ctx;
        this.midPriorityRequests = new LinkedHashMap<>(32);
        this.lowPriorityRequests = new LinkedHashMap<>(32);
        this.highPriorityRequests = new LinkedHashMap<>(32);
        this.pendingTasks = new LinkedList<>();
        this.dispatcher = new NetworkDispatcher(this, threadNum);
        NetworkHub hub = NetworkHub.getInstance();
        hub.setRequestQueue(this);
        hub.setDispatcher(this.dispatcher);
        TransportHub transportHub = TransportHub.getInstance();
        transportHub.setListener(this);
        transportHub.setTransportConfig(this.dispatcher);
        this.dispatcher.startWorkers();
        this.localQueue = new QueueLocalImpl(this);
    }

    @Override
    protected final void finalize() {
        this.localQueue.finalize();
    }

    /**
     * Priority 0 builds a NetTask and any other priority a plain ConnectRequest. Both go into the
     * maps through queueRequest, where request type 5 or above picks the mid map and lower types
     * the high map.
     */
    public final RequestHandle submitRequest(String url, String method, Map<String, String> headers, Map<String, String> postData, NetRequest netRequest, InputStream content, long contentLength, int priority, int abnormalProp) {
        UrlParser urlParser = new UrlParser(url);
        HttpHost host = new HttpHost(urlParser.host, urlParser.port, urlParser.scheme);
        ConnectRequest connectRequest = priority == 0 ? new NetTask(method, host, this.proxyHost, urlParser.path, content, this.extraHeaders, this.extraData, this.extraTimeout, this.skipCache, netRequest, headers, postData, priority, abnormalProp) : new ConnectRequest(method, host, this.proxyHost, urlParser.path, content, this.extraHeaders, this.extraData, this.extraTimeout, this.skipCache, netRequest, headers, postData, priority, abnormalProp);
        // Extra params apply to exactly one request, so they are cleared once copied.
        this.extraHeaders = null;
        this.extraData = null;
        this.extraTimeout = 0;
        this.skipCache = false;
        queueRequest(connectRequest);
        synchronized (this) {
            this.dispatcher.pendingCount++;
        }
        NetworkDispatcher networkDispatcher = this.dispatcher;
        // notify needs the monitor held; dispatcher.requestQueue is this queue, and one waiting
        // thread is woken.
        synchronized (networkDispatcher.requestQueue) {
            networkDispatcher.requestQueue.notify();
        }
        return new RequestHandle(this, url, urlParser, method, headers, content, contentLength, connectRequest);
    }

    /**
     * Takes from the first non-empty map in high, mid, low order, using pollFromMap within it.
     */
    private synchronized ConnectRequest pollNextRequest() {
        ConnectRequest connectRequest;
        connectRequest = null;
        if (!(this.highPriorityRequests.isEmpty())) {
            connectRequest = pollFromMap(this.highPriorityRequests);
        } else if (!(this.midPriorityRequests.isEmpty())) {
            connectRequest = pollFromMap(this.midPriorityRequests);
        } else if (!(this.lowPriorityRequests.isEmpty())) {
            connectRequest = pollFromMap(this.lowPriorityRequests);
        }
        if (connectRequest != null) {
            SystemClock.elapsedRealtime();
            this.dispatcher.pendingCount--;
        }
        return connectRequest;
    }

    @Override
    public final ConnectRequest pollByType(int type) {
        switch (type) {
            case 2:
                return pollPendingTask();
            default:
                return pollNextRequest();
        }
    }

    @Override
    public final synchronized int getHighPriorityState() {
        int i = 0;
        for (Map.Entry<HttpHost, LinkedList<ConnectRequest>> entry : this.highPriorityRequests.entrySet()) {
            LinkedList<ConnectRequest> linkedList = entry.getValue();
            if (!linkedList.isEmpty()) {
                if (!linkedList.get(0).isBackground()) {
                    i = 2;
                    break;
                } else if (i <= 0) {
                    i = 1;
                }
            }
        }
        return i;
    }

    @Override
    public final synchronized int getHostState(HttpHost host) {
        int i;
        if (this.highPriorityRequests.containsKey(host)) {
            LinkedList<ConnectRequest> linkedList = this.highPriorityRequests.get(host);
            if (linkedList.isEmpty()) {
                i = 0;
            } else if (linkedList.get(0).isBackground()) {
                i = 1;
            } else {
                i = 2;
            }
        } else {
            i = 0;
        }
        return i;
    }

    @Override
    public final synchronized ConnectRequest pollRequestForHost(HttpHost httpHost) {
        ConnectRequest connectRequest;
        connectRequest = null;
        if (this.highPriorityRequests.containsKey(httpHost)) {
            LinkedList<ConnectRequest> linkedList = this.highPriorityRequests.get(httpHost);
            connectRequest = linkedList.removeFirst();
            if (linkedList.isEmpty()) {
                this.highPriorityRequests.remove(httpHost);
            }
        } else if (this.midPriorityRequests.containsKey(httpHost)) {
            LinkedList<ConnectRequest> linkedList2 = this.midPriorityRequests.get(httpHost);
            connectRequest = linkedList2.removeFirst();
            if (linkedList2.isEmpty()) {
                this.midPriorityRequests.remove(httpHost);
            }
        } else if (this.lowPriorityRequests.containsKey(httpHost)) {
            LinkedList<ConnectRequest> linkedList2 = this.lowPriorityRequests.get(httpHost);
            connectRequest = linkedList2.removeFirst();
            if (linkedList2.isEmpty()) {
                this.lowPriorityRequests.remove(httpHost);
            }
        }
        if (connectRequest != null) {
            SystemClock.elapsedRealtime();
            this.dispatcher.pendingCount--;
        }
        return connectRequest;
    }

    @Override
    public final synchronized ConnectRequest removeSameHostRequest(ConnectRequest connectRequest) {
        ConnectRequest connectRequest2;
        int i;
        connectRequest2 = null;
        i = connectRequest.getRequestType();
        boolean isEmpty = this.highPriorityRequests.isEmpty();
        HttpHost host = connectRequest.getHttpHost();
        if (this.highPriorityRequests.containsKey(host)) {
            LinkedList<ConnectRequest> linkedList = this.highPriorityRequests.get(host);
            connectRequest2 = linkedList.removeFirst();
            if (linkedList.isEmpty()) {
                this.highPriorityRequests.remove(host);
            }
        } else if (isEmpty || i >= 5) {
            if (this.midPriorityRequests.containsKey(host)) {
                LinkedList<ConnectRequest> linkedList2 = this.midPriorityRequests.get(host);
                connectRequest2 = linkedList2.removeFirst();
                if (linkedList2.isEmpty()) {
                    this.midPriorityRequests.remove(host);
                }
            } else if (this.lowPriorityRequests.containsKey(host)) {
                LinkedList<ConnectRequest> linkedList3 = this.lowPriorityRequests.get(host);
                connectRequest2 = linkedList3.removeFirst();
                if (linkedList3.isEmpty()) {
                    this.lowPriorityRequests.remove(host);
                }
            }
        }
        if (connectRequest2 != null) {
            SystemClock.elapsedRealtime();
            this.dispatcher.pendingCount--;
        }
        return connectRequest2;
    }

    @Override
    public final void enqueueRequest(ConnectRequest connectRequest) {
        if (connectRequest.getRequestType() >= 5) {
            addLowPriority(connectRequest);
        } else {
            addHighPriority(connectRequest);
            synchronized (this) {
                NetworkDispatcher networkDispatcher = this.dispatcher;
                networkDispatcher.pendingCount++;
            }
        }
    }

    // Requests going through a proxy are grouped by proxy, except https ones
    private static HttpHost getQueueKey(ConnectRequest connectRequest) {
        if (connectRequest.proxy == null || connectRequest.host.getSchemeName().equals("https")) {
            return connectRequest.host;
        }
        return connectRequest.proxy;
    }

    private synchronized void addLowPriority(ConnectRequest connectRequest) {
        HttpHost queueKey = getQueueKey(connectRequest);
        LinkedList<ConnectRequest> linkedList = this.lowPriorityRequests.containsKey(queueKey) ? this.lowPriorityRequests.get(queueKey) : new LinkedList<>();
        this.lowPriorityRequests.put(queueKey, linkedList);
        linkedList.add(connectRequest);
        NetworkDispatcher networkDispatcher = this.dispatcher;
        networkDispatcher.pendingCount++;
    }

    private synchronized void addHighPriority(ConnectRequest connectRequest) {
        HttpHost queueKey = getQueueKey(connectRequest);
        LinkedList<ConnectRequest> linkedList = this.highPriorityRequests.containsKey(queueKey) ? this.highPriorityRequests.get(queueKey) : new LinkedList<>();
        this.highPriorityRequests.put(queueKey, linkedList);
        if (connectRequest.isBackground()) {
            linkedList.add(connectRequest);
        } else {
            // foreground requests go before the first background one
            Iterator<ConnectRequest> iterator = linkedList.iterator();
            // For example [F1, B1, B2] plus a foreground F2 gives [F1, F2, B1, B2]; background
            // requests always go to the end.
            int i = 0;
            while (iterator.hasNext()) {
                if (iterator.next().isBackground()) {
                    break;
                }
                i++;
            }
            linkedList.add(i, connectRequest);
        }
    }

    /**
     * Does not touch pendingCount; submitRequest counts the request after queueRequest returns.
     */
    private synchronized void addMidPriority(ConnectRequest connectRequest) {
        HttpHost queueKey = getQueueKey(connectRequest);
        LinkedList<ConnectRequest> linkedList = this.midPriorityRequests.containsKey(queueKey) ? this.midPriorityRequests.get(queueKey) : new LinkedList<>();
        this.midPriorityRequests.put(queueKey, linkedList);
        linkedList.add(connectRequest);
    }

    /**
     * Drops canceled or finished tasks from the head for good and returns the first live one, or
     * null once the list is empty.
     */
    private ConnectRequest pollPendingTask() {
        synchronized (this.pendingTasks) {
            NetTask netTask;
            while (!this.pendingTasks.isEmpty()) {
                netTask = this.pendingTasks.removeFirst();
                if (!netTask.isCanceled() && !netTask.finished) {
                    return netTask;
                }
            }
            netTask = null;
            return netTask;
        }
    }

    @Override
    public final synchronized boolean hasRequestsForHost(HttpHost httpHost) {
        return this.highPriorityRequests.containsKey(httpHost) || this.midPriorityRequests.containsKey(httpHost) || this.lowPriorityRequests.containsKey(httpHost);
    }

    public final void stopWorkers() {
        this.dispatcher.interruptWorkers();
    }

    /**
     * Reports true only when more than 3 workers are active; it does not read networkAvailable.
     */
    public final boolean isNetworkAvailable() {
        return this.dispatcher.getActiveCount() > 3;
    }

    public final int getActiveThreadCount() {
        return this.dispatcher.getActiveCount();
    }

    /**
     * Synchronized, and the add methods it calls take the same lock again, which Java monitors
     * allow.
     */
    private synchronized void queueRequest(ConnectRequest connectRequest) {
        int i = connectRequest.getRequestType();
        if (i >= 5) {
            addMidPriority(connectRequest);
        } else {
            addHighPriority(connectRequest);
        }
        HttpLog.log("++++++ RequestQueue.queueRequest() requestid=<" + (connectRequest == null ? "null" : connectRequest.hashCode() + ">") + ";requestType:" + i);
    }

    /**
     * The task is added before its state is set and the waiting thread woken;
     * dispatcher.requestQueue.pendingTasks is this same list.
     */
    public final void addPendingTask(NetTask netTask) {
        synchronized (this.pendingTasks) {
            this.pendingTasks.add(netTask);
        }
        netTask.state = 3;
        NetworkDispatcher networkDispatcher = this.dispatcher;
        synchronized (networkDispatcher.requestQueue.pendingTasks) {
            networkDispatcher.requestQueue.pendingTasks.notify();
        }
    }

    // Prefers the head of a list that is not a background request, else takes any head
    private static ConnectRequest pollFromMap(LinkedHashMap<HttpHost, LinkedList<ConnectRequest>> linkedHashMap) {
        // Two passes in host order. The first returns the first foreground head, removing emptied
        // lists it passes; the second takes the head of the first non-empty list. For example
        // {A:[B1], C:[F1]} returns F1 and drops C, while {A:[B1], C:[B2]} returns B1 and drops A.
        ConnectRequest connectRequest = null;
        Iterator<Map.Entry<HttpHost, LinkedList<ConnectRequest>>> it = linkedHashMap.entrySet().iterator();
        while (it.hasNext()) {
            LinkedList<ConnectRequest> linkedList = it.next().getValue();
            if (!linkedList.isEmpty() && !linkedList.get(0).isBackground()) {
                connectRequest = linkedList.removeFirst();
            }
            if (linkedList.isEmpty()) {
                it.remove();
            }
            if (connectRequest != null) {
                return connectRequest;
            }
        }
        it = linkedHashMap.entrySet().iterator();
        while (it.hasNext()) {
            LinkedList<ConnectRequest> linkedList2 = it.next().getValue();
            if (!linkedList2.isEmpty()) {
                connectRequest = linkedList2.removeFirst();
            }
            if (linkedList2.isEmpty()) {
                it.remove();
            }
            if (connectRequest != null) {
                break;
            }
        }
        return connectRequest;
    }

    /**
     * Applies only to the next submitRequest, which resets them.
     */
    public final void setExtraParams(Map<String, String> extraHeaders, Map<String, byte[]> extraData, long extraTimeout) {
        this.extraHeaders = extraHeaders;
        this.extraData = extraData;
        this.extraTimeout = extraTimeout;
    }

    public final void setSkipCache(boolean skipCache) {
        this.skipCache = skipCache;
    }

    /**
     * Uses the system proxy only when NetworkConfig allows it, always as an http host. Every
     * worker and pooled connection is closed so none opened under the previous proxy setting is
     * reused, and the new value is then published to NetworkConfig.
     */
    public final void refreshProxy() {
        String defaultHost;
        if (NetworkConfig.getInstance().useSystemProxy()) {
            defaultHost = Proxy.getDefaultHost();
        } else {
            defaultHost = null;
        }
        if (defaultHost != null) {
            this.proxyHost = new HttpHost(defaultHost, Proxy.getDefaultPort(), "http");
        } else {
            this.proxyHost = null;
        }
        this.dispatcher.closeConnections();
        QQProxyParamConfig.refresh();
        NetworkConfig.getInstance().setProxyHost(this.proxyHost);
        HttpLog.log("Proxy.PROXY_CHANGE_ACTION mProxyHost:" + this.proxyHost);
    }
}
