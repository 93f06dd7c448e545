/*
 * Delayed task that puts TileDragLayout into state 6 when the 300 ms timer posted on entering
 * state 5 fires.
 */
package com.ucweb.ui.widget;

final class FolderLockRunnable implements Runnable {
    final TileDragLayout owner;

    FolderLockRunnable(TileDragLayout dragLayout) {
        owner = dragLayout;
    }

    @Override
    public final void run() {
        owner.setState(6);
    }
}
