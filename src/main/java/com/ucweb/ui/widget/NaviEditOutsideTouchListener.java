package com.ucweb.ui.widget;

import android.view.MotionEvent;
import android.view.View;

final class NaviEditOutsideTouchListener
  implements View.OnTouchListener
{
  final MyNaviEditWidget widget;

  NaviEditOutsideTouchListener(MyNaviEditWidget paramMyNaviEditWidget)
  {
    this.widget = paramMyNaviEditWidget;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Action 0 is MotionEvent.ACTION_DOWN. A press outside the view's bounds while either field
    // has focus clears focus.
    if (((this.widget.titleEdit.isFocused()) || (this.widget.urlEdit.isFocused())) && (paramMotionEvent.getAction() == 0))
    {
      float f1 = paramMotionEvent.getX();
      float f2 = paramMotionEvent.getY();
      if ((f1 < 0.0F) || (f1 > paramView.getWidth()) || (f2 < 0.0F) || (f2 > paramView.getHeight()))
        this.widget.clearFocus();
    }
    // false lets the touch go on to normal dispatch.
    return false;
  }
}
