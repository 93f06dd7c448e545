/*
 * Nulls both TabDataManager statics, so the next getInstance falls back to NativeTabBackend.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class TabDataCleanup extends LifecycleCallback {
	@Override
	public final boolean isDone() {
		TabDataManager.instance = null;
		TabDataManager.defaultBackend = null;
		return true;
	}
}
