package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.TabStore;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimplePromptContentView;

/**
 * Directory-name prompt: message 400 sets the input hint, and 829 sets the title and the initial
 * text.
 */
final class DirInputHandler
  extends MessageInterceptor
{
  final DialogController outer;

  DirInputHandler(DialogController paramDialogController)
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
      DialogSimplePromptContentView view = (DialogSimplePromptContentView)paramUcAlertDialog.getCustomContent();
      view.setInputHints(new String[] { DialogController.getString("name", "name") });
      break;
    }
    case 829: 
    {
      String name = "";
      Object isNew = paramMessage2.get(213);
      // A missing or false value under 213 means editing an existing directory, not creating one.
      if ((isNew != null) && (((Boolean)isNew).booleanValue()))
      {
        paramUcAlertDialog.setTitleText(DialogController.getString("new_dir", "adddir"));
      }
      else
      {
        // Edit mode unboxes key 81 and reads key 212, so both must be present.
        paramUcAlertDialog.setTitleText(DialogController.getString("edit_dir", "editdir"));
        // Prefill with the current name of the edited directory
        name = TabStore.getInstance(((Integer)paramMessage2.get(81)).intValue()).getTitle((Integer)paramMessage2.get(212));
      }
      ((DialogSimplePromptContentView)paramUcAlertDialog.getCustomContent()).setInputs(name);
      break;
    }
    default: 
      return false;
    }
    return true;
  }
}
