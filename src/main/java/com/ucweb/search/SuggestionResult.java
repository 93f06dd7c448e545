package com.ucweb.search;

import com.ucweb.ui.searchbox.SearchItemInfo;

import java.util.List;

/**
 * The search box suggestions that SuggestionManager built for a query: the items, suggestions
 * first, and how many of them are suggestions and how many come from the search history.
 */
public final class SuggestionResult {
    public String query;
    public List<SearchItemInfo> items;
    public int suggestionCount;
    public int historyCount;
}
