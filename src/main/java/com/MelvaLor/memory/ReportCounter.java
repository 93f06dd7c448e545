/*
 * On each check, adds one to a running count and reports it as ReportTime. On the first check
 * only, it also reports the local month, day and hour as StartHour.
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.utils.MemoryEventDispatcher;
import com.MelvaLor.webkit.utils.MemoryStats;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ReportCounter extends MemoryEventDispatcher {
	private int reportCount = 0;
	private boolean hourRecorded = false;

	@Override
	protected final void onCheck() {
		this.reportCount += 1;
		MemoryStats.getInstance().report("ReportTime", this.reportCount);
		if (!this.hourRecorded) {
			Date date = new Date();
			// MMddHH is parsed as an int, so a leading zero in the month is lost.
			String strDate = new SimpleDateFormat("MMddHH").format(date);
			MemoryStats.getInstance()
					.report("StartHour",
							Integer.valueOf(strDate).intValue());
			this.hourRecorded = true;
		}
	}
}
