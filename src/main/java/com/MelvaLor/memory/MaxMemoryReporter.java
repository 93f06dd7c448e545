/*
 * On every check, reads peak usage from the MemoryStats usage tracker and reports it under
 * MaxMemUsage.
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.utils.MemoryEventDispatcher;
import com.MelvaLor.webkit.utils.MemoryStats;

public final class MaxMemoryReporter extends MemoryEventDispatcher {
	@Override
	protected final void onCheck() {
		int maxUsage = MemoryStats.getInstance().getUsageTracker().getMaxUsage();
		MemoryStats.getInstance().report("MaxMemUsage", maxUsage);
	}
}
