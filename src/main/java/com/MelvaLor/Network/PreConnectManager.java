/*
 * Singleton holding two pools of preconnected sockets, which PreConnector threads fill and the
 * network stack draws from. activeConns maps up to five HttpHost keys in insertion order, and
 * pendingConns is a FIFO of connections opened to the current proxy. refresh() reads the network
 * type from NetworkConfig, picks that type's route slot, resets proxy state through updateRoute,
 * and starts or stops connector threads to match the route's retry count. Callers register hosts
 * through addPreConnection or addHostConnection and claim a live socket with takeConnection, while
 * PreConnReaper closes entries once expiresAt passes. The object's monitor guards the pools and
 * routing state, and also serves as the wait/notify channel that wakes idle connectors.
 */
package com.MelvaLor.Network;

import android.os.SystemClock;

import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.business.stat.collect.record.StatRecord;
import com.MelvaLor.business.stat.collect.record.StatRecordList;
import com.MelvaLor.utils.FileUtils;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.apache.http.HttpHost;

public final class PreConnectManager
{
    private static PreConnectManager instance;
    
    /**
     * Set once by setTransportConfig, which ignores later calls. It is passed to every connection
     * PreConnector creates.
     */
    NetworkDispatcherApi dispatcherApi;
    /**
     * True when currentProxy came from the current route's proxyHost rather than from
     * NetworkConfig. addHostConnection and connectProxy apply different rules to the two sources.
     */
    boolean usingRouteProxy;
    HttpHost currentProxy;
    /**
     * Status code recorded as "ct" for direct host connections. updateRoute sets it to 10, 110 or
     * 210 by network type.
     */
    int directStatus;
    /**
     * Status code recorded for pending proxy connections. updateProxyStatus sets it to 120, 130,
     * 220 or 230.
     */
    int mStatus;
    /**
     * Consecutive failed proxy connects. PreConnector stops opening proxy connections at 20 until
     * updateRoute or a successful proxy connect resets the count.
     */
    int failCount;
    RequestQueue requestQueue;
    
    private int statCount = 0;
    private StatRecordList statTable = new StatRecordList(StatCategory.CORE_STAT, "netpc", "evt", "ct", "src");
    
    // route slots indexed by network type
    RetryPolicy routes[] = new RetryPolicy[4];
    
    private boolean initialized = false;
    /**
     * Set by notifyWaiters and consumed by a connector just before it would wait. This way, a
     * wake-up sent while every connector was busy is not lost.
     */
    boolean pendingSignal = false;
    /**
     * When false, connectors skip opening connections and go straight to waiting.
     */
    boolean enabled = true;
    
    private LinkedList<PreConnector> connectors = new LinkedList<PreConnector>();
    
    /**
     * Expired pending proxy connections since the last successful take or re-enable. Reaching a
     * threshold shrinks the pending limit in connectProxy.
     */
    int expiredCount = 0;
        
    private boolean preconnectSwitch;
    private int initTimeout;
    private int deactivateThreshold;
    
    private final int reservedTimeout = 30000;
    private boolean active = false;
    private final int reservedInterval = 300;
    private final int reservedRetries = 3;
    
    /**
     * Expiry span in ms for connections made in active mode. activate() resets it to initTimeout,
     * and reportFinished compares load time against it.
     */
    int activeTimeout;
    private int activeRounds;
    
    /**
     * Host entries in insertion order, so the first entry iterated is the eldest and is the one
     * evicted at the five-entry cap.
     */
    LinkedHashMap<HttpHost, ConnectionEntry> activeConns;
    /**
     * Proxy connections, oldest at the head. takeConnection hands out the head, and the reaper
     * trims expired entries from the head.
     */
    LinkedList<ConnectionEntry> pendingConns;
    
    /**
     * Non-null while a reaper thread runs. PreConnector starts one when this is null, and the
     * reaper nulls it on exit; both happen under this lock.
     */
    PreConnReaper reaper;
    
    private int networkType;
    RetryPolicy currentRoute;
    
    public final synchronized void refresh()
    {
        NetworkConfig config = NetworkConfig.getInstance();
        int previousType = this.networkType;
        this.networkType = config.getNetworkType();
        // currentRoute must switch before updateRoute runs, because selectProxy reads
        // currentRoute.proxyHost.
        this.currentRoute = this.routes[this.networkType];
        updateRoute();
        
        // self-maintain thread when network changed
        if (this.networkType != previousType)
        {
            // Resizes the connector pool to the route's retry count. Going from type 0
            // (DirectRoute, 0 threads) to type 3 (WifiFoxyRoute, 2 threads) starts connectors with
            // indexes 0 and 1. Going back shuts both down.
            int current = this.connectors.size();
            int target = this.currentRoute.getRetryCount();
            int n;
            if (current < target)
            {
                for (n = 0; n < target - current; ++n)
                {
                    PreConnector pc = new PreConnector(this, current + n);
                    pc.start();
                    this.connectors.addLast(pc);
                }
            }
            else if (current > target)
            {
                for (n = 0; n < current - target; ++n)
                {
                    // Shuts down the oldest connectors first. shutdown closes any connection in
                    // progress, and the thread exits at its next loop check.
                    this.connectors.remove().shutdown();
                }
            }
        }
        updateActiveState();
        if (!this.initialized)
        {
            // From here on, addHostConnection applies the per-type refusals, and updateRoute
            // closes host connections on every proxy-type refresh.
            this.initialized = true;
        }
    }
    
    /**
     * Resets failCount and reconciles proxy state for network types 2 and 3. Any other type drops
     * the proxy and closes both pools.
     */
    private synchronized void updateRoute()
    {
        this.failCount = 0;
        if ((this.networkType == 2) || (this.networkType == 3))
        {
            HttpHost configuredProxy = NetworkConfig.getInstance().getProxyHost();
            if (configuredProxy == null)
            {
                if (this.currentProxy != null)
                {
                    // clearPendingConns also nulls currentProxy, so it always runs before
                    // selectProxy sets the new one.
                    clearPendingConns();
                }
                // With no configured proxy, the route's own proxyHost is preferred.
                selectProxy(true);
            }
            else if (this.currentProxy == null)
            {
                selectProxy(false);
            }
            else if (this.usingRouteProxy)
            {
                // A configured proxy now exists, so a route proxy in use is replaced by it and its
                // pending connections are closed.
                clearPendingConns();
                selectProxy(false);
            }
            else if (!this.currentProxy.equals(configuredProxy))
            {
                // The configured proxy changed address, so pending connections to the old one are
                // closed before switching.
                clearPendingConns();
                selectProxy(false);
            }
            
            // Host connections survive a proxy-type update only on the very first refresh with no
            // configured proxy. In every other case they are closed.
            if (this.initialized || (configuredProxy != null))
            {
                clearActiveConns();
            }
            
            if (this.networkType == 2)
            {
                this.directStatus = 110;
            }
            else
            {
                this.directStatus = 210;
            }
            updateProxyStatus();
        }
        else 
        {
            this.currentProxy = null;
            this.directStatus = 10;
            clearActiveConns();
            clearPendingConns();
        }
    }
    
    /**
     * Stores a parsed proxy for route slot 2 or 3 and ignores unparsable strings. Only when the
     * slot matches the current network type does it start using the route proxy (when no proxy is
     * set) or switch a route proxy in use to the new host.
     */
    public final synchronized void setRouteHost(int path, String s)
    {
        if ((path == 2) || (path == 3))
        {
            HttpHost host = parseHost(s);
            if (host != null)
            {
                // Read before the overwrite. When path equals networkType, this is the slot's
                // previous host, used to avoid reconnecting to an unchanged host.
                HttpHost oldHost = this.currentRoute.proxyHost;
                this.routes[path].proxyHost = host;
                if (path == this.networkType)
                {
                    if (this.currentProxy == null)
                    {
                        selectProxy(true);
                    }
                    else if (this.usingRouteProxy && !host.equals(oldHost))
                    {
                        clearPendingConns();
                        selectProxy(true);
                    }
                    updateProxyStatus();
                }
            }
        }
    }
    
    private void updateProxyStatus()
    {
        if (this.networkType == 2)
        {
            if (this.usingRouteProxy)
            {
                this.mStatus = 130;
            }
            else
            {
                this.mStatus = 120;
            }
        }
        else if (this.usingRouteProxy)
        {
            this.mStatus = 230;
        }
        else
        {
            this.mStatus = 220;
        }
    }

    public final synchronized void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        if (enabled)
        {
            // Re-enabling resets expiredCount, which restores the full pending limit, and wakes
            // all connectors.
            this.expiredCount = 0;
            notifyWaiters(true);
        }
    }
    
    public final synchronized void setPreconnectSwitch(boolean preconnectSwitch_)
    {
        this.preconnectSwitch = preconnectSwitch_;
        // The setting is in seconds and is stored in ms. The new value takes effect at the next
        // activate().
        this.initTimeout = WebSettings.getInstance().getWapPreconnecInitTO() * 1000;
        updateActiveState();
    }
    
    public final synchronized boolean isActive()
    {
        return this.active;
    }
    
    /**
     * Closes every host connection present and empties the map.
     */
    private void clearActiveConns()
    {
        Iterator<Map.Entry<HttpHost, ConnectionEntry>> it;
        Map.Entry<HttpHost, ConnectionEntry> ent;
        for (it = activeConns.entrySet().iterator(); it.hasNext(); )
        {
            ent = it.next();
            if (ent.getValue().connection != null)
            {
                ent.getValue().connection.close();
            }
        }
        this.activeConns.clear();
    }
    
    private void clearPendingConns()
    {
        // Forgetting currentProxy here is why callers that keep a proxy call selectProxy
        // afterwards.
        this.currentProxy = null;
        for (Iterator<ConnectionEntry> it = this.pendingConns.iterator(); it.hasNext(); )
        {
            ConnectionEntry entry = it.next();
            if (entry.connection != null)
            {
                entry.connection.close();
            }
        }
        this.pendingConns.clear();
    }
    
    /**
     * Uses the route's proxyHost when preferred and set, otherwise NetworkConfig's configured
     * proxy, which may be null. A non-null result wakes all connectors so they open pending
     * connections to it.
     */
    private void selectProxy(boolean preferRoute)
    {
        if (preferRoute && (this.currentRoute.proxyHost != null))
        {
            this.currentProxy = this.currentRoute.proxyHost;
            this.usingRouteProxy = true;
        }
        else
        {
            this.currentProxy = NetworkConfig.getInstance().getProxyHost();
            this.usingRouteProxy = false;
        }
        
        if (this.currentProxy != null)
        {
            notifyWaiters(true);
        }
    }
    
    private static HttpHost parseHost(String proxyAddress)
    {
        HttpHost host = null;
        if (proxyAddress != null)
        {
            try
            {
                if (!proxyAddress.toLowerCase().startsWith("http://"))
                {
                    proxyAddress = "http://" + proxyAddress;
                }
                
                URL proxyUrl = new URL(proxyAddress);
                int port = proxyUrl.getPort();
                if (port == -1)
                {
                    port = proxyUrl.getDefaultPort();
                }
                host = new HttpHost(proxyUrl.getHost(), port);
            }
            catch (Exception e)
            {
            }
        }
        return host;
    }
    
    /**
     * With all false, one connector wakes, enough for a single new host entry. With all true,
     * every connector wakes after proxy or pool changes.
     */
    final synchronized void notifyWaiters(boolean all)
    {
        this.pendingSignal = true;
        if (all)
        {
            notifyAll();
        }
        else
        {
            notify();
        }
    }
    
    /**
     * True only on network type 2 when the current proxy's host name contains one of two fixed
     * address strings. With the preconnect switch on, this decides active mode.
     */
    final synchronized boolean isWapProxy()
    {
        return ((this.networkType == 2)
                && this.currentProxy != null
                && (
                    this.currentProxy.getHostName().contains("10.0.0.172")
                    || this.currentProxy.getHostName().contains("10.0.0.200")));
    }
    
    private synchronized void updateActiveState()
    {
        if (this.preconnectSwitch && isWapProxy())
        {
            activate();
        }
        else
        {
            deactivate();
        }
    }
    
    /**
     * Each activation restarts from the initial timeout and clears the round counter.
     */
    private synchronized void activate()
    {
        this.active = true;
        this.activeTimeout = this.initTimeout;
        this.activeRounds = 0;
    }
    
    private synchronized void deactivate()
    {
        this.active = false;
    }
    
    /**
     * Only the first queue is kept; later calls are ignored.
     */
    public final synchronized void setListener(RequestQueue queue)
    {
        if (this.requestQueue == null)
        {
            this.requestQueue = queue;
        }
    }
    
    public final synchronized void setTransportConfig(NetworkDispatcherApi ndr)
    {
        if (this.dispatcherApi == null)
        {
            this.dispatcherApi = ndr;
        }
    }
    
    /**
     * Each DispatchManager callback in this group is sent only while active mode is on.
     */
    final synchronized void notifyPreconnected()
    {
        if (isActive())
        {
            DispatchManager.getInstance().onPreconnected();
        }
    }
    
    /**
     * Reports how many pending proxy connections were queued when one was taken.
     */
    private synchronized void cancelDispatch(int pendingCount)
    {
        if (isActive())
        {
            DispatchManager.getInstance().onConnectionTaken(pendingCount);
        }
    }
    
    public final synchronized void reportSpeed(long speed, long bytes)
    {
        if (isActive())
        {
            DispatchManager.getInstance().reportSpeed((int) speed, (int) bytes);
        }
    }
    
    /**
     * In active mode, a finished load closes both pools. If the load took no longer than
     * activeTimeout, it is reported, and a byte count above deactivateThreshold then turns active
     * mode off.
     */
    public final synchronized void reportFinished(long time, long bytes)
    {
        if (isActive())
        {
            clearActiveConns();
            clearPendingConns();
            if (time <= this.activeTimeout)
            {
                DispatchManager.getInstance().reportFinished(this.activeTimeout, (int) time, (int) bytes);
                if (bytes > this.deactivateThreshold)
                {
                    deactivate();
                }
            }
        }
    }
    
    static {
        // Eager creation means getInstance never returns null and needs no locking.
        instance = new PreConnectManager();
    }
    
    /**
     * Reads settings once. A timeout of 10 seconds gives initTimeout 10000 and deactivateThreshold
     * 15000.
     */
    private PreConnectManager()
    {
        this.preconnectSwitch = WebSettings.getInstance().getWapPreconnecSwitch();
        this.initTimeout = (WebSettings.getInstance().getWapPreconnecInitTO() * 1000);
        this.deactivateThreshold = (this.initTimeout + 5000);
        this.activeTimeout = this.initTimeout;
        this.activeRounds = 0;
        this.activeConns = new LinkedHashMap<HttpHost, ConnectionEntry>();
        this.pendingConns = new LinkedList<ConnectionEntry>();
        this.reaper = null;
        // Route slots by network type: 0 is direct with no connector threads, 1 is a plain
        // RetryPolicy, and 2 and 3 carry proxy hosts parsed from settings.
        this.routes[0] = new DirectRoute(this);
        this.routes[1] = new RetryPolicy();
        RetryPolicy foxy = RouteSlotFactory.create();
        foxy.proxyHost = parseHost(WebSettings.getInstance().getFoxyServerAddress());
        this.routes[2] = foxy;
        RetryPolicy wf = new WifiFoxyRoute(this);
        wf.proxyHost = parseHost(WebSettings.getInstance().getWifiFoxyServerAddress());
        this.routes[3] = wf;
        // Stays at type 0 until the first refresh(). Before that, addHostConnection accepts hosts
        // without the per-type checks.
        this.networkType = 0;
        this.currentRoute = this.routes[this.networkType];
    }
    
    public static PreConnectManager getInstance()
    {
        return instance;
    }
    
    public final synchronized int addPreConnection(String host, int src)
    {
        int result = 0;
        if (host.length() != 0)
        {
            if (WebSettings.getInstance().isOffnetEnable() && WebSettings.getInstance().isOffnetOn())
            {
                LevelLogWriter.log("background cutnet addPreConnection return");
            }
            else
            {
                URL hostUrl = null;
                try
                {
                    hostUrl = new URL(host);
                }
                catch (MalformedURLException localMalformedURLException)
                {
                    hostUrl = null;
                }
                if (hostUrl != null)
                {
                    if ((!hostUrl.getProtocol().equals("http")) && (!hostUrl.getProtocol().equals("https")))
                    {
                        return result;
                    }
                }
                else {
                    try
                    {
                        // Strings without a scheme, which URL rejects, are retried as http.
                        hostUrl = new URL("http://" + host);
                    }
                    catch (MalformedURLException localMalformedURLException1)
                    {
                        hostUrl = null;
                    }
                    if (hostUrl == null) {
                        return result;
                    }
                }
                int port = hostUrl.getPort();
                if (port < 0) {
                    port = hostUrl.getDefaultPort();
                }
                result = addHostConnection(new HttpHost(hostUrl.getHost(), port, hostUrl.getProtocol()), src);
            }
        }
        return result;
    }
    
    /**
     * Registers a host for a connector to open and returns its entry id. A host already present
     * returns its existing id without reordering. After the first refresh, hosts are refused with
     * 0 on type 0, and on types 2 and 3 while a configured rather than a route proxy is in use.
     * Excluded host names also give 0.
     */
    public final synchronized int addHostConnection(HttpHost host, int source)
    {
        int result = 0;
        if ((host != null) && (!FileUtils.isExcludedHost(host.getHostName())))
        {
            if (this.initialized)
            {
                switch (this.networkType)
                {
                    case 0:
                        return result;
                    case 2:
                    case 3:
                        if ((this.currentProxy != null) && (!this.usingRouteProxy)) {
                            return result;
                        }
                    // Cases 2 and 3 fall through to here when they are not refused.
                    default:
                        break;
                      
                }
            }
            ConnectionEntry existing = activeConns.get(host);
            if (existing != null)
            {
                result = existing.id;
            }
            else
            {
                int size = this.activeConns.size();
                RetryPolicy route = this.currentRoute;
                // The pool holds at most five hosts. Adding a sixth evicts the entry inserted
                // first and closes its connection, if any.
                if (size == 5)
                {
                    // evict the eldest host entry
                    Map.Entry<HttpHost, ConnectionEntry> ent = null;
                    Iterator<Map.Entry<HttpHost, ConnectionEntry>> it = activeConns.entrySet().iterator();
                    if (it.hasNext())
                    {
                        ent = it.next();
                    }
                    
                    Connection connection = ent.getValue().connection;
                    this.activeConns.remove(ent.getKey());
                    if (connection != null)
                    {
                        connection.close();
                    }
                    onIdle();
                }
                
                ConnectionEntry newEntry = new ConnectionEntry(source);
                this.activeConns.put(host, newEntry);
                
                onIdle();
                
                // Wakes one connector, enough to claim the single new entry.
                notifyWaiters(false);
                
                result = newEntry.id;
            }
        }
        return result;
    }
    
    /**
     * Drops a still-unconnected entry by id and records evt 3. An entry that already has a
     * connection is left for takeConnection or the reaper. Negative ids are ignored.
     */
    public final synchronized void removeConnectionById(int id)
    {
        if (id >= 0)
        {
            for (Iterator<Map.Entry<HttpHost, ConnectionEntry>> iter = activeConns.entrySet().iterator(); iter.hasNext(); )
            {
                Map.Entry<HttpHost, ConnectionEntry> entry = iter.next();
                ConnectionEntry _entry = entry.getValue();
                if (_entry.id == id)
                {
                    if (_entry.connection == null)
                    {
                        this.activeConns.remove(entry.getKey());
                        recordStat(_entry, this.directStatus, 3);
                    }
                    return;
                }
            }
        }
    }
    
    /**
     * Hands a preconnected socket to the caller, or returns null. Past the type check, the host's
     * entry is always removed. Its connection is returned when the channel is open and not stale
     * (evt 2). Otherwise, if the host is the current proxy, the oldest pending connection is
     * returned when usable. A removed host connection that is not returned is closed.
     */
    final synchronized Connection takeConnection(HttpHost host)
    {
        // Type 0 never hands out preconnections.
        if (networkType == 0)
        {
            return null;
        }
        
        Connection result = null;
        ConnectionEntry entry = activeConns.remove(host);
        if (entry != null
            && entry.connection != null
            && entry.connection.channel != null
            && entry.connection.channel.isOpen()
            && !entry.connection.isStale())
        {
            recordStat(entry, this.directStatus, 2);
            result = entry.connection;
        }
        else if (host.equals(this.currentProxy) && !this.pendingConns.isEmpty())
        {
            // hand out the oldest pending proxy connection
            ConnectionEntry first = this.pendingConns.getFirst();
            // Reports the queue length before removal, e.g. 3 when three pending connections
            // exist.
            cancelDispatch(this.pendingConns.size());
            // An unusable head stays in the list until the reaper expires it.
            if (first.connection != null && first.connection.channel != null && first.connection.channel.isOpen() && !first.connection.isStale())
            {
                first.connection.lastUsedTime = SystemClock.elapsedRealtime();
                first.connection.setPendingCount(this.pendingConns.size());
                this.pendingConns.removeFirst();
                // A successful take resets expiredCount, restoring the full pending limit, and
                // wakes one connector to refill the queue.
                this.expiredCount = 0;
                notifyWaiters(false);
                recordStat(first, this.mStatus, 2);
                result = first.connection;
            }
        }
        if (entry != null && entry.connection != null && result != entry.connection)
        {
            entry.connection.close();
        }
        return result;

    }
    
    /**
     * Appends one stat row with evt, ct and src. As used here, evt is 0 connected, 1 failed, 2
     * taken and 3 removed unused. Every 20th row flushes the table.
     */
    final synchronized void recordStat(ConnectionEntry entry, int code, int evt)
    {
        StatRecordList table = this.statTable;
        StatRecord record = StatRecordList.newRecord();
        record.put("evt", evt);
        record.put("ct", code);
        record.put("src", entry.source);
        record.put("num", 1);
        table.add(record);
        ++this.statCount;
        if (this.statCount >= 20)
        {
            this.statTable.flush();
            this.statCount = 0;
        }
    }
    
    /**
     * Called after host entries are evicted or closed; the body is empty.
     */
    final synchronized void onIdle()
    {}
}
