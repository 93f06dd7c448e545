/*
 * Which view fills the result area: search hits, no-result recommendations, or hot keywords.
 */
package com.ucweb.tv.videosearch;

public enum ResultState {
	SearchResult,
	NoSearchResult,
	HotSearchResult
}
