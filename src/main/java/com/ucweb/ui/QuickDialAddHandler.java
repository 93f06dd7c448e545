/*
 * On message 829, fills a confirm dialog with a title and a prompt that names an item to add to
 * quick dial. The item title is the String value of the ValueHolder under key 253. Other ids
 * return false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.data.ValueHolder;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class QuickDialAddHandler
  extends MessageInterceptor
{
  final DialogController outer;

  QuickDialAddHandler(DialogController controller)
  {
    this.outer = controller;
  }
  
  @Override
  public final boolean onMessage(UcAlertDialog dialog, int msgId, Message2 msg)
  {
    switch (msgId)
    {
    case 829: 
    {
      // A missing holder, or a null value, makes this line or the replace below throw
      // NullPointerException.
      String title = (String)((ValueHolder)msg.get(253)).getValue();
      String str1 = DialogController.getString("add_quickdial", "Add quick dial");
      // With the default text, a title of News yields "Sure to add News to quick dial?".
      String str2 = DialogController.getString("sure_to_add_quickdial", "Sure to add $TITLE$ to quick dial?").replace("$TITLE$", title);
      dialog.setTitleText(str1);
      ((DialogSimpleConfirmContentView)dialog.getCustomContent()).setText(str2);
      return true;
    }
    default: 
      return false;
    }
  }
}
