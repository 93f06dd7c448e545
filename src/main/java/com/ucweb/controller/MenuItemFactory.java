/*
 * Builds a context menu for a group: it finds the group id whose text column matches groupTitle,
 * then adds one item per row of that group, using each row's tag and a title looked up through
 * ResourceManager.
 */
package com.ucweb.controller;

import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabCursor;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;
import com.ucweb.ui.widget.ContextMenuItem;
import com.ucweb.ui.widget.ContextMenuModel;

public final class MenuItemFactory {
   public static ContextMenuModel buildMenuItems(String groupTitle) {
      // When TabManager value 14 is 0, rows tagged web_free_copy are left out.
      boolean hideRecord = TabManager.getInstance().getInt(14) == 0;
      ContextMenuModel menu = null;
      int groupId = TabQuery.create(26).setColumn(3).whereText(114, 9, groupTitle).execute().getIntValue();
      // The result is null, not an empty menu, when the group id is -1 or the group has no rows.
      if (-1 != groupId) {
         TabCursor cursor = TabQuery.create(26).whereInt(4, 3, groupId).execute();
         if (cursor.getCount() > 0) {
            menu = new ContextMenuModel();

            for(TabRow row : cursor) {
               String tag = row.getString(115);
               if (!hideRecord || !tag.equals("web_free_copy")) {
                  ContextMenuItem item = new ContextMenuItem();
                  item.tag = tag;
                  String titleKey = row.getString(114);
                  // The title key itself is passed as getString's second argument.
                  item.title = ResourceManager.getInstance().getString(titleKey, titleKey);
                  menu.addItem(item);
               }
            }
         }
      }

      return menu;
   }
}
