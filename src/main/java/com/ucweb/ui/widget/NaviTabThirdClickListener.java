/*
 * Click handler that switches the tab view to tab 3, which, like tab 2, uses the adapter's
 * setItems list.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class NaviTabThirdClickListener
  implements View.OnClickListener
{
  final MyNaviEditTabView view;

  NaviTabThirdClickListener(MyNaviEditTabView myNaviEditTabView)
  {
    this.view = myNaviEditTabView;
  }

  @Override
  public final void onClick(View v)
  {
    this.view.selectTab(3);
  }
}
