package com.ucweb.web.u3.handler.callbacks;

import com.MelvaLor.webkit.ec;

/**
 * Ignores every value; registered next to MemoryTrimListener.
 */
public final class NoOpMemoryListener implements ec {

	@Override
	public final void a(int value) {
	}
}
