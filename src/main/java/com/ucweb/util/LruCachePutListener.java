/*
 * Stores a loaded value in the cache queue, then notifies and forgets the callbacks waiting on
 * that key; a null value is ignored, leaving its waiters registered.
 */
package com.ucweb.util;

import java.util.Iterator;
import java.util.List;

final class LruCachePutListener<K, V> implements OnLoadedListener<K, V> {

	LruCachePutListener(LruCache<K, V> owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onLoaded(final K id, final V value) {
		if (value != null) {
	    	// Checked before adding, so with maxSize 10 the queue can hold 11 entries.
	    	if (this.owner.recentEntries.size() > this.owner.maxSize) {
	    		this.owner.recentEntries.poll();
	    	}
	    	
			final Iterator<CacheEntry<K, V>> i = this.owner.recentEntries.iterator();
			while (i.hasNext()) {
			    if (i.next().key.equals(id)) {
			        i.remove();
			    }
			}
    		
			final CacheEntry<K, V> entry = new CacheEntry<K, V>(this.owner, id, value);
	    	this.owner.recentEntries.add(entry);
	    	
	    	final List<Callback<K>> callbacks = this.owner.waiters.get(id);
	    	if (callbacks != null) {
	    		for (final Callback<K> receiver : callbacks) {
	    			receiver.accept(id);
	    		}
	    		this.owner.waiters.remove(id);
	    	}

	    	// When eviction is disabled, the value reaches the waiters but is not kept.
	    	if (!this.owner.evictionEnabled) {
	    		this.owner.recentEntries.remove(entry);
	    	}
		}
	}
	
	private final LruCache<K, V> owner; 
}
