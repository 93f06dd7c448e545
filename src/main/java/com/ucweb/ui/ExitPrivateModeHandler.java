package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

/**
 * Sets the body text and title on message 400 only; any other message returns false.
 */
final class ExitPrivateModeHandler
  extends MessageInterceptor
{
  final DialogController outer;

  ExitPrivateModeHandler(DialogController paramDialogController)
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
      String text = DialogController.getString("is_exit_private_mode", "IsExitPrivateMode");
      ((DialogSimpleConfirmContentView)paramUcAlertDialog.getCustomContent()).setText(text);
      paramUcAlertDialog.setTitleText(DialogController.getString("exitprivatemode", "ExitPrivateMode"));
      return true;
    }
    default: 
      return false;
    }
  }
}
