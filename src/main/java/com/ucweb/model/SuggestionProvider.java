/*
 * Gathers the sources the suggestion engine searches. getAllSuggestions joins browsing-history
 * entries, IconEntryManager entries, TabStore 5 items and HistoryModel history, in that order and
 * with repeats kept; SuggestionBuilder.addUnique later drops repeated URLs. getPrimarySuggestions
 * gives only the browsing-history entries. getSearchHistory wraps each stored search string in a
 * SearchHistorySource, keeping the stored order. All three methods are static and use no instance
 * state.
 */
package com.ucweb.model;

import com.ucweb.model.source.SearchHistorySource;
import com.ucweb.model.source.Source;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionProvider {
    private static SuggestionProvider instance = null;

    private SuggestionProvider() {}

    public static SuggestionProvider getInstance() {
        if (instance == null) {
            instance = new SuggestionProvider();
        }
        return instance;
    }

    public static List<Source> getAllSuggestions() {
        ArrayList<Source> sources = new ArrayList<Source>();
        sources.addAll(BrowsingHistory.getInstance().getEntries());
        sources.addAll(IconEntryManager.getInstance().buildEntries());
        sources.addAll(TabStore.getInstance(5).getAllItems(false));
        
        sources.addAll(HistoryModel.getInstance().getHistory(Integer.MAX_VALUE));
        return sources;
    }

    public static List<Source> getPrimarySuggestions() {
        return BrowsingHistory.getInstance().getEntries();
    }

    public static List<SearchHistorySource> getSearchHistory() {
        SearchHistory.getInstance();
        List<String> entries = SearchHistory.getEntries();
        List<SearchHistorySource> histories = new ArrayList<SearchHistorySource>();
        for (int i = 0, size = entries.size(); i < size; ++i) {
            String text = entries.get(i);
            histories.add(new SearchHistorySource(text));
        }
        return histories;
    }
}
