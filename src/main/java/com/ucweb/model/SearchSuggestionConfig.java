/*
 * Holds the cap of 20 items that SuggestionManager applies to its combined list.
 */
package com.ucweb.model;

public final class SearchSuggestionConfig {
    private static String TAG = "SearchSuggestionDataManager";
    public static int maxSuggestions = 20;
    private static SearchSuggestionConfig instance = null;
}
