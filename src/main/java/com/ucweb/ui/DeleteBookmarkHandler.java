/*
 * On message 829, prepares the delete confirmation for a bookmark entry. It reads the entry id
 * under key 212 and a store selector under key 81, fetches that entry's TabInfo from TabStore, and
 * chooses directory or item wording from the entry's type. The message is then stored on the
 * dialog as its pending message, so later steps can read it through getPendingMessage.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.TabInfo;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabStore;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class DeleteBookmarkHandler
  extends MessageInterceptor
{
  final DialogController outer;

  DeleteBookmarkHandler(DialogController controller)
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
      int id = ((Integer)msg.get(212)).intValue();
      // The TabInfo is used without a null check, so an id that the store does not return fails on
      // the next line with NullPointerException.
      TabInfo localTabInfo = TabStore.getInstance(((Integer)msg.get(81)).intValue()).getTabInfo(id);
      String str2 = localTabInfo.title;
      String text;
      String str1;
      // Type 10 marks a directory
      if (10 == localTabInfo.type)
      {
        text = ResourceManager.getInstance().getString("delete_bookmark_dir", "deletebookmarkdir");
        str1 = ResourceManager.getInstance().getString("delete_dir", "deletedir");
      }
      else
      {
        text = ResourceManager.getInstance().getString("delete_bookmark_item", "deletebookmarkitem");
        str1 = ResourceManager.getInstance().getString("delete_bookmark", "deletebookmark");
      }
      // With a null title, the $TITLE$ placeholder is left in the text unchanged.
      if (str2 != null) {
        text = text.replace("$TITLE$", str2);
      }
      dialog.setTitleText(str1);
      ((DialogSimpleConfirmContentView)dialog.getCustomContent()).setText(text);
      // Set only after the text is ready; the handler still returns true for this message.
      dialog.setPendingMessage(msg);
      return true;
    }
    default: 
      return false;
    }
  }
}
