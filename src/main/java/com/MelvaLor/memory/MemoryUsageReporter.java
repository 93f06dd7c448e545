/*
 * Captures startup used, free and total memory at construction and reports them once, on the first
 * check. Every check then reports current usage and free memory. When a new, higher level of 2 or
 * more arrives, the usage from the last check is kept and DelayedReportTask is posted for 12000
 * ms. The first check after it runs reports MemReduce if usage fell.
 */
package com.MelvaLor.memory;

import com.MelvaLor.utils.SafeHandler;
import com.MelvaLor.webkit.utils.MemoryEventDispatcher;
import com.MelvaLor.webkit.utils.MemoryStats;

public final class MemoryUsageReporter extends MemoryEventDispatcher {
	private boolean startReported = false;
	private int startUsage = 0;
	private int startFree = 0;
	private int startTotal = 0;
	private SafeHandler delayTimer = null;
	private int currentUsage = -1;
	private int previousUsage = -1;
	boolean usageDropped = false;
	private int highestLevel = -1;
	private final Runnable delayedTask = new DelayedReportTask(this);

	public MemoryUsageReporter() {
		this.startUsage = MemoryStats.getUsedMemory();
		this.startFree = MemoryStats.getFreeMemory();
		this.startTotal = MemoryStats.getTotalMemory();
		this.delayTimer = new SafeHandler();
	}

	@Override
	protected final void onLevel(int trim) {
		// Only strictly rising levels count: levels 2 then 2 again start one timer, and a later 3
		// starts another.
		if ((trim < 2) || (trim <= this.highestLevel))
			return;
		this.previousUsage = this.currentUsage;
		this.delayTimer.postDelayed(this.delayedTask, 12000L);
		this.highestLevel = trim;
	}

	@Override
	protected final void onCheck() {
		if (!this.startReported) {
			this.startReported = true;
			MemoryStats.getInstance().report("StartUpFree", this.startFree);
			MemoryStats.getInstance().report("StartUpUsage", this.startUsage);
			MemoryStats.getInstance().report("StartUpTotal", this.startTotal);
		}
		this.currentUsage = MemoryStats.getUsedMemory();
		MemoryStats.getInstance().report("Usage", this.currentUsage);
		MemoryStats.getInstance().report("Free", MemoryStats.getFreeMemory());
		if (this.usageDropped) {
			// With previousUsage 80 and currentUsage 60, MemReduce is 20. The flag is cleared
			// either way, so each timer gives at most one comparison.
			if (this.currentUsage < previousUsage)
				MemoryStats.getInstance().report("MemReduce",
						previousUsage - this.currentUsage);
			this.usageDropped = false;
		}
	}
}
