/*
 * Holds two int arrays set once in the constructor; the getters hand back those same array
 * objects, not copies.
 */
package com.ucweb.tv.mediaplayer.view;

public final class IntArrayPair {

	private int[] first;
	private int[] second;

	public IntArrayPair(int[] first, int[] second) {

		this.first = first;
		this.second = second;
	}

	public int[] getFirst() {
		return this.first;
	}

	public int[] getSecond() {
		return this.second;
	}
}
