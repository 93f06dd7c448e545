/*
 * Toggles playback on click using the player's playing flag: pausePlayback when it is set,
 * startPlayback otherwise, so one button serves as play and pause.
 */
package com.ucweb.tv.mediaplayer.view;

import android.view.View;

final class MediaPlayerPlayPauseListener implements View.OnClickListener
{    
    final MediaPlayerView player;
    
    MediaPlayerPlayPauseListener(MediaPlayerView player) {
        
        this.player = player;
    }
    
    @Override
    public void onClick(View view)
    {
    	if (this.player.playing)
        {
    		this.player.pausePlayback();
        }
        else
        {
        	this.player.startPlayback();
        }
    }
}
