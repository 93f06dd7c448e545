package com.ucweb.plugin.novel.view;

import android.view.View;

final class SuggestionRetryClickListener
  implements View.OnClickListener
{
  final NovelSuggestionList suggestionList;
  
  SuggestionRetryClickListener(NovelSuggestionList paramNovelSuggestionList)
  {
    this.suggestionList = paramNovelSuggestionList;
  }
  
  /**
   * Retry sends message 207 with no payload. The clicked view is ignored.
   */
  @Override
  public final void onClick(View paramView)
  {
    this.suggestionList.receiver.handleMessage(207, null, null);
  }
}
