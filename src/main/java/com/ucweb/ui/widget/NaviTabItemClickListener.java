/*
 * Forwards a tapped tab row's Source to the tab view's websiteListener. Nothing is sent when no
 * listener is set or the adapter returns null, as it does for a non-favorites tab before any list
 * is set.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.model.source.Source;

final class NaviTabItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MyNaviEditTabView view;

  NaviTabItemClickListener(MyNaviEditTabView myNaviEditTabView)
  {
    this.view = myNaviEditTabView;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
  {
    if (this.view.websiteListener != null)
    {
      Source localSource = (Source)this.view.adapter.getItem(position);
      if (localSource != null)
        this.view.websiteListener.onModelChanged(localSource);
    }
  }
}
