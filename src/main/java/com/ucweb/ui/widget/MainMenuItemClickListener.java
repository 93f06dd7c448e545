/*
 * Maps a selected menu item's id to a command code through the menu's commandCodes table and sends
 * that code with an empty message to the parent handler. Ids with no entry send nothing.
 */
package com.ucweb.ui.widget;

import com.ucweb.core.Message2;
import com.ucweb.model.source.ListItem;
import com.ucweb.ui.view.ItemSelectListener;

final class MainMenuItemClickListener
  implements ItemSelectListener
{
  final MainMenu menu;

  MainMenuItemClickListener(MainMenu mainMenu)
  {
    this.menu = mainMenu;
  }

  @Override
  public final void onItemSelected(ListItem listItem)
  {
    Message2 localMessage2 = Message2.obtain();
    Integer localInteger = this.menu.commandCodes.get(Integer.valueOf(listItem.id));
    if (localInteger != null)
      this.menu.parentHandler.handleMessage(localInteger.intValue(), localMessage2, null);
    // The message is recycled even when nothing was sent.
    localMessage2.recycle();
  }
}
