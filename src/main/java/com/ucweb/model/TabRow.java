/*
 * One result row, read by column constant, except getBlob, which takes no column.
 */
package com.ucweb.model;

public interface TabRow {
	int getInt(int columnConst);
	byte[] getBlob();
	String getString(int columnConst);
}
