package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.model.source.Source;

final class NaviTabItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MyNaviEditTabView view;

  NaviTabItemClickListener(MyNaviEditTabView paramMyNaviEditTabView)
  {
    this.view = paramMyNaviEditTabView;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The click is ignored without a websiteListener. A null item, as returned when no list is
    // loaded, is also skipped.
    if (this.view.websiteListener != null)
    {
      Source localSource = (Source)this.view.adapter.getItem(paramInt);
      if (localSource != null)
        this.view.websiteListener.onModelChanged(localSource);
    }
  }
}
