/*
 * On message 829, fills a confirm dialog with a title and a prompt that names an item to add to
 * both bookmarks and quick dial. Every other message id returns false and is left unhandled. The
 * item title comes from the ValueHolder stored in the message under key 253.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.data.ValueHolder;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class BookmarkQuickDialAddHandler
  extends MessageInterceptor
{
  /**
   * Owning controller, kept from the constructor; the text lookups below go through the static
   * DialogController.getString instead.
   */
  final DialogController outer;

  BookmarkQuickDialAddHandler(DialogController controller)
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
      // Expects key 253 to hold a ValueHolder with a String value; a null title would make the
      // replace call below throw NullPointerException.
      String title = (String)((ValueHolder)msg.get(253)).getValue();
      String str1 = DialogController.getString("add_bookmark_and_quickdial", "Add bookmark and quick dial");
      // Swaps $TITLE$ for the title, so with the default text a title of News gives "Sure to add
      // News to bookmark and quick dial?".
      String str2 = DialogController.getString("sure_to_add_bookmark_and_quickdial", "Sure to add $TITLE$ to bookmark and quick dial?").replace("$TITLE$", title);
      dialog.setTitleText(str1);
      ((DialogSimpleConfirmContentView)dialog.getCustomContent()).setText(str2);
      return true;
    }
    default: 
      return false;
    }
  }
}
