/*
 * Builds the suggestion list for a query. It takes suggestions from SuggestionStore first, then
 * matching search-history texts from table 16, up to SearchSuggestionConfig.maxSuggestions items.
 * The last non-null query is remembered, so a null query repeats it. Items are tagged 1 for
 * suggestions and 0 for history, and the result records both counts.
 */
package com.ucweb.model;

import android.text.TextUtils;

import com.ucweb.search.SuggestionResult;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.searchbox.SearchItemInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SuggestionManager {
    private static SuggestionManager instance = null;
    private String lastQuery = "";

    public static SuggestionManager getInstance() {
        if (instance == null) {
            instance = new SuggestionManager();
        }
        return instance;
    }

    public final String getLastQuery() {
        return this.lastQuery;
    }

    public final SuggestionResult buildSuggestions(String query) {
        SuggestionResult step = new SuggestionResult();
        if (query == null) {
            // A null query reuses the previous one. A first call with null uses the empty string,
            // which every history text contains.
            query = this.lastQuery;
        } else {
            this.lastQuery = query;
        }
        // Four suggestions are requested when the SystemInfo "la" value is zh-cn, and five
        // otherwise.
        int limit = "zh-cn".equals(SystemInfo.getInstance().getString("la")) ? 4 : 5;
        List<SearchItemInfo> list = new ArrayList<>();
        int sugCount = 0;
        List<String> suggestions = SuggestionStore.getInstance().getSuggestions(query, limit, true);
        if (suggestions != null) {
            int tmpSize = suggestions.size();
            for (int i = 0; i < tmpSize; i++) {
                // Empty suggestions are dropped and not counted.
                if (!TextUtils.isEmpty(suggestions.get(i))) {
                    list.add(new SearchItemInfo(1, suggestions.get(i)));
                    sugCount++;
                }
            }
        }
        int recentCount = 0;
        // fill the remaining slots with matching entries from the search history
        if (list.size() < SearchSuggestionConfig.maxSuggestions) {
            Set<String> set = new HashSet<>();
            Iterator<TabRow> it = TabQuery.create(16).addFilter(3, 4).execute().iterator();
            while (it.hasNext()) {
                String tmpText = it.next().getString(126);
                // A history text is kept only if it contains the query as a plain substring and
                // has not been added yet. The set tracks history texts only, so a text equal to a
                // suggestion still appears. For example, with 5 suggestions, up to 15 history
                // items fit under a cap of 20.
                if (!(tmpText == null || !tmpText.contains(query) || set.contains(tmpText))) {
                    list.add(new SearchItemInfo(0, tmpText));
                    recentCount++;
                    set.add(tmpText);
                }
                if (list.size() >= SearchSuggestionConfig.maxSuggestions) {
                    break;
                }
            }
        }
        step.items = list;
        step.query = query;
        step.suggestionCount = sugCount;
        step.historyCount = recentCount;
        return step;
    }
}
