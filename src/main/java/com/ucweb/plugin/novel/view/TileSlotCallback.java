package com.ucweb.plugin.novel.view;

/**
 * TileDragGroup casts grid items to this type; a null item counts as unlocked.
 */
public interface TileSlotCallback {
    /**
     * @return true if the dragged tile may not take this tile's slot
     */
    boolean isLocked();

    boolean isAvailable();
}
