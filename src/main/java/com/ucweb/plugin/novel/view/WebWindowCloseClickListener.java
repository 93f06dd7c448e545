/*
 * Passes a click on the web window's close control to the window's handleBack.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class WebWindowCloseClickListener
  implements View.OnClickListener
{
  final NovelWebWindow webWindow;
  
  WebWindowCloseClickListener(NovelWebWindow novelWebWindow)
  {
    this.webWindow = novelWebWindow;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.webWindow.handleBack();
  }
}
