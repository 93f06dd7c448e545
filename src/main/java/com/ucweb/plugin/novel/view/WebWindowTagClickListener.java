package com.ucweb.plugin.novel.view;

import android.view.View;

final class WebWindowTagClickListener
  implements View.OnClickListener
{
  final NovelWebWindow webWindow;
  
  WebWindowTagClickListener(NovelWebWindow paramNovelWebWindow)
  {
    this.webWindow = paramNovelWebWindow;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The view's tag must be an Integer message code. Views without a tag send nothing.
    Integer localInteger = (Integer)paramView.getTag();
    if (localInteger != null) {
      this.webWindow.listener.handleMessage(localInteger, null, null);
    }
  }
}
