/*
 * One suggestion row: its kind, which decides the icon, and its display text.
 */
package com.ucweb.plugin.novel.view;

public final class NovelSuggestionItem
{
  public SuggestionKind kind;
  public String text;
  
  public NovelSuggestionItem(SuggestionKind suggestionKind, String itemText)
  {
    this.kind = suggestionKind;
    this.text = itemText;
  }
}
