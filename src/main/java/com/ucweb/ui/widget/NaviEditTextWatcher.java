/*
 * Reacts to each text change in the navigation edit fields. It sends command 626 to the widget's
 * command handler, then shows or hides suggestions for whichever field has focus. The before and
 * after callbacks do nothing.
 */
package com.ucweb.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.ucweb.core.Message2;

final class NaviEditTextWatcher
  implements TextWatcher
{
  final MyNaviEditWidget widget;

  NaviEditTextWatcher(MyNaviEditWidget myNaviEditWidget)
  {
    this.widget = myNaviEditWidget;
  }

  @Override
  public final void afterTextChanged(Editable s)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    String str1 = this.widget.urlEdit.getText().toString();
    int i;
    if ((str1.length() == 0) || ("http://".compareTo(str1) == 0))
      i = 1;
    else
      i = 0;
    Message2 localMessage2 = Message2.obtain();
    this.widget.commandHandler.handleMessage(626, localMessage2, null);
    localMessage2.recycle();
    // The title field is checked first; when neither field has focus, only the 626 notification is
    // sent.
    if (this.widget.titleEdit.isFocused())
    {
      String str2 = this.widget.titleEdit.getText().toString();
      if (str2.length() > 0)
        MyNaviEditWidget.showSuggestions(this.widget, str2);
      else
        this.widget.hideSuggestions();
    }
    else if (this.widget.urlEdit.isFocused())
    {
      if (i == 0)
        MyNaviEditWidget.showSuggestions(this.widget, str1);
      else
        this.widget.hideSuggestions();
    }
  }
}
