/*
 * Singleton that passes each memory level to at most one IntCallback. setListener replaces any
 * earlier callback, and null stops forwarding.
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.IntCallback;
import com.MelvaLor.webkit.utils.MemoryEventDispatcher;

public final class MemoryCallbackForwarder extends MemoryEventDispatcher {
	private static MemoryCallbackForwarder instance = null;
	private IntCallback listener = null;

	protected MemoryCallbackForwarder() {
	}

	public static MemoryCallbackForwarder getInstance() {
		if (instance == null)
			instance = new MemoryCallbackForwarder();
		return instance;
	}

	public final void setListener(IntCallback cb) {
		this.listener = cb;
	}

	@Override
	protected final void onLevel(int trim) {
		if (this.listener != null)
			this.listener.accept(trim);
	}

	@Override
	protected final void onCheck() {
		if (this.listener != null) {
			IntCallback callback = this.listener;
		}
	}
}
