/*
 * Worker thread that fills PreConnectManager's pools. Each loop first looks for a host entry
 * without a connection and opens it directly. If there is none, it opens one more pending
 * connection to the current proxy when the limits allow. When neither applies, it consumes
 * pendingSignal or waits on the manager monitor. Pool choices are made under the manager lock,
 * while the blocking connect runs outside it and then records expiry, stats and failures back
 * under the lock.
 */
package com.MelvaLor.Network;

import android.os.Process;
import android.os.SystemClock;

import com.MelvaLor.webkit.WebSettings;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpHost;

final class PreConnector extends Thread
{
    final PreConnectManager manager;
    /**
     * Written by shutdown() on another thread and read without a lock by run(), hence volatile.
     */
    private volatile boolean running;
    /**
     * The connection this thread is opening, if any. It is cleared under this object's lock so
     * shutdown() sees a consistent value.
     */
    Connection connection;
    private int index;
    
    PreConnector(PreConnectManager c, int id)
    {
        super();
        this.running = true;
        this.connection = null;
        this.manager = c;
        this.index = id;
    }
    
    final synchronized void shutdown()
    {
        this.running = false;
        if (this.connection != null)
        {
            this.connection.close();
        }
    }
    
    /**
     * Claims the first host entry without a connection by attaching one under the manager lock, so
     * other connectors skip it. https entries are preconnected only when NETWORK_HTTPS_PRE_CON is
     * 1. Otherwise such entries are skipped and the scan goes on to later entries.
     */
    private boolean connectIdleHost()
    {
        ConnectionEntry entry = null;
        HttpHost pre_con_host = null;
        synchronized (this.manager)
        {
            for (Iterator<Map.Entry<HttpHost, ConnectionEntry>> it = this.manager.activeConns.entrySet().iterator(); it.hasNext();)
            {
                Map.Entry<HttpHost, ConnectionEntry> next = it.next();
                entry = next.getValue();
                if (entry.connection == null)
                {
                	pre_con_host = next.getKey();
                	if(pre_con_host.getSchemeName().equals("http")){
                		this.connection = new DirectConnection(pre_con_host, this.manager.dispatcherApi, this.manager.requestQueue);
                	}
                	else
                	{
                		if(WebSettings.getInstance().getIntValue("NETWORK_HTTPS_PRE_CON", -1) == 1)
					        this.connection = new HttpsPreConnection(pre_con_host, this.manager.dispatcherApi, this.manager.requestQueue);
                		else
                			continue;
                	}
                    entry.connection = this.connection;
                    break;
                }
            }
        }
        
        // Still null when no entry lacked a connection or every such entry was an https host being
        // skipped.
        if(this.connection == null)
        	return false;
        
        // Connects outside the manager lock so other threads can use the pools while this one
        // blocks.
        connect(pre_con_host, entry, this.manager.directStatus);
        return true;
    }
    
    /**
     * Opens one more pending proxy connection. It declines when there is no proxy, when 20
     * failures have accumulated, when the pending list is at its limit, or when isWapProxy() holds
     * while active mode is off.
     */
    private boolean connectProxy()
    {
        int t;
        ConnectionEntry entry;
        synchronized (this.manager)
        {
			if ((this.manager.currentProxy == null) || (this.manager.failCount >= 20))
				return false;
			// allow fewer pending proxy connections after repeated expiries
			if (this.manager.usingRouteProxy)
			{
				// With a route proxy, the limit is 4, dropping to 2 once four pending connections
				// have expired. Otherwise the route supplies both the normal and the reduced
				// limit.
				t = 4;
				if (this.manager.expiredCount >= 4)
				{
					t = 2;
				}
			}
			else
			{
				t = this.manager.currentRoute.getConnectionCount(false);
				if (this.manager.expiredCount >= t)
				{
					t = this.manager.currentRoute.getConnectionCount(true);
				}
			}
			
			if (this.manager.pendingConns.size() >= t)
				return false;
			if (this.manager.isWapProxy() && !this.manager.isActive())
				return false;
			
			// Source 0 marks proxy entries in stats. The entry is queued before connecting so the
			// limit already counts it.
			entry = new ConnectionEntry(0);
			this.manager.pendingConns.add(entry);
			this.connection = new DirectConnection(this.manager.currentProxy, this.manager.dispatcherApi, this.manager.requestQueue);
			entry.connection = this.connection;
		}
        // A null host tells connect() that this is a proxy entry.
        connect(null, entry, this.manager.mStatus);
        return true;
    }
    
    /**
     * Runs the blocking connect, then sets expiresAt under the manager lock. In active mode it is
     * now plus activeTimeout. Otherwise it is the keep-alive timeout for host entries or 120000 ms
     * for proxy entries. On failure, the entry is removed from its pool, and a proxy failure is
     * counted in failCount.
     */
    private boolean connect(HttpHost host, ConnectionEntry entry, int code)
    {
        ConnectRequest conReq = new ConnectRequest(host);
        boolean bolIsOK = this.connection.connect(conReq);
        if (bolIsOK)
        {
            synchronized (this.manager)
            {
                long time;
                if (this.manager.isActive())
                {
                    time = SystemClock.elapsedRealtime() + this.manager.activeTimeout;
                }
                else
                {
                    long m = SystemClock.elapsedRealtime();
                    int timeout;
                    if (host != null)
                    {
                        timeout = ConnectTimeouts.getKeepAliveTimeout();
                    }
                    else
                    {
                        timeout = 12 * 10 * 1000;
                    }
                    
                    time = m + timeout;
                }
                entry.expiresAt = time;
                // The status code passed in decides the connection id: 1 when it matches mStatus,
                // 3 when it matches directStatus, otherwise unchanged.
                if (this.manager.mStatus == code)
                {
                    entry.connection.id = 1;
                }
                else if (this.manager.directStatus == code)
                {
                    entry.connection.id = 3;
                }
                this.manager.notifyPreconnected();
                // Restarts the reaper if it exited after going idle.
                if (this.manager.reaper == null)
                {
                    this.manager.reaper = new PreConnReaper(this.manager);
                    this.manager.reaper.start();
                }
                if (host == null)
                {
                    // A successful proxy connect resets the failure count that stops proxy
                    // attempts at 20.
                    this.manager.failCount = 0;
                }
            }
        }
        else
        {
            synchronized (this.manager)
            {
                if (host != null)
                {
                    this.manager.activeConns.remove(host);
                }
                else
                {
                    this.manager.pendingConns.remove(entry);
                    ++this.manager.failCount;
                }
            }
        }
        
        // evt is 0 for success and 1 for failure.
        this.manager.recordStat(entry, code, bolIsOK ? 0 : 1);
        // Clearing under this object's lock pairs with the synchronized shutdown(), so shutdown
        // only closes a connection still in progress.
        synchronized (this)
        {
            this.connection = null;
        }
        return bolIsOK;
    }
    
    @Override
    public final void run()
    {
        this.setName("PCMConnector[" + this.index + "]");
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        
        while (true)
        {
            if (!this.running)
            {
                return;
            }
            // Proxy connections are attempted only when no host entry needed a connection. Any
            // success loops straight back for more work.
            if ((this.manager.enabled && (this.connectIdleHost() || this.connectProxy())))
            {
                continue;
            }

            synchronized (this.manager)
            {
                // A signal sent while this thread was busy is consumed here instead of waiting, so
                // the work it announced is rechecked at once.
                if (this.manager.pendingSignal)
                {
                    this.manager.pendingSignal = false;
                }
                else
                {
                    try
                    {
                        // Woken by notifyWaiters. An interrupt is ignored, and the loop rechecks
                        // running.
                        this.manager.wait();
                    }
                    catch (InterruptedException e1)
                    {
                    }
                }
            }
        }
    }
}
