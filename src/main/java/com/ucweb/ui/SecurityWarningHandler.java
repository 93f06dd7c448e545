/*
 * Message 400 fills the confirm dialog with the certificate-error text and the security warning
 * title. Message 829 stores the message as the dialog's pending message. Both are consumed, and
 * any other id returns false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class SecurityWarningHandler
  extends MessageInterceptor
{
  final DialogController outer;

  SecurityWarningHandler(DialogController controller)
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
      String str1 = DialogController.getString("security_certificat_error", "SecurityCertificatError");
      ((DialogSimpleConfirmContentView)dialog.getCustomContent()).setText(str1);
      dialog.setTitleText(DialogController.getString("security_warning", "SecurityWarning"));
      break;
    }
    case 829: 
      // The message is kept on the dialog for later steps to read; the dialog text stays as set on
      // message 400.
      dialog.setPendingMessage(msg);
      break;
    default: 
      return false;
    }
    return true;
  }
}
