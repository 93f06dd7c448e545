/*
 * In-memory cache that answers hits at once and fills misses asynchronously: a miss with a
 * callback starts a LoadTask, LruCachePutListener stores the value and calls back the key's
 * waiters, and a ListenerRegistry clear empties both entries and waiters.
 */
package com.ucweb.util;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public final class LruCache<K, V> {
	final Queue<CacheEntry<K, V>> recentEntries = new LinkedList<CacheEntry<K, V>>();
	final Map<K, List<Callback<K>>> waiters = new HashMap<K, List<Callback<K>>>();
	int maxSize = 10;
	boolean evictionEnabled = true;
	
	public LruCache(final Loader<K, V> loader) {
		this(loader, (byte)0);
	}

	private LruCache(final Loader<K, V> loader, byte unused) {
		this.loader = loader;
		this.evictionEnabled = true;
		this.maxSize = 10;
		ListenerRegistry.getInstance().addListener(this.clearListener);
	}

	/**
	 * Linear scan; a hit does not move the entry. With a null callback, a miss returns null and
	 * loads nothing.
	 */
	public final V get(final K id, final Callback<K> callback) {
		V value = null;
		for (final CacheEntry<K, V> entry : this.recentEntries) {
            if (entry.key.equals(id)) {
            	value = entry.value;
            	break;
            }
        }
		
		if (value == null && callback != null) {
			// Every such miss queues its own task; the serial executor runs them one at a time.
			new LoadTask<K, V>(this, id, loader, this.putListener).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
			
			List<Callback<K>> callbacks = this.waiters.get(id);
			if (callbacks == null) {
				callbacks = new ArrayList<Callback<K>>();
				this.waiters.put(id, callbacks);
			}
			
			if (!callbacks.contains(callback)) {
				callbacks.add(callback);
			}
		}
		
		return value;
	}
	
	private OnClearListener clearListener = new LruCacheClearer<K, V>(this);  
	
	private OnLoadedListener<K, V> putListener = new LruCachePutListener<K, V>(this);

	private Loader<K, V> loader;
}
