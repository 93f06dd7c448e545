/*
 * Clears the novel search: hides the input, empties the title bar text, then sends message 12 with
 * no arguments to the widget's receiver.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class ClearSearchClickListener
  implements View.OnClickListener
{
  final NovelSearchWidget widget;
  
  ClearSearchClickListener(NovelSearchWidget novelSearchWidget)
  {
    this.widget = novelSearchWidget;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.widget.hideInput();
    this.widget.titleBar.setText("");
    this.widget.receiver.handleMessage(12, null, null);
  }
}
