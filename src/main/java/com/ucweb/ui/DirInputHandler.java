/*
 * Sets up the prompt dialog for a directory name. Message 400 gives the single input its hint.
 * Message 829 picks a new or edit title from the Boolean under key 213 and fills the input. When
 * editing, the current name is read from the TabStore chosen by key 81, for the entry under key
 * 212; a new directory starts with an empty input.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.TabStore;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimplePromptContentView;

final class DirInputHandler
  extends MessageInterceptor
{
  final DialogController outer;

  DirInputHandler(DialogController controller)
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
      DialogSimplePromptContentView view = (DialogSimplePromptContentView)dialog.getCustomContent();
      view.setInputHints(new String[] { DialogController.getString("name", "name") });
      break;
    }
    case 829: 
    {
      // Stays empty in the new-directory branch, so the input starts blank.
      String name = "";
      Object isNew = msg.get(213);
      // A missing key 213, or false, takes the edit branch, so edit is the default.
      if ((isNew != null) && (((Boolean)isNew).booleanValue()))
      {
        dialog.setTitleText(DialogController.getString("new_dir", "adddir"));
      }
      else
      {
        dialog.setTitleText(DialogController.getString("edit_dir", "editdir"));
        // Prefill with the current name of the edited directory
        name = TabStore.getInstance(((Integer)msg.get(81)).intValue()).getTitle((Integer)msg.get(212));
      }
      ((DialogSimplePromptContentView)dialog.getCustomContent()).setInputs(name);
      break;
    }
    default: 
      return false;
    }
    // Both handled cases break to here, and the message is reported as consumed.
    return true;
  }
}
