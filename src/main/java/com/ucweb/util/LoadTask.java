/*
 * AsyncTask that loads one value for a key: onPreExecute converts the key with the loader's toKey
 * on the starting thread, doInBackground passes that converted key to load on a worker thread, and
 * onPostExecute hands the original key and the value, possibly null, to the listener.
 */
package com.ucweb.util;

import android.os.AsyncTask;

public final class LoadTask<K, V> extends AsyncTask<Void, Void, V> {

	public LoadTask(LruCache<K, V> owner, K key, Loader<K, V> loader, OnLoadedListener<K, V> listener) {
		this.owner = owner;
		this.key = key;
		this.loader = loader;
		this.listener = listener;
	}
	
    @Override
    protected final void onPreExecute() {
    	this.result = this.loader.toKey(this.key);
    }
    
	@Override
    protected final V doInBackground(Void... none) {
        return this.loader == null ? null : this.loader.load(this.result);
    }

    @Override
    protected final void onPostExecute(V result) {
        if (this.listener != null) {
            this.listener.onLoaded(this.key, result);
        }
    }
    
    private final LruCache<K, V> owner;

	private K key;
    private OnLoadedListener<K, V> listener;
    
    private Loader<K, V> loader;

	private Object result;
}
