/*
 * Holds one edit-bookmark row: its title, a type code, and the nesting level that sets the row's
 * left indent.
 */
package com.ucweb.ui.widget;

public final class EditBookmarkItem {
    public String title;
    public int type;
    public int level;
	final EditBookmarkPopupWidget widget;

    public EditBookmarkItem(EditBookmarkPopupWidget editBookmarkPopupWidget) {
		widget = editBookmarkPopupWidget;
        this.type = 0;
        this.title = null;
        this.level = 0;
    }
}
