/*
 * On message 400, fills the confirm dialog with the enter-private-mode question and title. Other
 * ids return false and are not consumed.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class EnterPrivateModeHandler
  extends MessageInterceptor
{
  final DialogController outer;

  EnterPrivateModeHandler(DialogController controller)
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
      String text = DialogController.getString("is_enter_private_mode", "IsEnterPrivateMode");
      ((DialogSimpleConfirmContentView)dialog.getCustomContent()).setText(text);
      dialog.setTitleText(DialogController.getString("enterprivatemode", "EnterPrivateMode"));
      // Only message 400 is claimed by this handler.
      return true;
    }
    default: 
      return false;
    }
  }
}
