package com.ucweb.tv.videosearch;

/**
 * A video recommended when a search finds nothing: its title, the image shown for it and the url
 * it opens. Command 90 hands a list of them to the no-result view.
 */
public final class SearchResult {
	public String title = null;
	public String imageUrl = null;
	public String url = null;

	public SearchResult(String title, String imageUrl, String url) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.url = url;
	}
}
