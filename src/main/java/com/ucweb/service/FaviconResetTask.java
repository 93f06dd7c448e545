/*
 * Lifecycle callback that drops the FaviconLoader singleton so the next getInstance builds a fresh
 * one.
 */
package com.ucweb.service;

import com.ucweb.core.LifecycleCallback;

final class FaviconResetTask extends LifecycleCallback {
	@Override
	public final boolean isDone() {
		FaviconLoader.instance = null;
		return true;
	}

	@Override
	public final boolean shouldRemove() {
		// Also clears the listeners and recycles the cached bitmaps before dropping the instance.
		if (FaviconLoader.instance != null) {
			FaviconLoader.instance.listeners.clear();
			FaviconLoader.instance.cache.clearBitmaps();
			FaviconLoader.instance = null;
		}
		return false;
	}
}
