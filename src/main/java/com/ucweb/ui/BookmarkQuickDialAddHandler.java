package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.data.ValueHolder;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

/**
 * Same flow as the quick-dial handler, using the bookmark-and-quick-dial strings; only message 829
 * is handled.
 */
final class BookmarkQuickDialAddHandler
  extends MessageInterceptor
{
  final DialogController outer;

  BookmarkQuickDialAddHandler(DialogController paramDialogController)
  {
    this.outer = paramDialogController;
  }
  
  @Override
  public final boolean onMessage(UcAlertDialog paramUcAlertDialog, int paramInt, Message2 paramMessage2)
  {
    switch (paramInt)
    {
    case 829: 
    {
      String title = (String)((ValueHolder)paramMessage2.get(253)).getValue();
      String str1 = DialogController.getString("add_bookmark_and_quickdial", "Add bookmark and quick dial");
      // Key 253 must hold a non-null String, because replace throws on null; every $TITLE$
      // occurrence is substituted.
      String str2 = DialogController.getString("sure_to_add_bookmark_and_quickdial", "Sure to add $TITLE$ to bookmark and quick dial?").replace("$TITLE$", title);
      paramUcAlertDialog.setTitleText(str1);
      ((DialogSimpleConfirmContentView)paramUcAlertDialog.getCustomContent()).setText(str2);
      return true;
    }
    default: 
      return false;
    }
  }
}
