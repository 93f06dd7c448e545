package com.ucweb.tv.mediaplayer;

final class RetryResetTask implements Runnable {
    final PlayerEventListener owner;

    RetryResetTask(PlayerEventListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        // The player state is reset before the panel state.
        PlaybackController.resetPlayerState(owner.owner);
        PlaybackController.resetPanelState(owner.owner);
    }
}
