/*
 * One search result: the title shown, and the url sent when the result is clicked.
 */
package com.ucweb.tv.videosearch;

public final class SearchItem {
	public String title = null;
	public String url = null;

	public SearchItem(String t, String u) {
		this.title = t;
		this.url = u;
	}
}
