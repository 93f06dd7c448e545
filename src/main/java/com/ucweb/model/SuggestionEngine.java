/*
 * Builds the rows of the suggestion list for the current prefix and returns them, with that
 * prefix, in a BookmarkQueryResult. search remembers the last non-null prefix on the shared
 * instance. An empty prefix takes fillFromSources, which mixes recent browsing entries with search
 * history. Any other prefix takes fillWithSuggestions, which mixes ranked URL matches from
 * SuggestionBuilder, a row that searches the prefix itself, matching search history and at most
 * one SuggestionStore completion. Both paths cap their groups so the list never exceeds six rows.
 */
package com.ucweb.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ucweb.entity.BookmarkQueryResult;
import com.ucweb.model.source.SearchHistorySource;
import com.ucweb.model.source.Source;
import com.ucweb.model.source.SourceType;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"DefaultLocale"})
public final class SuggestionEngine {
    private SuggestionEngine() {
        this.prefix = null;
    }

    public static SuggestionEngine getInstance() {
        if (instance == null) {
            instance = new SuggestionEngine();
        }

        return instance;
    }

    // A null prefix reuses the one from the previous call; if none was ever set,
    // IllegalArgumentException is thrown.
    public final BookmarkQueryResult search(String prefix, boolean highlight) {
        if (prefix != null) {
            this.prefix = prefix;
        }
        ArrayList<SuggestionItem> results = new ArrayList<SuggestionItem>();
        String current = this.prefix;
        if (current == null) {
            throw new IllegalArgumentException("prefix can't be null or zero length");
        }
        if (current.length() == 0) {
            fillFromSources(current, results);
        } else {
            fillWithSuggestions(current, results, highlight);
        }
        BookmarkQueryResult result = new BookmarkQueryResult();
        result.prefix = this.prefix;
        result.items = results;
        return result;
    }

    private static void fillFromSources(String prefix, List<SuggestionItem> results) {
        List<SuggestionItem> primarySuggestions = new ArrayList<SuggestionItem>();
        List<Source> suggestions = SuggestionProvider.getInstance().getPrimarySuggestions();
        if (suggestions != null) {
            int totalSize = suggestions.size();
            int startMax = 6;
            // Only the last six primary entries are taken, walking from the end backwards: with 10
            // entries, indexes 9 down to 4.
            int firstIndex = totalSize - startMax < 0 ? 0 : totalSize - startMax;
            for(int i = totalSize - 1; i >= firstIndex; --i) {
                Source suggestionSource = suggestions.get(i);
                SuggestionItem si = new SuggestionItem();
                si.itemType = 0;
                si.source = suggestionSource.getType();
                si.title = suggestionSource.getUrl();
                si.subtitle = suggestionSource.getTitle();
                si.icon = suggestionSource.getBitmap();
                primarySuggestions.add(si);
            }
        }

        List<SuggestionItem> historyRecords = queryHistory(prefix, false);
        int primarySize = primarySuggestions.size();
        int historySize = historyRecords.size();
        int primaryMaxSize = 6;
        int maxSizeForHistory;
        // Each cap comes from the other group's size: three when that group has at least three
        // rows, otherwise six minus its size. Primary rows are capped by the history-derived
        // value, and history rows by the primary-derived one. With 5 primary rows and 1 history
        // row, up to 5 primary rows and 1 history row are added, six in all.
        if (historySize >= 3) {
            maxSizeForHistory = 3;
        } else {
            maxSizeForHistory = primaryMaxSize - historySize;
        }

        int maxSizeForPrimarySuggestions;
        if (primarySize >= 3) {
            maxSizeForPrimarySuggestions = 3;
        } else {
            maxSizeForPrimarySuggestions = primaryMaxSize - primarySize;
        }

        int index = 0;
        while(index < primarySize && index < maxSizeForHistory) {
            results.add(primarySuggestions.get(index));
            ++index;
        }

        index = 0;
        while(index < historySize && index < maxSizeForPrimarySuggestions) {
            results.add(historyRecords.get(index));
            ++index;
        }
    }

    private static void fillWithSuggestions(String prefix, List<SuggestionItem> results, boolean highlight) {
        List<SuggestionItem> suggestionItems = new ArrayList<SuggestionItem>();
        SuggestionBuilder builder = new SuggestionBuilder();
        builder.setLimit(6);
        builder.addUnique(SuggestionProvider.getInstance().getAllSuggestions());
        builder.buildSuggestions(prefix, suggestionItems);
        List<SuggestionItem> searchRecords = queryHistory(prefix, true);
        List<SuggestionItem> autoCompletions = queryCompletions(prefix, highlight);
        int suggestionCount = suggestionItems.size();
        int recordSize = searchRecords.size();
        int autoCompletionCount;
        if (autoCompletions.size() > 0) {
            autoCompletionCount = 1;
        } else {
            autoCompletionCount = autoCompletions.size();
        }

        // totalHistoryCount caps the URL rows and suggestionLimit caps the search records.
        // Example: 2 records and 1 completion give totalHistoryCount 3, and 6 URL suggestions give
        // suggestionLimit 1. That adds 3 URL rows, the self-search row, 1 record and 1 completion.
        // With no records or completion and 1 URL suggestion, the caps are 5 and 4.
        int totalHistoryCount = recordSize + autoCompletionCount >= 2 ? 3 : 6 - recordSize - autoCompletionCount - 1;
        int suggestionLimit;
        if (suggestionCount >= 3) {
            suggestionLimit = 2 - autoCompletionCount;
        } else {
            suggestionLimit = 6 - suggestionCount - autoCompletionCount - 1;
        }

        int index = 0;
        while(index < suggestionCount && index < totalHistoryCount) {
            results.add(suggestionItems.get(index));
            ++index;
        }
        SuggestionItem lastItem;
        // search only calls this with a non-empty prefix, so the self-search row is always built
        // here. It is inserted second, after the first URL row, or first when there is none.
        if (TextUtils.isEmpty(prefix)) {
            lastItem = null;
        } else {
            lastItem = new SuggestionItem();
            lastItem.source = SourceType.SOURCE_TYPE_SEARCH_SELF;
            lastItem.subtitle = prefix;
            lastItem.itemType = 3;
        }
        if (null != lastItem) {
            results.add(results.size() > 0 ? 1 : 0, lastItem);
        }
        index = 0;
        while(index < recordSize && index < suggestionLimit) {
            results.add(searchRecords.get(index));
            ++index;
        }
        index = 0;
        // Adds the single completion when there is one; autoCompletionCount is never above 1.
        while(index < autoCompletionCount) {
            results.add(results.size(), autoCompletions.get(0));
            ++index;
        }
    }

    // The fetch size is 4 when the language setting la is zh-cn and 5 otherwise, yet only the
    // first returned string becomes a row.
    private static List<SuggestionItem> queryCompletions(String prefix, boolean highlight) {
        int maxSize = 5;
        SystemInfo sysInfo = SystemInfo.getInstance();
        if ("zh-cn".equals(sysInfo.getString("la"))) {
            maxSize = 4;
        }
        List<SuggestionItem> items = new ArrayList<SuggestionItem>();

        SuggestionStore.getInstance();
        List<String> suggestions = SuggestionStore.getSuggestions(prefix, maxSize, highlight);
        int totalSize = suggestions.size();
        if (totalSize > 0) {
            int i = 0;
            while(i < totalSize) {
                if (i > 0) {
                    break;
                }

                SuggestionItem si = new SuggestionItem();
                si.source = SourceType.SOURCE_TYPE_AUTO_COMPLETE;
                si.subtitle = suggestions.get(0);
                si.itemType = 0;
                items.add(si);
                ++i;
            }

        }
        return items;
    }

    private static List<SuggestionItem> queryHistory(String prefix, boolean highlight) {
        // The prefix is trimmed, lower-cased and normalised, then searched for in each title as
        // stored. The walk goes from the end of the list and keeps at most six matches; with
        // highlight, matchStart is the first match position.
        prefix = StringUtils.normalize(prefix.trim().toLowerCase());
        SuggestionProvider.getInstance();
        List<SearchHistorySource> historyList = SuggestionProvider.getSearchHistory();
        List<SuggestionItem> searchItems = new ArrayList<SuggestionItem>();
        if(historyList != null) {
            int totalSize = historyList.size();
            if(totalSize > 0) {
                int prefixLen = prefix.length();
                int count = 0;
                int i = totalSize -1;
                while(i >= 0 && count < 6) {
                    SearchHistorySource source = historyList.get(i);
                    String title = source.getTitle();
                    if (title.contains(prefix)) {
                        SuggestionItem item = new SuggestionItem();
                        item.source = SourceType.SOURCE_TYPE_SEARCH_HISTORY;
                        item.subtitle = title;
                        item.itemType = 3;
                        if(highlight) {
                            item.matchStart = title.indexOf(prefix);
                            item.matchLength = prefixLen;
                        }
                        searchItems.add(item);
                        ++count;
                    }
                    --i;
                }
            }
        }
        return searchItems;
    }

    private static SuggestionEngine instance = null;
    private String prefix = null;
}
