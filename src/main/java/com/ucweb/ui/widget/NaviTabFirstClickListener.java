/*
 * Click handler that switches the tab view to tab 1, which NaviTabAdapter fills from
 * FavoriteModel.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class NaviTabFirstClickListener
  implements View.OnClickListener
{
  final MyNaviEditTabView view;

  NaviTabFirstClickListener(MyNaviEditTabView myNaviEditTabView)
  {
    this.view = myNaviEditTabView;
  }

  @Override
  public final void onClick(View v)
  {
    this.view.selectTab(1);
  }
}
