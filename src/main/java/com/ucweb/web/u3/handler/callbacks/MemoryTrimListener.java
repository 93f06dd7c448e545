/*
 * Requests garbage collection when level is 3, or when level is positive on API 14 or later.
 */
package com.ucweb.web.u3.handler.callbacks;

import android.os.Build;

import com.MelvaLor.webkit.IntCallback;

public final class MemoryTrimListener implements IntCallback {
	@Override
	public final void accept(int level) {
		if (((Build.VERSION.SDK_INT >= 14) && (level > 0)) || (level == 3)) {
			System.gc();
		}
	}
}
