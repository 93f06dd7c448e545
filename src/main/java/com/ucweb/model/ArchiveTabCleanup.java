/*
 * Lifecycle callback that TabStore registers for data type 48: isDone clears the archive instance
 * and returns true, while shouldRemove unregisters all its observers and returns false.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class ArchiveTabCleanup extends LifecycleCallback {
	@Override
	public final boolean isDone() {
		TabStore.archiveInstance = null;
		return true;
	}

	@Override
	public final boolean shouldRemove() {
		if (TabStore.archiveInstance != null) {
			TabStore.archiveInstance.observers.unregisterAll();
		}
		return false;
	}
}
