/*
 * Callback that receives the ListItem the user has just selected.
 */
package com.ucweb.ui.view;

import com.ucweb.model.source.ListItem;

public interface ItemSelectListener {
    void onItemSelected(ListItem item);
}
