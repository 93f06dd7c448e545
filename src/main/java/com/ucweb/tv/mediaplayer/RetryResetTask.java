/*
 * Resets the controller's player state and then its panel state, reaching the controller through
 * the listener that created this task.
 */
package com.ucweb.tv.mediaplayer;

final class RetryResetTask implements Runnable {
    final PlayerEventListener owner;

    RetryResetTask(PlayerEventListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        owner.owner.resetPlayerState();
        owner.owner.resetPanelState();
    }
}
