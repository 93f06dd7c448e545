/*
 * Scrolls the drag group's grid by owner.edgeScrollSteps pages and reposts itself on the main
 * handler every 650 ms, so auto-scrolling continues until TileDragGroup.setState leaves
 * AUTO_SCROLL and cancels it.
 */
package com.ucweb.plugin.novel.view;

import com.ucweb.ui.util.MainHandler;

final class EdgeScrollRunnable implements Runnable {
    final TileDragGroup owner;

    EdgeScrollRunnable(TileDragGroup group) {
        owner = group;
    }

    @Override
    public void run() {
        owner.tileGrid.scrollByPages(owner.edgeScrollSteps);
        MainHandler.postDelayed(this, 650L);
    }
}
