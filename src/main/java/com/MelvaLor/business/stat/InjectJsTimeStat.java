/*
 * Reports JavaScript injection durations as one record per call, sent at once. Recording happens
 * only when the u3js_ijst setting equalled 1 when the class was initialized.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.business.stat.collect.record.StatRecord;
import com.MelvaLor.business.stat.collect.record.StatRecordList;
import com.MelvaLor.webkit.WebSettings;

public final class InjectJsTimeStat
{
	private StatRecordList injectStat;
	private int freeCount;
	private boolean enabled;
	private static InjectJsTimeStat instance = new InjectJsTimeStat();

	private InjectJsTimeStat()
	{
		this.freeCount = 0;
		this.injectStat = new StatRecordList(StatCategory.CORE_STAT, "u3js_inject_js_time");
		this.enabled = false;
		this.enabled = WebSettings.getInstance().getIntValue("u3js_ijst") == 1;
	}

	public static InjectJsTimeStat getInstance()
	{
		return instance;
	}

	public final void recordTime(long length)
	{
		if (this.enabled) {
			StatRecord item = StatRecordList.newRecord();
			// The duration is stored as its decimal string, so 250 becomes "250".
			item.put("time", String.valueOf(length));
			this.injectStat.add(item);
			this.freeCount += 1;
			// The counter is 1 at this point, so every record is flushed immediately.
			if (this.freeCount > 0) {
				this.injectStat.flush();
				this.freeCount = 0;
			}
		}
	}
}
