/*
 * Applies the volume seek bar's progress unchanged as the music stream volume, with the platform's
 * sound-feedback flag, then has the player refresh its volume display; the bar's range therefore
 * has to match the stream's volume steps.
 */
package com.ucweb.tv.mediaplayer.view;

import android.media.AudioManager;

import com.ucweb.tv.ui.view.SeekBarCallback;
import com.ucweb.tv.ui.view.UcSeekBar;

final class MediaPlayerVolumeListener implements SeekBarCallback
{    
    final MediaPlayerView player;
    
    MediaPlayerVolumeListener(MediaPlayerView player) {
        
        this.player = player;
    }
    
    @Override
    public void onSeekBarChange(UcSeekBar seekbar) 
    {
    	this.player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekbar.getProgress(), AudioManager.FLAG_PLAY_SOUND);
    	this.player.refreshVolumeUi();
    }
}
