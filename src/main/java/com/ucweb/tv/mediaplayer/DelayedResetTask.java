/*
 * Runs the controller's player-state reset and then its panel-state reset, reaching the controller
 * through the listener that posted this task.
 */
package com.ucweb.tv.mediaplayer;

final class DelayedResetTask implements Runnable {
    final PlayerEventListener owner;

    DelayedResetTask(PlayerEventListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        owner.owner.resetPlayerState();
        owner.owner.resetPanelState();
    }
}
