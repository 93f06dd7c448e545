package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.model.source.Source;

final class NaviSuggestionItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MyNaviEditSuggestionView view;

  NaviSuggestionItemClickListener(MyNaviEditSuggestionView paramMyNaviEditSuggestionView)
  {
    this.view = paramMyNaviEditSuggestionView;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The click is ignored without a websiteListener. The item is passed unchecked and is null
    // when the adapter has no list.
    if (this.view.websiteListener != null)
      this.view.websiteListener.onModelChanged((Source)this.view.adapter.getItem(paramInt));
  }
}
