/*
 * Moves focus to the search widget's input field when the view this listener is attached to is
 * clicked.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class SearchWidgetClickListener
  implements View.OnClickListener
{
  final NovelSearchWidget widget;
  
  SearchWidgetClickListener(NovelSearchWidget novelSearchWidget)
  {
    this.widget = novelSearchWidget;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.widget.focusInput();
  }
}
