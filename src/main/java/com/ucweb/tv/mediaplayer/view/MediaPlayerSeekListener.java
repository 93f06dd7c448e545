/*
 * Reports seek-bar changes to the player's media listener: releasing the bar sends message 878,
 * and only changes made by the user send the new progress as message 1104 under key 57. After such
 * a change it rearms the panel timeout, restarts the progress refresh after 200 ms and schedules
 * the position row to hide after 5000 ms and the buttons after 2000 ms, as the key-driven seek in
 * MediaPlayerHandler does.
 */
package com.ucweb.tv.mediaplayer.view;

import android.widget.SeekBar;

import com.ucweb.core.Message2;

final class MediaPlayerSeekListener implements SeekBar.OnSeekBarChangeListener
{    
    final MediaPlayerView player;

    MediaPlayerSeekListener(MediaPlayerView player) 
    {
        this.player = player;
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekbar) 
    {
    	this.player.mediaListener.handleMessage(878, null, null);
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekbar) 
    {
    }
    
    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean seeked) 
    {
    	if (seeked) 
    	{
    		Message2 message = Message2.obtain();
    		message.put(57, progress);
    		this.player.mediaListener.handleMessage(1104, message, null);
    		message.recycle();
    		
    		this.player.rearmPanelTimeout();
    		this.player.handler.removeMessages(MediaPlayerHandler.MSG_PROGRESS_UPDATE);
    		this.player.handler.sendEmptyMessageDelayed(MediaPlayerHandler.MSG_PANEL_PLAY_HIDE, 5000);
    		this.player.handler.sendEmptyMessageDelayed(MediaPlayerHandler.MSG_BTN_HIDE, 2000);
    		this.player.handler.sendEmptyMessageDelayed(MediaPlayerHandler.MSG_PROGRESS_UPDATE, 200);
    	}
    }
}
