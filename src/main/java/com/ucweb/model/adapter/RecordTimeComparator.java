/*
 * Orders HistorySource records by time, newest first: the later time compares as smaller, and
 * equal times compare as 0.
 */
package com.ucweb.model.adapter;

import com.ucweb.model.source.HistorySource;

import java.util.Comparator;

final class RecordTimeComparator implements Comparator {
	final HistoryExpandableAdapter adapter;
	
	RecordTimeComparator(final HistoryExpandableAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final int compare(final Object lhs, final Object rhs) {
		HistorySource leftRecord = (HistorySource) lhs;
		HistorySource rightRecord = (HistorySource) rhs;
		final long leftTime = leftRecord.getTime();
		final long rightTime = rightRecord.getTime();
		// Explicit comparisons avoid the overflow that subtracting two long times and casting the
		// result to int could cause.
		return leftTime < rightTime ? 1 : (leftTime > rightTime ? -1 : 0);
	}

}
