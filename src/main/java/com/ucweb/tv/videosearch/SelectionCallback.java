/*
 * Implemented by list rows that react to being selected or deselected.
 */
package com.ucweb.tv.videosearch;

public interface SelectionCallback {
	void onSelected();
	void onDeselected();
}
