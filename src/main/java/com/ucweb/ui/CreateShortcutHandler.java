package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

/**
 * Fills the shortcut confirmation on message 829, reading its strings directly from
 * ResourceManager rather than through DialogController.getString.
 */
final class CreateShortcutHandler
  extends MessageInterceptor
{
  final DialogController outer;

  CreateShortcutHandler(DialogController paramDialogController)
  {
    this.outer = paramDialogController;
  }
  
  @Override
  public final boolean onMessage(UcAlertDialog paramUcAlertDialog, int paramInt, Message2 paramMessage2)
  {
    switch (paramInt)
    {
    case 829: 
      paramUcAlertDialog.setTitleText(ResourceManager.getInstance().getString("creatshortcut", "CreatShortCut"));
      ((DialogSimpleConfirmContentView)paramUcAlertDialog.getCustomContent())
        .setText(ResourceManager.getInstance().getString("is_creat_barcode_shortcut", "IsCreatBarcodeShortcut"));
      return true;
    default: 
      return false;
    }
  }
}
