/*
 * Process-wide map from a page URL to its referrer, bounded by BoundedStringMap.
 * releaseReferrer(url) removes the entry keyed by url and preconnects to the stored value with
 * source 3. The preconnect runs after this object's lock is released, so that lock and the manager
 * lock are never held together.
 */
package com.MelvaLor.Network;

import java.util.Map;

public final class RecentReferrerCache
{
    private static RecentReferrerCache instance;
    
    private final Map<String, String> urlMap = new BoundedStringMap(this);
    private Object lock = new Object();
    
    public static RecentReferrerCache getInstance()
    {
        return instance;
    }
    
    static {
        instance = new RecentReferrerCache();
    }
    
    public RecentReferrerCache()
    {
        super();
    }
    
    final void cacheReferrer(String cur_url, String referrer)
    {
        synchronized (this.lock)
        {
            this.urlMap.put(cur_url, referrer);
        }
    }
    
    final void releaseReferrer(String referrer)
    {
        String referrer_url;
        synchronized (this.lock)
        {
            referrer_url = this.urlMap.remove(referrer);
        }
        if (referrer_url != null)
        {
            PreConnectManager.getInstance().addPreConnection(referrer_url, 3);
        }
    }
}
