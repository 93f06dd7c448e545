/*
 * On click, leaves the current page first and then sends message 3 with no arguments to the
 * window's listener.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class WebWindowRefreshClickListener
  implements View.OnClickListener
{
  final NovelWebWindow webWindow;
  
  WebWindowRefreshClickListener(NovelWebWindow novelWebWindow)
  {
    this.webWindow = novelWebWindow;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.webWindow.leavePage();
    this.webWindow.listener.handleMessage(3, null, null);
  }
}
