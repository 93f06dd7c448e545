package com.ucweb.ui.widget;

import android.view.View;

final class NaviEditUrlFocusListener
  implements View.OnFocusChangeListener
{
  final MyNaviEditWidget widget;

  NaviEditUrlFocusListener(MyNaviEditWidget myNaviEditWidget)
  {
    this.widget = myNaviEditWidget;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus)
  {
    String str = this.widget.urlEdit.getText().toString();
    if (hasFocus)
    {
      int j = str.length();
      if (j == 0)
      {
        j = "http://".length();
        this.widget.urlEdit.setText("http://");
      }
      else
      {
        MyNaviEditWidget.showSuggestions(this.widget, str);
      }
      this.widget.urlEdit.setHint("");
      this.widget.urlEdit.setSelection(j);
      return;
    }
    // On losing focus, a field holding only the prefix is cleared so the hint shows instead.
    if ("http://".compareTo(str) == 0)
      this.widget.urlEdit.setText("");
    this.widget.urlEdit.setHint("http://");
  }
}
