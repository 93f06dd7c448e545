package com.ucweb.service;

import com.ucweb.core.LifecycleCallback;
import com.ucweb.core.LifecycleDispatcher;

/**
 * Holder of the feedback session (action 15 of ActionService). Callers start the session before
 * they prepare and send action 15, as other services here are created before their action is
 * used. Like the other singletons of this package, the instance is dropped when the lifecycle
 * prunes finished callbacks, so the next start builds a fresh one and registers again.
 */
public final class SessionService {
	static SessionService instance = null;

	private SessionService() {
	}

	public static SessionService startSession() {
		if (instance == null) {
			instance = new SessionService();
			LifecycleDispatcher.addCallback(new LifecycleCallback() {
				@Override
				public final boolean isDone() {
					SessionService.instance = null;
					return true;
				}
			});
		}
		return instance;
	}
}
