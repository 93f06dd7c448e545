/*
 * On click, runs the search widget's submit step by passing the widget to the static submitSearch.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class SearchDoneClickListener
  implements View.OnClickListener
{
  final NovelSearchWidget widget;
  
  SearchDoneClickListener(NovelSearchWidget novelSearchWidget)
  {
    this.widget = novelSearchWidget;
  }
  
  @Override
  public final void onClick(View v)
  {
    NovelSearchWidget.submitSearch(this.widget);
  }
}
