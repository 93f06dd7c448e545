/*
 * Adapts a core playback control to the VideoPlayer interface and relays player messages to an
 * observer. The control arrives later through handleMessage id 913, and until then player calls do
 * nothing or return 0. Unconsumed messages, and a remapped form of 914, go on to the observer,
 * while processCommand hands out the listener built at construction.
 */
package com.ucweb.web.view;

import android.content.Context;
import android.view.View;

import com.MelvaLor.MediaPlayer.PlaybackControl;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.player.VideoPlayer;

public class U3CoreSurfaceViewImp implements VideoPlayer {
    private MessageHandler mObserver;
	private PlayerEventListener mCoreLinstener = null;
	private PlaybackControl mPlayer = null;
	public U3CoreSurfaceViewImp(Context ctx, MessageHandler observer){
		mObserver = observer;
		mCoreLinstener = new PlayerEventListener(this);
	}
    @Override
	public boolean handleMessage(int msgID, Message2 arg1, Message2 arg2) {
		// 913 and 914 are consumed and return true; any other id is forwarded unchanged and the
		// observer's answer returned.
		boolean handle = true;
		switch (msgID) {
		case 913:
			// arg1 must carry the control under key 48; a later 913 replaces it.
			mPlayer = (PlaybackControl)arg1.get(48);
			break;
		case 914:{
			// Re-sent as 866 with the same arguments; 914 itself is not forwarded.
			mObserver.handleMessage(866, arg1, arg2);
		}
		break;
        default:
            handle = false;
		}
		
		if (!handle) {
		    return mObserver.handleMessage(msgID, arg1, arg2);
		}
		
		return true;
	}
    @Override
	public void setDataSource(String url) {
	}
    @Override
	public int getDuration() {
		return mPlayer!=null?mPlayer.getDuration():0;
	}
    @Override
	public void enterFullScreen() {
		if(mPlayer != null){
			mPlayer.enterFullscreen();
		}		
	}
    @Override
	public void exitFullScreen() {
		if(mPlayer != null){
			mPlayer.exitFullscreen();
		}
	}
    @Override
	public int getCurrentPosition() {
		return mPlayer!=null?mPlayer.getCurrentPosition():0;
	}
    @Override
	public void start() {
		if (mPlayer != null) {
			mPlayer.start();
		}
		
	}

	public void stop() {
	}
    @Override
	public void pause() {
		if (mPlayer != null) {
			mPlayer.pause();
		}
		
	}

	public void reset() {
	}
    @Override
	public void prepare() {
    	// 909 is sent before 908, both with null arguments.
    	mObserver.handleMessage(909, null, null);
    	mObserver.handleMessage(908, null, null);
	}
    @Override
	public void seekTo(int positionMs) {
		if (mPlayer != null) {
			mPlayer.seekTo(positionMs);
		}
	}
    @Override
	public View getSurfaceView() {
		return null;
	}

    @Override
    public boolean processCommand(int commandId, Message2 parameterMsg, Message2 returnMsg) {
        boolean processed = true;
        switch (commandId) {
            case 1402: {
                // returnMsg must be non-null; the listener goes in under key 48.
                returnMsg.put(48, mCoreLinstener);
                break;
            }
            default:
                processed = false;
                break;
        }
        return processed;
    }
}
