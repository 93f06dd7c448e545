/*
 * Copies volumeController's state into the control view's widgets on each refresh: the volume bar
 * and icon, the progress bar's range, position and secondary progress, the time and title text,
 * and the play/pause image, then lets refreshPlayerButtons finish the update.
 */
package com.ucweb.mediaplayer;

import com.ucweb.model.Refreshable;

final class ControlProgressUpdater implements Refreshable {
    final UcMediaPlayerControlView controlView;

    ControlProgressUpdater(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override // com.ucweb.model.Refreshable
    public final void refresh() {
        // leave the volume bar alone while the user drags it
        if (!this.controlView.volumeSeekBar.isPressed()) {
            this.controlView.volumeSeekBar.setProgress(this.controlView.volumeController.getVolume());
        }
        this.controlView.updateVolumeIcon();
        // The maximum is reset only when it differs, and before setProgress, since a SeekBar
        // clamps progress to its current maximum.
        if (this.controlView.progressSeekBar.getMax() != this.controlView.volumeController.getBrightness()) {
            this.controlView.progressSeekBar.setMax(this.controlView.volumeController.getBrightness());
        }
        this.controlView.progressSeekBar.setProgress(this.controlView.volumeController.getPosition());
        this.controlView.progressSeekBar.setSecondaryProgress(this.controlView.volumeController.getSecondaryProgress());
        // Shows the position and the getBrightness() value, each passed through formatTime, joined
        // by a slash.
        this.controlView.currentTimeText.setText(UcMediaPlayerControlView.formatTime(this.controlView.volumeController.getPosition()) + "/" + UcMediaPlayerControlView.formatTime(this.controlView.volumeController.getBrightness()));
        this.controlView.titleText.setText(this.controlView.volumeController.getTitle());
        // The drawable is chosen from isPlaying() on every refresh, and both choices are sized
        // iconSize by iconSize.
        if (this.controlView.volumeController.isPlaying()) {
            this.controlView.playPauseButton.setImageDrawable(this.controlView.theme.getDrawable(264947436, UcMediaPlayerControlView.iconSize, UcMediaPlayerControlView.iconSize));
        } else {
            this.controlView.playPauseButton.setImageDrawable(this.controlView.theme.getDrawable(145523930, UcMediaPlayerControlView.iconSize, UcMediaPlayerControlView.iconSize));
        }
        this.controlView.refreshPlayerButtons();
    }
}
