package com.ucweb.ui.widget;

import android.view.KeyEvent;
import android.widget.TextView;

final class NaviEditEditorActionListener
  implements TextView.OnEditorActionListener
{
  final MyNaviEditWidget widget;

  NaviEditEditorActionListener(MyNaviEditWidget paramMyNaviEditWidget)
  {
    this.widget = paramMyNaviEditWidget;
  }

  @Override
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    // 6 is EditorInfo.IME_ACTION_DONE. Done navigates and is consumed, while other actions get
    // default handling.
    if (paramInt == 6)
    {
      MyNaviEditWidget.handleDone(this.widget);
      return true;
    }
    return false;
  }
}
