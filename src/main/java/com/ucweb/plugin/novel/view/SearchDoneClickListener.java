package com.ucweb.plugin.novel.view;

import android.view.View;

final class SearchDoneClickListener
  implements View.OnClickListener
{
  final NovelSearchWidget widget;
  
  SearchDoneClickListener(NovelSearchWidget paramNovelSearchWidget)
  {
    this.widget = paramNovelSearchWidget;
  }
  
  /**
   * The owning widget handles the done click entirely.
   */
  @Override
  public final void onClick(View paramView)
  {
    NovelSearchWidget.submitSearch(this.widget);
  }
}
