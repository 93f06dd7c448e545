package com.ucweb.ui.widget;

import com.ucweb.model.source.Source;
import com.ucweb.ui.view.ModelChangeListener;

final class NaviEditSuggestionSelectListener
  implements ModelChangeListener
{
  final MyNaviEditWidget widget;

  NaviEditSuggestionSelectListener(MyNaviEditWidget paramMyNaviEditWidget)
  {
    this.widget = paramMyNaviEditWidget;
  }

  @Override
  public final void onModelChanged(Source paramSource)
  {
    // Copies the chosen source's title and URL into the edit fields. paramSource must be non-null.
    this.widget.setContent(paramSource.getTitle(), paramSource.getUrl());
  }
}
