/*
 * Scrolls the owner's grid by owner.scrollPages, then reposts itself after 650 ms until
 * TileDragLayout cancels it on leaving state 4.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.util.MainHandler;

final class EdgeScrollRunnable implements Runnable {
    final TileDragLayout owner;

    EdgeScrollRunnable(TileDragLayout dragLayout) {
        owner = dragLayout;
    }

    @Override
    public final void run() {
        // scrollPages is read on every run, so later edge moves can change the step without
        // reposting.
        owner.dialGrid.scrollByPages(owner.scrollPages);
        MainHandler.postDelayed(this, 650L);
    }
}
