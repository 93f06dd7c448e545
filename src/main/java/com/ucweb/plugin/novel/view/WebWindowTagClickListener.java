/*
 * Forwards a click as a message to the web window's listener, using the clicked view's Integer tag
 * as the id.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class WebWindowTagClickListener
  implements View.OnClickListener
{
  final NovelWebWindow webWindow;
  
  WebWindowTagClickListener(NovelWebWindow novelWebWindow)
  {
    this.webWindow = novelWebWindow;
  }
  
  @Override
  public final void onClick(View v)
  {
    Integer localInteger = (Integer)v.getTag();
    // Views without a tag send nothing.
    if (localInteger != null) {
      this.webWindow.listener.handleMessage(localInteger, null, null);
    }
  }
}
