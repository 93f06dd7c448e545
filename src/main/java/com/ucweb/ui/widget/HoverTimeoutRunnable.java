/*
 * Delayed task that puts TileDragLayout into state 3 when the 200 ms timer posted on entering
 * state 2 fires.
 */
package com.ucweb.ui.widget;

final class HoverTimeoutRunnable implements Runnable {
    final TileDragLayout owner;

    HoverTimeoutRunnable(TileDragLayout dragLayout) {
        owner = dragLayout;
    }

    @Override
    public final void run() {
        owner.setState(3);
    }
}
