/*
 * Holds one row for ItemView: the owning widget, a text that ItemView uses as a resource lookup
 * key, and a highlighted flag.
 */
package com.ucweb.ui.widget;

final class ItemInfo
{
    final UserPersonalCenterWidget owner;
    String text;
    boolean highlighted;

    public ItemInfo(UserPersonalCenterWidget owner, String text, boolean highlighted)
    {
        this.owner = owner;
        this.text = text;
        this.highlighted = highlighted;
    }
}
//end ItemInfo
