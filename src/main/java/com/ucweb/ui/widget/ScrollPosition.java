/*
 * Visible range of a file list, start and end, stored per directory path by FileMgr and restored
 * by FilePagerAdapter.
 */
package com.ucweb.ui.widget;

final class ScrollPosition {
	final FileMgr owner;
	public int start;
	public int end;
	
	public ScrollPosition(FileMgr owner, int start, int end) {
		super();
		this.owner = owner;
		this.start = start;
		this.end = end;
	}
}
