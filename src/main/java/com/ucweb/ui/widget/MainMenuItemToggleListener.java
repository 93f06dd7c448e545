/*
 * Handles a switch row being toggled. The new checked state goes under key 244, and the command
 * code is looked up by item id in commandCodes; unmapped ids send nothing.
 */
package com.ucweb.ui.widget;

import com.ucweb.core.Message2;
import com.ucweb.model.source.ListItem;
import com.ucweb.ui.view.ItemActionListener;

final class MainMenuItemToggleListener
  implements ItemActionListener
{
  final MainMenu menu;

  MainMenuItemToggleListener(MainMenu mainMenu)
  {
    this.menu = mainMenu;
  }

  @Override
  public final void onItemAction(ListItem listItem, boolean checked)
  {
    Message2 localMessage2 = Message2.obtain();
    localMessage2.set(244, Boolean.valueOf(checked));
    Integer localInteger = this.menu.commandCodes.get(Integer.valueOf(listItem.id));
    if (localInteger != null)
      this.menu.parentHandler.handleMessage(localInteger.intValue(), localMessage2, null);
    // Recycled whether or not a command was sent.
    localMessage2.recycle();
  }
}
