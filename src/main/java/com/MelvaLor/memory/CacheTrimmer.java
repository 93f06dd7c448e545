/*
 * Memory listener that asks the cache worker to trim when the memory level reaches 3 or higher and
 * caching is enabled. It acts at most once per 600000 ms (ten minutes) of elapsedRealtime.
 */
package com.MelvaLor.memory;

import android.os.SystemClock;

import com.MelvaLor.Network.CacheManager;
import com.MelvaLor.Network.CacheWorkHandler;
import com.MelvaLor.webkit.utils.MemoryEventDispatcher;

public final class CacheTrimmer extends MemoryEventDispatcher {
	private static CacheTrimmer instance;
	private long nextTrimTime;
	private final long trimInterval = 600000L;

	public CacheTrimmer() {
	}

	public static CacheTrimmer getInstance() {
		if (instance == null)
			try {
				instance = new CacheTrimmer();
			} catch (Exception ignored) {
			}
		return instance;
	}

	@Override
	protected final void onLevel(int level) {
		// nextTrimTime starts at 0, so the first qualifying level triggers at once. For example, a
		// trigger at 100000 ms moves the next allowed time to 700000 ms, and levels arriving
		// before then are ignored.
		if ((!CacheManager.isCacheEnabled()) || (level < 3)
				|| (SystemClock.elapsedRealtime() <= this.nextTrimTime))
			return;
		CacheWorkHandler.getInstance().obtainMessage(155).sendToTarget();
		this.nextTrimTime = (SystemClock.elapsedRealtime() + 600000L);
	}
}
