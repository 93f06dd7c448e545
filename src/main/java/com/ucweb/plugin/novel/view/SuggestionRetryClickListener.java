/*
 * On click, sends message 207 with no arguments to the suggestion list's receiver; the clicked
 * view is not used.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class SuggestionRetryClickListener
  implements View.OnClickListener
{
  final NovelSuggestionList suggestionList;
  
  SuggestionRetryClickListener(NovelSuggestionList novelSuggestionList)
  {
    this.suggestionList = novelSuggestionList;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.suggestionList.receiver.handleMessage(207, null, null);
  }
}
