/*
 * Tracks a show or hide transition of the player controls: locked stays set for the whole
 * transition, the needed panels become visible as a show starts, and a state change releases the
 * lock and runs follow-up work for hidden controls.
 */
package com.ucweb.mediaplayer;

import android.view.View;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class ControlVisibilityAnimation extends TransitionListener {
    final UcMediaPlayerControlView controlView;

    ControlVisibilityAnimation(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override // com.ucweb.ui.flux.animation2.TransitionListener
    public final void onStart() {
        // Set first, so locked is true even when the controls are being hidden and nothing becomes
        // visible.
        this.controlView.locked = true;
        if (this.controlView.controlsShown) {
            // Full screen reveals topBar, inline reveals inlineView; both
            // reveal bottomPanel. Hiding reveals nothing.
            if (this.controlView.fullScreen) {
                this.controlView.topBar.setVisibility(View.VISIBLE);
                this.controlView.bottomPanel.setVisibility(View.VISIBLE);
                return;
            }
            this.controlView.inlineView.setVisibility(View.VISIBLE);
            this.controlView.bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.ucweb.ui.flux.animation2.TransitionListener
    public final void onStateChanged(Transition transition, boolean completed) {
        // Cleared whatever the completed flag says.
        this.controlView.locked = false;
        // After a hide during playback, the play/pause image switches to the Pause state; a hide
        // in full screen also sends message 592 to playerCore.
        if (!this.controlView.controlsShown && this.controlView.volumeController.isPlaying()) {
            this.controlView.setPlayPauseBtnResource(PlaybackState.Pause);
        }
        if (!this.controlView.controlsShown && this.controlView.fullScreen) {
            this.controlView.playerCore.handleMessage(592, null, null);
        }
    }
}
