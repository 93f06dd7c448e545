package com.ucweb.entity;

import com.ucweb.model.SuggestionItem;

import java.util.List;

/**
 * What SuggestionEngine.search found for a prefix: the prefix and the suggestion items, in the
 * order they are shown.
 */
public final class BookmarkQueryResult {
    public String prefix;
    public List<SuggestionItem> items;
}
