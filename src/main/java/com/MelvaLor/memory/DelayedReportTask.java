/*
 * Timer task for MemoryUsageReporter: when it runs, it sets the owner's usageDropped flag so the
 * owner's next check compares memory usage.
 */
package com.MelvaLor.memory;

final class DelayedReportTask implements Runnable {
	final MemoryUsageReporter owner;

	DelayedReportTask(MemoryUsageReporter owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.usageDropped = true;
	}
}
