/*
 * On message 829, sets the dialog's title and confirm text for creating a shortcut. Both strings
 * come from the ResourceManager singleton by key, with default text supplied. Any other id returns
 * false, so the message is not consumed.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class CreateShortcutHandler
  extends MessageInterceptor
{
  final DialogController outer;

  CreateShortcutHandler(DialogController controller)
  {
    this.outer = controller;
  }
  
  @Override
  public final boolean onMessage(UcAlertDialog dialog, int msgId, Message2 msg)
  {
    switch (msgId)
    {
    case 829: 
      dialog.setTitleText(ResourceManager.getInstance().getString("creatshortcut", "CreatShortCut"));
      ((DialogSimpleConfirmContentView)dialog.getCustomContent())
        .setText(ResourceManager.getInstance().getString("is_creat_barcode_shortcut", "IsCreatBarcodeShortcut"));
      // Returning true reports message 829 as consumed.
      return true;
    default: 
      return false;
    }
  }
}
