/*
 * Lifecycle callback whose isDone clears the ClosedTabStore singleton, so the next getInstance
 * builds a fresh one.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class ClosedTabCleanup extends LifecycleCallback {
	@Override
	public final boolean isDone() {
		ClosedTabStore.instance = null;
		return true;
	}
}
