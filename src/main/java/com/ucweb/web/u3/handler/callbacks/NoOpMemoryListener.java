/*
 * IntCallback that ignores its value; it is paired with MemoryTrimListener during core setup.
 */
package com.ucweb.web.u3.handler.callbacks;

import com.MelvaLor.webkit.IntCallback;

public final class NoOpMemoryListener implements IntCallback {

	@Override
	public final void accept(int value) {
	}
}
