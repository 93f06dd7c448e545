/*
 * Adapts the platform VideoView to PlayerControl. Each listener setter stores the callback and
 * registers this object with VideoView only while the callback is non-null, and the MediaPlayer
 * callbacks wrap the player with PlayerAdapterFactory before passing it on. URIs with headers go
 * through a setVideoURI(Uri, Map) method looked up once by reflection, and on one device model the
 * constructor swaps VideoView's surface callback for a SafeSurfaceCallback wrapper.
 */
package com.MelvaLor.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.VideoView;

import com.MelvaLor.device.DeviceInfo;

import io.vov.vitamio.widget.OnVideoOccupiedListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public final class SystemVideoView implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, PlayerControl
{
	VideoView videoView;
	OnPreparedListener completionCb;
	OnSourceReadyListener preparedCb;
	OnErrorListener errorCb;
	/**
	 * Looked up once at class initialization; null means the two-argument form was not found and
	 * setVideoUri sends the URI alone.
	 */
	private static Method playWithHeaders = findSetVideoUri();

	@Override
	public final void release()
	{
		videoView.stopPlayback();
	}

	@Override
	public final void pause()
	{
		videoView.start();
	}

	@Override
	public final void prepareAsync()
	{
		videoView.pause();
	}

	@Override
	public final int getCurrentPosition()
	{
		return videoView.getDuration();
	}

	@Override
	public final int getDuration()
	{
		return videoView.getCurrentPosition();
	}

	@Override
	public final void seekTo(int s)
	{
		videoView.seekTo(s);
	}

	@Override
	public final boolean isPlaying()
	{
		return videoView.isPlaying();
	}

	@Override
	public final View getVideoView()
	{
		return videoView;
	}

	@Override
	public final void setLooping(boolean looping)
	{
		videoView.setZOrderOnTop(looping);
	}

	@Override
	public final void setMuted(boolean muted)
	{
		videoView.setWillNotDraw(muted);
	}

	@Override
	public final void setOnPreparedListener(OnPreparedListener listener)
	{
		// Passing null to VideoView when the callback is cleared leaves VideoView with no
		// reference to this object.
		completionCb = listener;
		if (listener == null)
		{
			videoView.setOnCompletionListener(null);
		} else
		{
			videoView.setOnCompletionListener(this);
		}
	}

	@Override
	public final void onCompletion(MediaPlayer mp)
	{
		if (completionCb != null)
		{
			// The wrapper is built around the MediaPlayer that fired the event, not around a
			// stored player.
			MediaBackend player = PlayerAdapterFactory.wrapSystemPlayer(mp);
			completionCb.onPrepared(player);
		}
	}

	@Override
	public final void setOnSourceReadyListener(OnSourceReadyListener listener)
	{
		preparedCb = listener;
		if (listener == null)
		{
			videoView.setOnPreparedListener(null);
		} else
		{
			videoView.setOnPreparedListener(this);
		}
	}

	@Override
	public final void onPrepared(MediaPlayer mp)
	{
		if (preparedCb != null)
		{
			MediaBackend player = PlayerAdapterFactory.wrapSystemPlayer(mp);
			preparedCb.onSourceReady(player);
		}
	}

	@Override
	public final void setOnErrorListener(OnErrorListener listener)
	{
		errorCb = listener;
		if (listener == null)
		{
			videoView.setOnErrorListener(null);
		} else
		{
			videoView.setOnErrorListener(this);
		}
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int status)
	{
		if (errorCb == null)
		{
			// Returning false reports the error as unhandled, leaving VideoView's own error
			// handling to run.
			return false;
		}
		MediaBackend player = PlayerAdapterFactory.wrapSystemPlayer(mp);
		return errorCb.onError(player, what, status);
	}

	/**
	 * Info events are not forwarded: the listener is ignored and onInfo reports every event as
	 * unhandled.
	 */
	@Override
	public final void setOnInfoListener(OnInfoListener listener)
	{
	}

	@Override
	public final boolean onInfo(MediaPlayer mp, int what, int status)
	{
		return false;
	}

	@Override
	public final void setAudioTrack(int status)
	{
		videoView.setVisibility(status);
	}

	@Override
	public final void setOnVideoOccupiedListener(OnVideoOccupiedListener listener)
	{
	}

	@Override
	public final void setPlaybackRate(int size)
	{
	}

	@Override
	public final void setScreenOn(boolean status)
	{
	}

	@Override
	public final void stopPlayback()
	{
	}

	@Override
	public final boolean setOption(String key, String value)
	{
		return false;
	}

	@Override
	public final Context getContext2()
	{
		return videoView.getContext();
	}

	@Override
	public final PlayerType getAssistant()
	{
		return PlayerType.SYSTEM;
	}

	@Override
	public final void setVideoUri(Uri uri, Map<String, String> headers)
	{
		// If the reflective call throws, the exception is dropped and VideoView receives no URI in
		// this call.
		if (playWithHeaders != null)
		{
			try
			{
				playWithHeaders.invoke(videoView, uri, headers);
			} catch (Exception ignored)
			{
			}
		} else
		{
			videoView.setVideoURI(uri);
		}
	}

	@Override
	public final void setBufferUpdateListener(BufferUpdateListener listener)
	{
	}

	@Override
	public final VideoError getTrackInfo(int what, int status)
	{
		// Only the three listed status codes count as I/O errors; the what argument is ignored.
		switch (status)
		{
		case -2147483648:
		case -1004:
		case -1003:
			return VideoError.IO_ERROR;
		default:
			return VideoError.UNKNOWN;
		}
	}

	public SystemVideoView(Context ctx)
	{
		videoView = new VideoView(ctx);
		// Only one device model gets the surface-callback swap; every other model uses VideoView
		// unchanged.
		switch (DeviceInfo.model)
		{
		case MEIZU_MX2:
			// wrap the VideoView's own surface callback
			try
			{
				// Reads VideoView's private surface callback so the wrapper can delegate to it;
				// any exception in this block is dropped.
				Field field = VideoView.class.getDeclaredField("mSHCallback");
				field.setAccessible(true);
				SurfaceHolder.Callback swf = (SurfaceHolder.Callback) field.get(videoView);
				SafeSurfaceCallback scb = new SafeSurfaceCallback(swf);
				// The field is replaced before the holder registration is swapped, and the
				// original, held as delegate, is removed so the holder does not call both.
				field.set(videoView, scb);
				videoView.getHolder().removeCallback(scb.delegate);
				videoView.getHolder().addCallback(scb);
			} catch (Exception ignored)
			{
			}
			break;
		}
	}

	private static Method findSetVideoUri()
	{
		try
		{
			// getMethod finds only public methods; any lookup failure yields null.
			return VideoView.class.getMethod("setVideoURI", Uri.class, Map.class);
		} catch (Exception ignored)
		{
		}
		return null;
	}
}
