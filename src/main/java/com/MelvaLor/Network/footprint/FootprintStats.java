package com.MelvaLor.Network.footprint;

/**
 * Send the user footprint statistics
 * <p>
 */
public final class FootprintStats {

	private com.MelvaLor.business.stat.collect.record.StatRecordList statReporter = null;
	private boolean enabled = true;
	private int commitCount;
	private int commitThreshold;

	private static FootprintStats instance = null;

	/**
	 * Records are buffered and committed every 10th call. Example: a full report of 10+5+10+5 = 30
	 * records commits three times. A report of 23 leaves 3 waiting for later calls.
	 */
	private FootprintStats() {
		commitThreshold = 10;
		statReporter = new com.MelvaLor.business.stat.collect.record.StatRecordList(com.MelvaLor.business.stat.collect.StatCategory.CORE_STAT,
				"u3jz_net_print", "ht", "tp");
		enabled = true;
	}

	public static synchronized FootprintStats getInstance() {
		if (instance == null) {
			instance = new FootprintStats();
		}
		return instance;
	}

	// //////////////////////////////////////////////////

	public final synchronized void commitRecord(int id, String str, int type,
			int total, int times) {
		if (enabled) {
			com.MelvaLor.business.stat.collect.record.StatRecord record = statReporter.newRecord();
			// "ht" and "tp" are the names passed to the StatModel constructor.
			record.putString("ht", str);
			record.putInt("tp", type);
			record.putInt("pv", times);
			// pv is this entry's count and pva is the period total it came from.
			record.putInt("pva", total);
			record.putInt("id", id);
			statReporter.add(record);
			commitCount++;

			if (FootprintTracker.debugEnabled) {
				String message = "footprint try commitRecord. type=" + type
						+ ",str=" + str + ",total=" + total + ",times="
						+ times+ ",id="+id;
			}

			// commitCount persists across reports, so leftovers from one report count toward the
			// next commit.
			if (commitCount >= commitThreshold) {
				commitCount = 0;
				if (FootprintTracker.debugEnabled) {
					String message = "footprint commitRecord. type=" + type
							+ ",str=" + str + ",total=" + total + ",times="
							+ times+ ",id="+id;
				}
				statReporter.commit();
			}
		}
	}
}
