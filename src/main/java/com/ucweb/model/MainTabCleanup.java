/*
 * Lifecycle callback that TabStore registers for data type 5: isDone clears the main instance and
 * returns true, while shouldRemove unregisters its observers and returns false.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class MainTabCleanup extends LifecycleCallback {
	@Override
	public final boolean isDone() {
		TabStore.mainInstance = null;
		return true;
	}

	@Override
	public final boolean shouldRemove() {
		if (TabStore.mainInstance != null) {
			TabStore.mainInstance.observers.unregisterAll();
		}
		return false;
	}
}
