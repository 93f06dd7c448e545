package com.ucweb.ui.widget;

import android.view.KeyEvent;
import android.view.View;

final class NaviEditKeyListener
  implements View.OnKeyListener
{
  final MyNaviEditWidget widget;

  NaviEditKeyListener(MyNaviEditWidget paramMyNaviEditWidget)
  {
    this.widget = paramMyNaviEditWidget;
  }

  @Override
  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    // 66 is KeyEvent.KEYCODE_ENTER. Enter navigates and is consumed, and other keys pass through.
    if (paramInt == 66)
    {
      if (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN)
        MyNaviEditWidget.handleDone(this.widget);
      return true;
    }
    return false;
  }
}
