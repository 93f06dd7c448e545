/*
 * Key listener for the navigation edit fields that runs handleDone when Enter is pressed.
 */
package com.ucweb.ui.widget;

import android.view.KeyEvent;
import android.view.View;

final class NaviEditKeyListener
  implements View.OnKeyListener
{
  final MyNaviEditWidget widget;

  NaviEditKeyListener(MyNaviEditWidget myNaviEditWidget)
  {
    this.widget = myNaviEditWidget;
  }

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event)
  {
    // Enter navigates and is consumed, and other keys pass through.
    if (keyCode == KeyEvent.KEYCODE_ENTER)
    {
      // handleDone runs only on the down event, so one press acts once. The up event is still
      // consumed, so no other handler sees part of the keystroke.
      if (event.getAction() == KeyEvent.ACTION_DOWN)
        MyNaviEditWidget.handleDone(this.widget);
      return true;
    }
    return false;
  }
}
