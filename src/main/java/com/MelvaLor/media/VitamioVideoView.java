/*
 * Adapts a Vitamio VideoView to PlayerControl and presents it inside a VitamioContainer, which is
 * what getVideoView returns. Each listener setter stores its callback and registers this object
 * with the library only while the callback is non-null, and each library callback wraps the firing
 * MediaPlayer through PlayerAdapterFactory before passing it on. Buffering updates are filtered so
 * only changed, non-negative percentages reach the listener, and several PlayerControl calls go to
 * Vitamio-specific methods such as header setup, buffer size and preload.
 */
package com.MelvaLor.media;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.OnVideoOccupiedListener;
import io.vov.vitamio.widget.VideoView;

import java.util.Map;

public final class VitamioVideoView implements PlayerControl, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener
{
	/**
	 * Built first in the constructor; it keeps a back reference to this object for its resize
	 * handling.
	 */
	VitamioContainer container;
	VideoView videoView;
	OnPreparedListener completionCb;
	OnSourceReadyListener preparedCb;
	OnErrorListener errorCb;
	OnInfoListener infoCb;
	BufferUpdateListener bufferingCb;
	/**
	 * Starts at 0, so an initial 0 percent update is never reported; e.g. updates 0, 10, 10, -1,
	 * 12 report only 10 and 12.
	 */
	private int lastBuffer = 0;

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
		// The cast narrows the library's long milliseconds to int; values beyond
		// Integer.MAX_VALUE, about 24.8 days, would wrap.
		return (int) videoView.getDuration();
	}

	@Override
	public final int getDuration()
	{
		return (int) videoView.getCurrentPosition();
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
		return container;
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
		completionCb = listener;
		// null unregisters this object from the library instead of leaving a callback that would
		// find no listener.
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
			MediaBackend player = PlayerAdapterFactory.wrapVitamioPlayer(mp);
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
			MediaBackend player = PlayerAdapterFactory.wrapVitamioPlayer(mp);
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
			return false;
		}
		MediaBackend player = PlayerAdapterFactory.wrapVitamioPlayer(mp);
		return errorCb.onError(player, what, status);
	}

	@Override
	public final void setOnInfoListener(OnInfoListener listener)
	{
		infoCb = listener;
		if (listener == null)
		{
			videoView.setOnInfoListener(null);
		} else
		{
			videoView.setOnInfoListener(this);
		}
	}

	@Override
	public final boolean onInfo(MediaPlayer mp, int what, int status)
	{
		if (infoCb == null)
		{
			// Unhandled when no info callback is set, matching the error path.
			return false;
		}
		MediaBackend player = PlayerAdapterFactory.wrapVitamioPlayer(mp);
		return infoCb.onInfo(player, what, status);
	}

	@Override
	public final void setAudioTrack(int status)
	{
		// status must be a View visibility constant; both the container and the inner view get it,
		// so showing the frame does not leave the video view hidden inside it.
		container.setVisibility(status);
		videoView.setVisibility(status);
	}

	@Override
	public final void setOnVideoOccupiedListener(OnVideoOccupiedListener listener)
	{
		videoView.setOnVideoOccupiedListener(listener);
	}

	@Override
	public final void setPlaybackRate(int size)
	{
		// VideoPlayer.setBufferSize passes 1 << 20 here.
		videoView.setBufferSize(size);
	}

	@Override
	public final void setScreenOn(boolean status)
	{
		videoView.release(status);
	}

	@Override
	public final boolean setOption(String key, String value)
	{
		return videoView.preload(key, value);
	}

	@Override
	public final Context getContext2()
	{
		return videoView.getContext();
	}

	@Override
	public final PlayerType getAssistant()
	{
		return PlayerType.VITAMIO;
	}

	@Override
	public final void setVideoUri(Uri uri, Map<String, String> headers)
	{
		// Headers are set before the URI so they are in place when the library receives the
		// source.
		videoView.setVideoHeaders(headers);
		videoView.setVideoURI(uri);
	}

	@Override
	public final void setBufferUpdateListener(BufferUpdateListener listener)
	{
		bufferingCb = listener;
		if (listener == null)
		{
			videoView.setOnBufferingUpdateListener(null);
		} else
		{
			videoView.setOnBufferingUpdateListener(this);
		}
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		// only report changed, non-negative percentages
		if ((bufferingCb == null) || (percent < 0) || (lastBuffer == percent))
		{
			return;
		}
		lastBuffer = percent;
		PlayerAdapterFactory.wrapVitamioPlayer(mp);
		bufferingCb.onBufferingUpdate(percent);
	}

	@Override
	public final void stopPlayback()
	{
		videoView.activityPause();
	}

	@Override
	public final VideoError getTrackInfo(int what, int status)
	{
		// Status codes -1004 and -5 count as I/O errors; the what argument is ignored.
		switch (status)
		{
		case -1004:
		case -5:
			return VideoError.IO_ERROR;
		default:
			return VideoError.UNKNOWN;
		}
	}

	public VitamioVideoView(Context ctx)
	{
		// The container is created before the video view so the view can be added to it right
		// away.
		container = new VitamioContainer(this, ctx);
		videoView = new VideoView(ctx);
		// The video view fills the container.
		container.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		videoView.setVideoChroma(0);
	}
}
