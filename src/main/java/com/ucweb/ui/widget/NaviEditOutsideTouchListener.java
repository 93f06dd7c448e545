/*
 * Touch listener that removes focus from the title and URL fields when a press lands outside the
 * view it is attached to.
 */
package com.ucweb.ui.widget;

import android.view.MotionEvent;
import android.view.View;

final class NaviEditOutsideTouchListener
  implements View.OnTouchListener
{
  final MyNaviEditWidget widget;

  NaviEditOutsideTouchListener(MyNaviEditWidget myNaviEditWidget)
  {
    this.widget = myNaviEditWidget;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    // A press outside the view's bounds while either field
    // has focus clears focus.
    if (((this.widget.titleEdit.isFocused()) || (this.widget.urlEdit.isFocused())) && (event.getAction() == MotionEvent.ACTION_DOWN))
    {
      float f1 = event.getX();
      float f2 = event.getY();
      // Event coordinates are relative to v, so anything below 0 or beyond its size is outside;
      // for example y = 410 on a 400-pixel-tall view clears focus.
      if ((f1 < 0.0F) || (f1 > v.getWidth()) || (f2 < 0.0F) || (f2 > v.getHeight()))
        this.widget.clearFocus();
    }
    // Always returns false, so the touch still reaches the view's normal handling.
    return false;
  }
}
