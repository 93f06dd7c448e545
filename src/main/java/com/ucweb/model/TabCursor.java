package com.ucweb.model;

/**
 * Query result. TabStore reads getIntValue and getStringValue only after calling setColumn.
 */
public interface TabCursor extends Iterable<TabRow> {
	int getCount();
	TabRow getRow(int index);
	int getIntValue();
	String getStringValue();

	/** The id that a query with setColumn(3) or setColumn(4) returns: getIntValue under another name. */
	default int getFirstId() {
		return getIntValue();
	}

	/** The row count: getCount under another name. */
	default int count() {
		return getCount();
	}
}
