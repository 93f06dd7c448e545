/*
 * Background thread that, every 2 seconds and under the manager lock, closes expired preconnected
 * connections held by PreConnectManager. Each round it retires at most one expired host entry plus
 * the leading run of expired proxy entries, then wakes the connector threads to refill. After five
 * consecutive rounds with both pools empty, it clears manager.reaper and exits. PreConnector then
 * starts a fresh reaper after its next successful connect.
 */
package com.MelvaLor.Network;

import android.os.Process;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpHost;

final class PreConnReaper extends Thread
{
    final PreConnectManager manager;
    
    PreConnReaper(PreConnectManager c)
    {
        super();
        this.manager = c;
    }
    
    @Override
    public final void run()
    {
        this.setName("PCMReaper");
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        final int MAX_THREAD_SLEEP_COUNT_FOR_THREAD_RECYCLE = 5;
        int recycleSleepCount = 0;
        while (true)
        {
            try
            {
                // An interrupt only shortens this sleep; the loop carries on.
                Thread.sleep(2000L);
            }
            catch (InterruptedException e1)
            {
            }
            synchronized (manager)
            {
                if ((manager.activeConns.isEmpty()) && (manager.pendingConns.isEmpty()))
                {
                    // stop after several idle rounds
                    if (++recycleSleepCount == MAX_THREAD_SLEEP_COUNT_FOR_THREAD_RECYCLE)
                    {
                        manager.reaper = null;
                        return;
                    }
                    continue;
                }
                // Any non-empty round resets the idle count, so the thread exits only after five
                // empty rounds in a row, about 10 seconds.
                recycleSleepCount = 0;
                long m = SystemClock.elapsedRealtime();
                boolean closed = false;
                Iterator<Map.Entry<HttpHost, ConnectionEntry>> it = manager.activeConns.entrySet().iterator();
                
                while (it.hasNext())
                {
                    Map.Entry<HttpHost, ConnectionEntry> entry = it.next();
                    ConnectionEntry _entry= entry.getValue();
                    // An expiresAt of 0 marks a connect still in progress, and such an entry is
                    // never reaped.
                    if ((_entry.connection != null) && (_entry.expiresAt > 0)
                    		&& (m > _entry.expiresAt))
                    {
                        manager.activeConns.remove(entry.getKey());
                        _entry.connection.close();
                        _entry.connection = null;
                        closed = true;
                        // Leaving the loop right after removing from the map means the iterator is
                        // never advanced over a changed map. Any other expired host entries wait
                        // for later rounds.
                        break;
                    }
                }
                
                ConnectionEntry lastExpired = null;
                // Pending entries sit in the order they were added. The scan stops at the first
                // one not yet expired, including one still connecting with expiresAt 0.
                for (Iterator<ConnectionEntry> iter = manager.pendingConns.iterator(); iter.hasNext(); )
                {
                    ConnectionEntry _entry = iter.next();
                    if ((_entry.expiresAt > 0)
                    		&& (m > _entry.expiresAt))
                    {
                        // Each expiry counts toward expiredCount. That count lowers the pending
                        // limit in PreConnector.connectProxy until takeConnection or setEnabled
                        // resets it.
                        ++manager.expiredCount;
                        lastExpired = _entry;
                    }
                    else
                    {
                        break;
                    }
                }
                
                if (lastExpired != null)
                {
                    ConnectionEntry removed;
                    // Removes entries from the head up to and including the last expired entry
                    // found above.
                    do
                    {
                        removed = manager.pendingConns
                        		.removeFirst();
                        removed.connection.close();
                        removed.connection = null;
                    }
                    while (removed != lastExpired);
                    // Wakes all connectors so they can open replacements for the closed proxy
                    // connections.
                    manager.notifyWaiters(true);
                    closed = true;
                }
                if (closed)
                {
                    manager.onIdle();
                }
            }
        }
    }
}
