/*
 * Treats the keyboard Done action (actionId 6, EditorInfo.IME_ACTION_DONE) as finishing the edit:
 * it calls handleDone and consumes the event. Other actions are left to the default handling.
 */
package com.ucweb.ui.widget;

import android.view.KeyEvent;
import android.widget.TextView;

final class NaviEditEditorActionListener
  implements TextView.OnEditorActionListener
{
  final MyNaviEditWidget widget;

  NaviEditEditorActionListener(MyNaviEditWidget myNaviEditWidget)
  {
    this.widget = myNaviEditWidget;
  }

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    if (actionId == 6)
    {
      MyNaviEditWidget.handleDone(this.widget);
      return true;
    }
    return false;
  }
}
