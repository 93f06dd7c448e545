package com.ucweb.ui.widget;

import com.ucweb.core.Message2;
import com.ucweb.model.source.ListItem;
import com.ucweb.ui.view.ItemActionListener;

final class MainMenuItemToggleListener
  implements ItemActionListener
{
  final MainMenu menu;

  MainMenuItemToggleListener(MainMenu paramMainMenu)
  {
    this.menu = paramMainMenu;
  }

  @Override
  public final void onItemAction(ListItem paramListItem, boolean paramBoolean)
  {
    Message2 localMessage2 = Message2.obtain();
    // The new toggle state travels under key 244. As with clicks, an id with no command code is
    // ignored.
    localMessage2.set(244, Boolean.valueOf(paramBoolean));
    Integer localInteger = this.menu.commandCodes.get(Integer.valueOf(paramListItem.id));
    if (localInteger != null)
      this.menu.parentHandler.handleMessage(localInteger.intValue(), localMessage2, null);
    localMessage2.recycle();
  }
}
