/*
 * Row types: History rows show an icon, and Suggestion rows hide it.
 */
package com.ucweb.plugin.novel.view;

public enum SuggestionKind
{
  History,  Suggestion;
}
