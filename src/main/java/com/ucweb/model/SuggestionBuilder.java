/*
 * Collects candidate sources without repeated URLs, ranks them against a typed prefix, and turns
 * the best ones into suggestion rows with a highlight range. addUnique and setLimit are called
 * first. buildSuggestions hands the collected sources, a UrlMatcher and the limit to TopNSorter.
 * fillSuggestions then converts the chosen sources into SuggestionItem rows appended to the
 * caller's list. Collected sources stay until clear is called.
 */
package com.ucweb.model;

import android.text.TextUtils;

import com.ucweb.model.source.Source;
import com.ucweb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionBuilder
{
    /**
     * Limit passed to TopNSorter; it stays 0 unless setLimit is called.
     */
    private int maxCount = 0;
    private List<Source> items = new ArrayList<Source>();

    public final SuggestionBuilder addUnique(List<Source> sources)
    {
        if (null == sources)
        {
            throw new IllegalArgumentException("data source can't be null");
        }
        if (sources.size() == 0)
        {
            return this;
        }
        for (Source source : sources)
        {
            // Each source is checked against everything kept so far, including earlier entries of
            // the same batch, so only the first source with a given URL is kept. Sources with a
            // null URL are always added.
            if (!containsUrl(source))
            {
                items.add(source);
            }
        }
        return this;
    }

    private boolean containsUrl(Source src)
    {
        if (null == src || null == src.getUrl())
        {
            return false;
        }
        for (Source source : items)
        {
            if (src.getUrl().equals(source.getUrl()))
            {
                return true;
            }
        }
        return false;
    }

    public final void clear()
    {
        items.clear();
    }

    public final SuggestionBuilder setLimit(int count)
    {
        if (count <= 0)
        {
            throw new IllegalArgumentException(
                    "suggestion number must large than 0");
        }
        maxCount = count;
        return this;
    }

    public final void buildSuggestions(String prefix, List<SuggestionItem> out)
    {
        if (null == prefix)
        {
            throw new IllegalArgumentException("prefix can't be null or zero length");
        }
        if (null == out)
        {
            throw new IllegalArgumentException("out can't be null");
        }

        // An empty prefix or an empty collection leaves out unchanged.
        if (items.size() > 0 && 0 != prefix.length())
        {
            ArrayList<Source> bestMatched = new ArrayList<Source>();
            TopNSorter.sortTopN(prefix,
                    new UrlMatcher(), items, bestMatched, maxCount);
            fillSuggestions(prefix, bestMatched, out);
        }
    }

    private static void fillSuggestions(String prefix,
            List<Source> matchedSites, List<SuggestionItem> items)
    {
        if (null == prefix || null == matchedSites || null == items)
        {
            return;
        }
        for (Source source : matchedSites)
        {
            if (!TextUtils.isEmpty(source.getUrl()))
            {
                SuggestionItem item = new SuggestionItem();
                item.itemType = 1;
                item.source = source.getType();
                item.title = source.getUrl();
                item.url = StringUtils.toDisplayUrl(source.getUrl());
                item.subtitle = source.getTitle();
                item.icon = source.getBitmap();
                item.url = item.url.trim().toLowerCase();
                prefix = prefix.trim().toLowerCase();
                String subTitle = item.url;
                int matchedOffset = 0;
                boolean plainKeyword = !prefix.contains(".") && !prefix.contains("/");
                if (plainKeyword) {
                    if (item.url.startsWith("http://")) {
                        item.url = item.url.substring("http://".length());
                    }

                    subTitle = item.url;
                    if (subTitle.startsWith("https://")) {
                        subTitle = subTitle.substring("https://".length());
                        matchedOffset += "https://".length();
                    }

                    if (subTitle.startsWith("www.")) {
                        subTitle = subTitle.substring("www.".length());
                        matchedOffset += "www.".length();
                    }
                }
                    
                int matchedIndex = subTitle.indexOf(prefix);
                // Without a match, matchStart and matchLength stay 0.
                if (matchedIndex >= 0) {
                    item.matchStart = matchedOffset + matchedIndex;
                    item.matchLength = prefix.length();
                }
                items.add(item);
            }
        }
    }
}
