package com.ucweb.data;

/**
 * The context menu item that was clicked, passed under key 195: the item's tag (its action name)
 * and the tag of the menu it belongs to (the object the menu was opened for).
 */
public final class ContextMenuItemData {
    public String itemTag;
    public Object menuTag;
}
