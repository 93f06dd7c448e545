package com.ucweb.tv.mediaplayer;

final class DelayedResetTask implements Runnable {
    final PlayerEventListener owner;

    DelayedResetTask(PlayerEventListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        // The player state is reset before the panel state.
        PlaybackController.resetPlayerState(owner.owner);
        PlaybackController.resetPanelState(owner.owner);
    }
}
