package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

/**
 * The text is set on message 400; on 829 the incoming message is kept on the dialog.
 */
final class RecoveryPageHandler
  extends MessageInterceptor
{
  final DialogController outer;

  RecoveryPageHandler(DialogController paramDialogController)
  {
    this.outer = paramDialogController;
  }
  
  @Override
  public final boolean onMessage(UcAlertDialog paramUcAlertDialog, int paramInt, Message2 paramMessage2)
  {
    switch (paramInt)
    {
    case 400: 
    {
      String str1 = DialogController.getString("recovery_unclose_page", "recovery_unclose_page");
      ((DialogSimpleConfirmContentView)paramUcAlertDialog.getCustomContent()).setText(str1);
      paramUcAlertDialog.setTitleText(DialogController.getString("recovery_page", "recovery_page"));
      break;
    }
    case 829: 
      // The whole message is stored as the pending message; both handled cases reach the shared
      // return true.
      paramUcAlertDialog.setPendingMessage(paramMessage2);
      break;
    default: 
      return false;
    }
    return true;
  }
}
