/*
 * On the first check in the process, makes sure the webkit is initialized and reports HWAC as 1 if
 * hardware acceleration is on, else 0. The static flag stops any further report from any instance.
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.utils.MemoryEventDispatcher;
import com.MelvaLor.webkit.utils.MemoryStats;

public final class HwAccelReporter extends MemoryEventDispatcher {
	static boolean reported = false;

	@Override
	protected final void onCheck() {
		if (!reported) {
			MemoryStats stats = MemoryStats.getInstance();
			UCMobileWebKit.ensureInitialized();
			stats.report("HWAC",
					UCMobileWebKit.isHardwareAccelerated() ? 1 : 0);
			reported = true;
		}
	}
}
