/*
 * Fluent builder over one DBBridge for a single data type. Each setter forwards to the bridge and
 * returns this so calls can be chained. execute runs the select and closes the bridge before it
 * returns the cursor.
 */
package com.ucweb.model;

import com.ucweb.bridge.DBBridge;

public final class TabQuery {
	private final DBBridge bridge;

	public static TabQuery create(int dataType) {
		return new TabQuery(dataType);
	}

	private TabQuery(int dataType) {
		this.bridge = new DBBridge(dataType);
	}

	public final TabQuery setMode(int mode) {
		this.bridge.from(mode);
		return this;
	}

	public final TabQuery setColumn(int columnConst) {
		this.bridge.column(columnConst);
		return this;
	}

	public final TabQuery whereInt(int columnConst, int operator, int action) {
		this.bridge.where(columnConst, operator, action);
		return this;
	}

	public final TabQuery whereText(int columnConst, int operator, String term) {
		this.bridge.where(columnConst, operator, term);
		return this;
	}

	/**
	 * Adds an ordering through the bridge's orderBy rather than a filter, and passes the direction
	 * through unchanged.
	 */
	public final TabQuery addFilter(int columnConst, int direction) {
		this.bridge.orderBy(columnConst, direction);
		return this;
	}

	public final TabCursor execute() {
		TabCursor cursor = this.bridge.select();
		this.bridge.close();
		return cursor;
	}

	/**
	 * Closes the bridge again when the object is collected, even if execute has already closed it.
	 */
	@Override
	protected final void finalize() {
		this.bridge.close();
	}
}
