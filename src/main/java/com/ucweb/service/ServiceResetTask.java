/*
 * Lifecycle callback that drops the ServiceSingleton instance and reports itself done.
 */
package com.ucweb.service;

import com.ucweb.core.LifecycleCallback;

final class ServiceResetTask extends LifecycleCallback {
	@Override
	public final boolean isDone() {
		ServiceSingleton.instance = null;
		return true;
	}
}
