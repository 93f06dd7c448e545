/*
 * Hosts a VideoPlayer's surface view and passes playback calls and three command ids through to
 * it. It tracks whether the surface is ready from messages 898 and 899, then relays every message
 * to the handler given to the constructor. setSurfaceViewAdapter must run before any method that
 * uses the adapter, because until then the adapter field is null.
 */
package com.ucweb.tv.mediaplayer.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.player.VideoPlayer;

public class MediaPlayerSurfaceView extends FrameLayout implements CommandHandler, MessageHandler {

	private VideoPlayer surfaceAdapter;
	/**
	 * Changed only in handleMessage, by the ready and not-ready message ids.
	 */
	private boolean surfaceReady = false;
	private final MessageHandler messageTarget;
	/**
	 * Only stored and returned; nothing in this class seeks to it.
	 */
	private int startPosition;
	
	public MediaPlayerSurfaceView(Context context, MessageHandler messageTarget) {
		super(context);
		this.messageTarget = messageTarget;
	}
	
	public static void stop(){
		
	}
	
	/**
	 * 设置Surface呈现Adapter
	 * @param adapter
	 */
	public void setSurfaceViewAdapter(VideoPlayer adapter){
		this.surfaceAdapter = adapter;
		// The adapter may have no surface view, and then nothing is added to this layout.
		View view = this.surfaceAdapter.getSurfaceView();
		if (null != view){
			this.addView(view);
		}
	}
	
	public final void prepare(){
		surfaceAdapter.prepare();
	}
	
	public final void exitFullScreen(){
		surfaceAdapter.exitFullScreen();
	}

	/*********************Player Proxy**********************/

	@Override
	public boolean handleMessage(int msgId, Message2 msg, Message2 extension) {
		// The flag is updated before the message is relayed, so the target already sees the new
		// isSurfaceReady value.
		switch(msgId){
		case 898:
			surfaceReady = true;
			break;
		case 899:
			surfaceReady = false;
			break;
		}
		return messageTarget.handleMessage(msgId, msg, extension);
	}

	@Override
	public boolean processCommand(int command, Message2 msg, Message2 ext) {
		switch(command){
		case 1402:
		case 1511:
		case 1512:
			surfaceAdapter.processCommand(command,msg,ext);
			return true;
		}
		// Any other command returns false and is not sent to the adapter.
		return false;
	}

	
	final int getStartPosition() {
		return startPosition;
	}
	
	final void seekTo(int position){
		surfaceAdapter.seekTo(position);
	}
	
	public void setDataSource(String path){
		surfaceAdapter.setDataSource(path);
	}
	
	public void setStartPosition(int pos){
		startPosition = pos;
	}
	
	public final boolean isSurfaceReady(){
		return surfaceReady;
	}

	public final int getCurrentPosition() {
		return surfaceAdapter.getCurrentPosition();
	}
	
	public final void start(){
		surfaceAdapter.start();
	}
	
	public final void pause(){
		surfaceAdapter.pause();
	}

	public final int getDuration() {
		return surfaceAdapter.getDuration();
	}

}
