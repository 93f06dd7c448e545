/*
 * One keyboard key: type picks its view, keyCode is the message it sends, and label or colorRes
 * supplies its face.
 */
package com.ucweb.tv.videosearch;

public final class KeyItem {
	public String label = null;
	public int keyCode = 0;
	public int colorRes = 0;
	public int type = 0;
	final KeyBoardBuilder builder;

	public KeyItem(KeyBoardBuilder b, int what, int code, int color, String l) {
		builder = b;
		type = what;
		keyCode = code;
		colorRes = color;
		label = l;
	}
}
