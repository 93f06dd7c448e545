/*
 * Callback that receives a ListItem and a boolean when an action happens on that item.
 */
package com.ucweb.ui.view;

import com.ucweb.model.source.ListItem;

public interface ItemActionListener {
    void onItemAction(ListItem item, boolean b);
}
