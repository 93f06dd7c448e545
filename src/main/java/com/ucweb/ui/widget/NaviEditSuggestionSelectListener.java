package com.ucweb.ui.widget;

import com.ucweb.model.source.Source;
import com.ucweb.ui.view.ModelChangeListener;

final class NaviEditSuggestionSelectListener
  implements ModelChangeListener
{
  final MyNaviEditWidget widget;

  NaviEditSuggestionSelectListener(MyNaviEditWidget myNaviEditWidget)
  {
    this.widget = myNaviEditWidget;
  }

  @Override
  public final void onModelChanged(Source source)
  {
    // Copies the chosen source's title and URL into the edit fields. source must be non-null.
    this.widget.setContent(source.getTitle(), source.getUrl());
  }
}
