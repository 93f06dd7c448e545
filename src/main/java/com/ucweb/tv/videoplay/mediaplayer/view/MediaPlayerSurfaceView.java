/*
 * Puts a SurfaceViewAdapter's surface inside a FrameLayout and forwards playback calls straight to
 * that adapter. Messages update a full-screen flag, then pass on to the handler given at
 * construction. Three command ids are forwarded to the adapter. setSurfaceViewAdapter must run
 * before any delegating method, because they use player without a null check.
 */
package com.ucweb.tv.videoplay.mediaplayer.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.core.Message2;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.player.SurfaceViewAdapter;

import java.util.Map;

public class MediaPlayerSurfaceView extends FrameLayout implements CommandHandler, MessageHandler {
	
	/**
	 * Null until setSurfaceViewAdapter is called.
	 */
	private SurfaceViewAdapter player;
	/**
	 * Only stored and returned by getStartPosition; it defaults to 0 and is never passed to the
	 * player here.
	 */
	private int startPosition;
	private final MessageHandler messageHandler;
	/**
	 * Set true by message 951 and false by 952, and read through isFullScreen.
	 */
	private boolean fullScreen;

	public MediaPlayerSurfaceView(Context context, MessageHandler messageHandler) {
		super(context);
		this.startPosition = 0;
		this.fullScreen = false;
		this.messageHandler = messageHandler;
	}

	public void setSurfaceViewAdapter(SurfaceViewAdapter surfaceViewAdapter) {
		this.player = surfaceViewAdapter;
		View v = player.getSurfaceView();
		// The adapter may supply no surface view; then nothing is added, but the adapter is still
		// used for playback calls.
		if (v != null) {
			this.addView(v);
		}
	}
	
	final void seekPlayerTo(int mSecond) {
		this.player.seekTo(mSecond);
	}
	
	public void setStartPosition(int position) {
		this.startPosition = position;
	}
	
	final int getStartPosition() {
		return this.startPosition;
	}
	
	public void setDataSource(String url) {
		this.player.setDataSource(url);
	}
	
	public void setDataSource(String url, Map<String, String> headers) {
		this.player.setDataSource(url, headers);
	}
	
	public final boolean isFullScreen() {
		return this.fullScreen;
	}
	
	public final void preparePlayer() {
		this.player.prepare();
	}
	
	public final int getDuration() {
		return this.player.getDuration();
	}
	
	public final int getPlaybackPosition() {
		return this.player.getCurrentPosition();
	}
	
	public final void startPlayback() {
		this.player.start();
	}
	
	public final void pausePlayback() {
		this.player.pause();
	}
	
	public static void release() {}
	
	public final void exitFullScreenMode() {
		this.player.exitFullScreen();
	}

	/**
	 * The flag changes before forwarding, so the outer handler already sees the new isFullScreen
	 * value. The flag changes whatever that handler returns.
	 */
	@Override
	public boolean handleMessage(int messageId, Message2 args, Message2 ret) {
		switch(messageId) {
		case 951:
			this.fullScreen = true;
			break;
		case 952:
			this.fullScreen = false;
			break;
		default:break;
		}
		return this.messageHandler.handleMessage(messageId, args, ret);
	}

	@Override
	public boolean processCommand(int commandId, Message2 args, Message2 ret) {
		// Returns true for 1467, 1576 and 1577 whatever the adapter's own result is; any other id
		// returns false.
		boolean brk = true;
		switch(commandId) {
		case 1467:
		case 1576:
		case 1577:
			this.player.processCommand(commandId, args, ret);
			break;
		default:
			brk = false;
			break;
		}
		return brk;
	}
}
