/*
 * Lazily created singleton whose lifecycle callback drops it. applySettings sends a synchronous
 * action 25 request carrying platform string 13 (default empty) and two integer attributes set to
 * 2.
 */
package com.ucweb.service;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.sysinfo.PlatformInfoManager;

public final class ServiceSingleton {
	static ServiceSingleton instance = null;

	public static ServiceSingleton getInstance() {
		if (instance == null) {
			instance = new ServiceSingleton();
			LifecycleDispatcher.addCallback(new ServiceResetTask());
		}
		return instance;
	}

	private ServiceSingleton() {
	}

	public static boolean applySettings() {
		final boolean success = ActionService
				.prepareAction(25);

		if (success) {
		final PlatformInfoManager platform = PlatformInfoManager.getInstance();

		ActionService.setStringAttribute(25,
				233, platform.readString(
						13, ""));

			ActionService.setIntAttribute(25,
					234, 2);

			ActionService.setIntAttribute(25,
					235, 2);

			ActionService.requestSync(25,
					204);
		}
		// Reports only whether the action could be prepared, not the request's outcome.
		return success;
	}

}
