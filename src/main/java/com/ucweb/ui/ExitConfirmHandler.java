/*
 * On message 400, titles the exit dialog and labels the two checkboxes of its checkbox confirm
 * view. Any other id returns false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogCheckboxConfirmContentView;

final class ExitConfirmHandler
  extends MessageInterceptor
{
  final DialogController outer;

  ExitConfirmHandler(DialogController controller)
  {
    this.outer = controller;
  }
  
  @Override
  public final boolean onMessage(UcAlertDialog dialog, int msgId, Message2 msg)
  {
    switch (msgId)
    {
    case 400: 
    {
      dialog.setTitleText(DialogController.getString("tip_to_exit", "exit"));
      DialogCheckboxConfirmContentView view = (DialogCheckboxConfirmContentView)dialog.getCustomContent();
      String str1 = DialogController.getString("clear_record", "clear record");
      String str2 = DialogController.getString("no_hint_again", "no hint again");
      // The array order sets the checkbox order: the clear-record label is first and the
      // no-hint-again label is second.
      view.setCheckboxHints(new String[] { str1, str2 });
      return true;
    }
    default: 
      return false;
    }
  }
}
