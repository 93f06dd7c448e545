/*
 * Click handler that switches the tab view to tab 2, which the adapter fills from the list given
 * to setItems.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class NaviTabSecondClickListener
  implements View.OnClickListener
{
  final MyNaviEditTabView view;

  NaviTabSecondClickListener(MyNaviEditTabView myNaviEditTabView)
  {
    this.view = myNaviEditTabView;
  }

  @Override
  public final void onClick(View v)
  {
    this.view.selectTab(2);
  }
}
