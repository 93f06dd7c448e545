/*
 * Runs the player view's timed UI work on its Handler: message codes show or hide parts of the
 * panel and refresh progress, download speed, the comment hint and the reported play position.
 * Every case reads or writes fields of the shared MediaPlayerView, including its own handler, so
 * the removeMessages and delayed sends here cancel or postpone each other's work. Progress (1200
 * ms), speed (1000 ms) and position reporting (500 ms) repost themselves and so keep running until
 * their code is removed from the queue.
 */
package com.ucweb.tv.mediaplayer.view;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.tv.mediaplayer.playlist.MediaItemInfo;
import com.ucweb.util.FileNameUtils;

final class MediaPlayerHandler extends Handler
{
	final static int MSG_BTN_SHOW               = 8;
	final static int MSG_BTN_HIDE               = 7;
	final static int MSG_PANEL_PLAY_SHOW        = 10;
	final static int MSG_PANEL_PLAY_HIDE        = 9;
	final static int MSG_PROGRESS_UPDATE        = 0;
	final static int MSG_SPEED_UPDATE           = 15;
	final static int MSG_HIDE_PANEL_TIMEOUT     = 16;
	final static int MSG_SHOW_COMMENT_HINT      = 17;
	final static int MSG_HIDE_COMMENT_HINT      = 18;
	final static int MSG_TEXTTIME_SHOW          = 13;
	final static int MSG_TEXTTIME_HIDE          = 14;
	final static int MSG_SEEK_TOUCH_DOWN        = 11;
	final static int MSG_SEEK_TOUCH_UP          = 12;
	final static int MSG_VOICECONTROL_SHOW      = 6;
	final static int MSG_VOICECONTROL_HIDE      = 5;
    final static int MSG_STATE_CHANGE          	= 19;
    
    final MediaPlayerView player;    
    
    MediaPlayerHandler(MediaPlayerView player) 
    {
        
        this.player = player;
    }

    @Override
    public void handleMessage(Message message)
    {
     	switch (message.what)
        {
            case MSG_PROGRESS_UPDATE:
            {
            	// Both the touch case and the paused case with position equal to secondaryProgress
            	// call updateProgress(true); otherwise the position is copied into
            	// secondaryProgress first and then updateProgress(false) runs. Example: playing at
            	// 300 with secondaryProgress 250 sets it to 300, then updates with false.
            	if (this.player.touchActive) 
            	{
            		this.player.updateProgress(true);
            	}
        		else if (this.player.progressPosition == this.player.secondaryProgress
        				&& !this.player.playing) 
        		{
        			this.player.updateProgress(true);
        		}
        		else
        		{
        			this.player.secondaryProgress = this.player.progressPosition;
        			this.player.updateProgress(false);
        		}
            	// Reposted after every branch, so once started this refresh repeats every 1200 ms
            	// until a removeMessages for this code, as in the seek paths, stops it.
            	this.player.handler.sendEmptyMessageDelayed(MediaPlayerHandler.MSG_PROGRESS_UPDATE, 1200);
            }
            break;
        	case MSG_VOICECONTROL_HIDE:
            {
              	this.player.voicePanel.setVisibility(View.GONE);
            }
            break;
            case MSG_VOICECONTROL_SHOW:
            {
              	this.player.voicePanel.setVisibility(View.VISIBLE);
            }
            break;
            case MSG_BTN_HIDE:
            {
            	this.player.playButton.setVisibility(View.GONE);
        		this.player.titleText.setVisibility(View.GONE);
            }
            break;
            case MSG_BTN_SHOW:
            {
            	this.player.playButton.setVisibility(View.VISIBLE);
        		this.player.titleText.setVisibility(View.VISIBLE);
            }
            break;
            case MSG_PANEL_PLAY_HIDE:
            {
            	this.player.positionRow.setVisibility(View.GONE);
            }
            break;
            case MSG_PANEL_PLAY_SHOW:
            {
            	this.player.positionRow.setVisibility(View.VISIBLE);
            }
            break; 
            case MSG_SEEK_TOUCH_DOWN:
            {
            	// Acts only while a seek run is pending; otherwise the message is ignored.
            	if (this.player.isSeeking) 
            	{
            		this.player.beginTouchControl();
            		this.player.positionSeekBar.setThumb(this.player.uiTheme.getDrawable(658906891, MediaPlayerView.thumbSize, MediaPlayerView.thumbSize));
            		Message2 param = Message2.obtain();
            		param.put(57, this.player.seekPosition);
            		// The parameter object is recycled as soon as the listener returns, so it is
            		// only valid during that call.
            		this.player.mediaListener.handleMessage(1104, param, null);
            		param.recycle();
            		// The seek run ends with its seek: the next press starts a new run from where
            		// the video then is.
            		this.player.isSeeking = false;
            		
            		this.player.rearmPanelTimeout();
            		// Pending refreshes are cleared before the single one posted at 200 ms below,
            		// so only one refresh loop is left running after the seek.
            		this.player.handler.removeMessages(MediaPlayerHandler.MSG_PROGRESS_UPDATE);
            		// After the seek the time text and buttons hide after 2000 ms and the position
            		// row after 5000 ms, unless a later MSG_SEEK_TOUCH_UP removes the text and row
            		// hides first.
            		this.player.handler.sendEmptyMessageDelayed(MediaPlayerHandler.MSG_TEXTTIME_HIDE, 2000);
            		this.player.handler.sendEmptyMessageDelayed(MediaPlayerHandler.MSG_PANEL_PLAY_HIDE, 5000);
            		this.player.handler.sendEmptyMessageDelayed(MediaPlayerHandler.MSG_BTN_HIDE, 2000);
            		this.player.handler.sendEmptyMessageDelayed(MediaPlayerHandler.MSG_PROGRESS_UPDATE, 200);
            	}            	
            }
            break;
            case MSG_SEEK_TOUCH_UP:
            {
            	// Cancels hides posted by an earlier seek and then queues showing the position row
            	// and time text; a pending MSG_BTN_HIDE is not removed here.
            	this.player.handler.removeMessages(MediaPlayerHandler.MSG_TEXTTIME_HIDE);
            	this.player.handler.removeMessages(MediaPlayerHandler.MSG_PANEL_PLAY_HIDE);
            	this.player.positionSeekBar.setThumb(this.player.uiTheme.getDrawable(673705183, MediaPlayerView.thumbSize, MediaPlayerView.thumbSize));
            	
            	this.player.handler.sendEmptyMessage(MediaPlayerHandler.MSG_PANEL_PLAY_SHOW);
            	this.player.handler.sendEmptyMessage(MediaPlayerHandler.MSG_TEXTTIME_SHOW);
            	this.player.cancelHideTimer();
            }
            break;
            case MSG_TEXTTIME_SHOW: 
            {
            	this.player.timeText.setVisibility(View.VISIBLE);
            }
            break;
            case MSG_TEXTTIME_HIDE: 
            {
            	this.player.timeText.setVisibility(View.GONE);
            }
            break;
            case MSG_SPEED_UPDATE: 
            {
            	// Bytes received since the last sample, taken once a second, give bytes per
            	// second: totals of 5,000,000 then 5,250,000 show 250,000 formatted plus "/S". A
            	// negative difference is shown as 0.
            	this.player.reservedCounter = (int) (TrafficStats.getTotalRxBytes() - this.player.trafficStartBytes);
                this.player.reservedCounter = this.player.reservedCounter >= 0 ? this.player.reservedCounter : 0;
                this.player.trafficStartBytes = TrafficStats.getTotalRxBytes();
                this.player.speedText.setText(FileNameUtils.formatFileSize(this.player.reservedCounter) + "/S");
            	this.player.handler.sendEmptyMessageDelayed(MediaPlayerHandler.MSG_SPEED_UPDATE, 1000);
            }
            break;
            case MSG_HIDE_PANEL_TIMEOUT:
            {
            	// The timeout only calls showPanel(2) while playing; when paused the message does
            	// nothing.
            	if (this.player.playing) {
            		this.player.showPanel(2);
            	}
            }
            break;
            case MSG_SHOW_COMMENT_HINT:
            {
            	this.player.showCommentHint();
           		// Each shown hint adds one to the play count; when it reaches 3 the position is
           		// set from getDayCodeAfterOneWeek and the count restarts at 0. The hint hides 5
           		// seconds after showing.
           		MediaItemInfo.getInstance().incrementPlayCount();
           		if (MediaItemInfo.getInstance().getPlayCount() >= 3) 
           		{
           			MediaItemInfo.getInstance().setPosition(MediaPlayerView.getDayCodeAfterOneWeek());
           			MediaItemInfo.getInstance().setPlayCount(0);
           		}
           		this.player.handler.sendEmptyMessageDelayed(MediaPlayerHandler.MSG_HIDE_COMMENT_HINT, 5 * 1000);
            }
            break;
            case MSG_HIDE_COMMENT_HINT:
            {
            	this.player.hideCommentHint();
            }
            break;
            case MSG_STATE_CHANGE:
            {
                // The next poll is posted before reporting, and only while surfaceView is
                // non-null, so a null surface ends the 500 ms loop.
                if (null != this.player.surfaceView)
                {
                	this.player.handler.sendEmptyMessageDelayed(MediaPlayerHandler.MSG_STATE_CHANGE, 500);
                    Message2 bundle = Message2.obtain();
                    bundle.put(53, this.player.surfaceView.getCurrentPosition());
                    this.player.mediaListener.handleMessage(1102, bundle, null);
                    bundle.recycle();
                }
                break;
            }
            default:
            {
            }
            break;
        }
    }
}
