/*
 * Clears the title field's hint while it has focus and shows suggestions for any text already
 * there. On losing focus the hint is restored from the view's tag, so that tag must be a String or
 * null.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class NaviEditFocusListener
  implements View.OnFocusChangeListener
{
  final MyNaviEditWidget widget;

  NaviEditFocusListener(MyNaviEditWidget myNaviEditWidget)
  {
    this.widget = myNaviEditWidget;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus)
  {
    if (hasFocus)
    {
      this.widget.titleEdit.setHint("");
      String str = this.widget.titleEdit.getText().toString();
      if (str.length() > 0)
        MyNaviEditWidget.showSuggestions(this.widget, str);
    }
    else
    {
      this.widget.titleEdit.setHint((String)v.getTag());
    }
  }
}
