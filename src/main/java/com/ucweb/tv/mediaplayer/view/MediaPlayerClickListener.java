/*
 * On any click, first notifies the player's media listener with message 880, then toggles mute on
 * the player.
 */
package com.ucweb.tv.mediaplayer.view;

import android.view.View;

final class MediaPlayerClickListener implements View.OnClickListener
{    
    final MediaPlayerView player;
    
    MediaPlayerClickListener(MediaPlayerView player) {
        
        this.player = player;
    }
    
    @Override
    public void onClick(View v) 
    {
    	this.player.mediaListener.handleMessage(880, null, null);
    	this.player.toggleMute();
    }
}
