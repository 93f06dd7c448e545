package com.ucweb.model.source;

/**
 * One row of a menu list (table 27, MenuItemLoader): the title key shown through ResourceManager,
 * the item key that the menu maps to its message, the view type (0 plain row, 1 switch row) and
 * the tip type whose badge the row shows.
 */
public final class ListItem {
    public final String title;
    public final String id;
    public final int type;
    public final int tipType;

    public ListItem(String title, String id, int type, int tipType) {
        this.title = title;
        this.id = id;
        this.type = type;
        this.tipType = tipType;
    }
}
