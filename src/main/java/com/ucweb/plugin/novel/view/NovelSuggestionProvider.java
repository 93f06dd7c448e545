/*
 * Builds the row list for the novel search box from a single instance that is created on first
 * use. An empty query lists the search history; any other query asks the suggestion store for up
 * to six matches. The last non-null query is kept and returned by getKeyword.
 */
package com.ucweb.plugin.novel.view;

import android.text.TextUtils;

import com.ucweb.model.SuggestionStore;
import com.ucweb.plugin.novel.data.SearchHistory;

import java.util.ArrayList;
import java.util.List;

public final class NovelSuggestionProvider
{
  private static NovelSuggestionProvider instance = null;
  private String keyword = "";
  
  public static NovelSuggestionProvider getInstance()
  {
    if (instance == null) {
      instance = new NovelSuggestionProvider();
    }
    return instance;
  }
  
  public final String getKeyword()
  {
    return this.keyword;
  }
  
  public final List<NovelSuggestionItem> search(String query)
  {
    // A null query returns null and keeps the previous keyword.
    if (query == null) {
      return null;
    }
    this.keyword = query;
    ArrayList<NovelSuggestionItem> localArrayList = new ArrayList<>();
    if (this.keyword.length() == 0) {
      addHistoryItems(localArrayList);
    } else {
      addSuggestionItems(localArrayList);
    }
    return localArrayList;
  }
  
  private static void addHistoryItems(List<NovelSuggestionItem> items)
  {
    if (items != null)
    {
      SearchHistory.getInstance();
      for (String str : SearchHistory.getHistoryList()) {
        // Each entry is inserted at the front, so the rows come out reversed: history a, b, c
        // gives rows c, b, a.
        items.add(0, new NovelSuggestionItem(SuggestionKind.History, str));
      }
    }
  }
  
  private void addSuggestionItems(List<NovelSuggestionItem> items)
  {
    if ((items != null) && (!TextUtils.isEmpty(this.keyword)))
    {
      SuggestionStore.getInstance();
      List<String> localList = SuggestionStore.getSuggestions(this.keyword, 6, true);
      if (localList != null)
      {
        for (String str : localList) {
          items.add(new NovelSuggestionItem(SuggestionKind.Suggestion, str));
        }
      }
    }
  }
}
