/*
 * Emulates a player without decoding media: setVideoUri, prepareAsync, pause and release set an
 * integer state, and polling getDuration in the paused-after-start state advances a fake position
 * toward maxPosition. Listener calls are queued as Handler messages and run later in
 * handleMessage. PlayerAdapter is the MediaBackend handed to listeners and shares the position
 * field. Subclasses supply only the visible View and setOption.
 */
package com.MelvaLor.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.MelvaLor.utils.FileUtils;
import com.MelvaLor.utils.Tracer;

import io.vov.vitamio.widget.OnVideoOccupiedListener;

import java.util.Map;

abstract class BaseVideoView implements Handler.Callback, PlayerControl
{
	protected Handler handler;
	protected MediaBackend player;
	protected String tag = "VideoViewEmulator";
	/**
	 * State values set here are 0 new, 1 source set, 2 prepared, 3 after pause and -1 released;
	 * position and maxPosition are milliseconds, so the emulated length is 120000 ms.
	 */
	protected int state = 0, position, maxPosition = 120000;
	protected OnErrorListener errorListener;
	protected OnPreparedListener completionListener;
	protected OnSourceReadyListener preparedListener;
	protected OnInfoListener infoListener;

	public BaseVideoView(String logTag)
	{
		// Handler(Callback) binds to the current thread's Looper, so the constructor must run on a
		// thread that has one, such as the main thread, or it throws.
		handler = new Handler(this);
		player = new PlayerAdapter(this);
		tag = logTag;
		Tracer.trace(tag);
	}

	@Override
	public boolean handleMessage(Message message)
	{
		Tracer.traceWithDetail(tag, "msg " + message);
		switch (message.what)
		{
		case 3:// playback reached the end
			if (completionListener != null)
			{
				completionListener.onPrepared(player);
			}
			break;

		case 1:// source is ready
			if (preparedListener != null)
			{
				preparedListener.onSourceReady(player);
			}
			break;
		case 4:// seek finished
			if (player.getOnSeekCompleteListener() != null)
			{
				player.getOnSeekCompleteListener().onSeekComplete(player);
			}
			break;
		case 2:// report an error
			if (errorListener != null)
			{
				errorListener.onError(player, -100, -100);
			}
			break;
		default:
			break;
		}
		return false;
	}

	protected void setStatus(String uriString)
	{
		Tracer.traceWithDetail(tag, uriString);
		state = 1;
		position = 0;
	}

	@Override
	public void setVideoUri(Uri uri, Map<String, String> headers)
	{
		setStatus(uri.toString());
	}

	@Override
	public void release()
	{
		state = -1;
	}

	@Override
	public void pause()
	{
		Tracer.traceWithDetail(tag, "state = " + state);
		// States 0, 1 and -1 still owe a source-ready callback, so the first pause after
		// setVideoUri queues message 1, and a later pause in state 3 does not.
		if (state <= 1)
		{
			handler.sendEmptyMessage(1);
		}
		state = 3;
	}

	@Override
	public void prepareAsync()
	{
		Tracer.trace(tag);
		state = 2;
	}

	@Override
	public int getCurrentPosition()
	{
		return maxPosition;
	}

	/**
	 * Example: after pause, 400 polls of 300 ms reach 120000, the position is clamped and message
	 * 3 is sent once; later polls return 120000 with no new message until a seek moves position
	 * back below the end.
	 */
	@Override
	public int getDuration()
	{
		// emulated playback advances 300 ms on every poll
		if (state == 3 && position < maxPosition)
		{
			position += 300;
			if (position >= maxPosition)
			{
				position = maxPosition;
				handler.sendEmptyMessage(3);
			}
		}
		return position;
	}

	@Override
	public void seekTo(int pos)
	{
		Tracer.traceWithDetail(tag, FileUtils.formatMillis(pos));
		player.seekTo(pos);
		// Message 4 is queued after PlayerAdapter has written pos into position, so the
		// seek-complete listener runs once the new position is already stored.
		handler.sendEmptyMessage(4);
	}

	@Override
	public boolean isPlaying()
	{
		return state > 1;
	}

	@Override
	public void setLooping(boolean looping)
	{
	}

	@Override
	public void setMuted(boolean muted)
	{
		this.getVideoView().setWillNotDraw(muted);
	}

	@Override
	public void setOnPreparedListener(OnPreparedListener listener)
	{
		completionListener = listener;
	}

	@Override
	public void setOnSourceReadyListener(OnSourceReadyListener listener)
	{
		preparedListener = listener;
	}

	@Override
	public void setOnErrorListener(OnErrorListener listener)
	{
		errorListener = listener;
	}

	@Override
	public void setOnInfoListener(OnInfoListener listener)
	{
		infoListener = listener;
	}

	@Override
	public void setBufferUpdateListener(BufferUpdateListener listener)
	{
	}

	@Override
	public void setAudioTrack(int status)
	{
		this.getVideoView().setVisibility(status);
	}

	@Override
	public void setOnVideoOccupiedListener(OnVideoOccupiedListener listener)
	{
	}

	@Override
	public void setPlaybackRate(int size)
	{
	}

	@Override
	public void setScreenOn(boolean on)
	{
	}

	@Override
	public void stopPlayback()
	{
	}

	@Override
	public Context getContext2()
	{
		return getVideoView().getContext();
	}

	@Override
	public PlayerType getAssistant()
	{
		return PlayerType.SYSTEM;
	}

	@Override
	public VideoError getTrackInfo(int what, int status)
	{
		return VideoError.UNKNOWN;
	}
}
