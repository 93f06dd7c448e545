/*
 * Lifecycle callback that TabStore registers for data type 51: isDone clears the sub instance and
 * returns true, while shouldRemove unregisters its observers and returns false.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class SubTabCleanup extends LifecycleCallback {
	@Override
	public final boolean isDone() {
		TabStore.subInstance = null;
		return true;
	}

	@Override
	public final boolean shouldRemove() {
		if (TabStore.subInstance != null) {
			TabStore.subInstance.observers.unregisterAll();
		}
		return false;
	}
}
