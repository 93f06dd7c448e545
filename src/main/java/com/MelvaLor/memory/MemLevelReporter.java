/*
 * Keeps the latest memory level and reports it as MemLevel on each check once one has arrived.
 * Each level is also written to a one-entry, file-backed MemoryHistory. The value left in that
 * file by an earlier run is read at construction and reported once as CrshLev.
 */
package com.MelvaLor.memory;

import android.content.Context;

import com.MelvaLor.webkit.utils.MemoryEventDispatcher;
import com.MelvaLor.webkit.utils.MemoryStats;

public final class MemLevelReporter extends MemoryEventDispatcher {
	private int level = -1;
	private int crashLevel = -1;
	private MemoryHistory crashHistory = null;

	public MemLevelReporter(Context c) {
		try {
			String filePath = c.getApplicationInfo().dataDir + "/"
					+ "ucflags/81980C297344C4EF24A994DCA27DA5E0";
			// With capacity 1 the file holds a single sample, so getMax returns the last level
			// recorded before this construction.
			this.crashHistory = new MemoryHistory(filePath, 1);
			if (!this.crashHistory.isEmpty())
				this.crashLevel = this.crashHistory.getMax();
		} catch (Exception ignored) {
		}
	}

	@Override
	protected final void onLevel(int trim) {
		if (this.level != trim)
			this.level = trim;
		if (this.crashHistory != null)
			this.crashHistory.record(trim);
	}

	@Override
	protected final void onCheck() {
		if (this.level >= 0)
			MemoryStats.getInstance().report("MemLevel", level);
		if (this.crashLevel >= 0) {
			MemoryStats.getInstance().report("CrshLev", this.crashLevel);
			// Resetting to -1 makes CrshLev go out only on the first check.
			this.crashLevel = -1;
		}
	}
}
