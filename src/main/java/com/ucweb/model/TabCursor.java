/*
 * Result of TabQuery.execute: iterable TabRows plus accessors for a single value.
 */
package com.ucweb.model;

public interface TabCursor extends Iterable<TabRow> {
	int getCount();
	TabRow getRow(int index);
	int getIntValue();
	String getStringValue();
}
