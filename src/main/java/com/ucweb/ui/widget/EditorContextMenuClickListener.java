/*
 * Each instance ties one ContextMenuItem to its menu. A click passes that item's tag, captured at
 * construction, to EditorContextMenu.onMenuItemClicked for that menu.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class EditorContextMenuClickListener implements View.OnClickListener {
	final EditorContextMenu menu;
	final ContextMenuItem item;
    EditorContextMenuClickListener(EditorContextMenu editorContextMenu, ContextMenuItem contextMenuItem) {
		menu = editorContextMenu;
        item = contextMenuItem;
    }

    @Override
    public final void onClick(View v) {
		EditorContextMenu.onMenuItemClicked(menu, item.tag);
    }
}
