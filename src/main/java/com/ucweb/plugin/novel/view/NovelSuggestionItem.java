package com.ucweb.plugin.novel.view;

/**
 * Mutable row data. kind decides whether the row shows the history icon.
 */
public final class NovelSuggestionItem
{
  public SuggestionKind kind;
  public String text;
  
  public NovelSuggestionItem(SuggestionKind paramSuggestionKind, String paramString)
  {
    this.kind = paramSuggestionKind;
    this.text = paramString;
  }
}
