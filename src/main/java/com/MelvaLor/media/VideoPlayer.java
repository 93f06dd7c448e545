/*
 * Front end over one PlayerControl chosen by VideoViewFactory at construction. Pause, the setOn
 * listener registrations, overlay and visibility go straight to that control, while start, stop,
 * seeking, URI-pair data sources and the setPreparedListener, setSourceReadyListener and
 * setErrorListener variants go through a PlayerCore built with this player.
 * setDataSource(MediaSource) turns cookie and user agent into the header names each backend
 * expects.
 */
package com.MelvaLor.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.MelvaLor.ucflags.WebPreference;

import io.vov.vitamio.widget.OnVideoOccupiedListener;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class VideoPlayer implements VideoPlayerApi
{
	protected String url;
	protected PlayerCore proxy;

	private PlayerControl videoView;

	static final String TAG = VideoPlayer.class.getSimpleName();

	public VideoPlayer(Context context)
	{
		videoView = VideoViewFactory.create(context);
		String currentName;
		// The name feeds the toast below; a control of another class falls back to its class name.
		if (videoView instanceof TextVideoView)
		{
			currentName = "VideoViewTextView";
		} else if (videoView instanceof SurfaceVideoView)
		{
			currentName = "VideoViewSurfaceView";
		} else if (videoView instanceof SystemVideoView)
		{
			currentName = "VideoViewSystem";
		} else if (videoView instanceof VitamioVideoView)
		{
			currentName = "VideoViewVitamio";
		} else
		{
			currentName = videoView.getClass().getName();
		}
		String message = "current VideoView is " + currentName;
		if (WebPreference.isFeatureEnabled())
		{
			Toast.makeText(context, currentName, Toast.LENGTH_SHORT).show();
		}
		proxy = new PlayerCore(this);
	}

	public final int getPositionValue()
	{
		// The control's raw value is passed through proxy.adjustDuration before it is returned.
		return proxy.adjustDuration(videoView.getCurrentPosition());
	}

	public void release()
	{
		proxy.release();
	}

	@Override
	public void setDataSource(MediaSource source)
	{
		if (videoView.getAssistant() == PlayerType.SYSTEM)
		{
			Map<String, String> extra = new HashMap<String, String>();
			// A cookie is added only when non-empty; User-Agent is always put, even when the
			// source returns null for it.
			if ((source.getCookie() != null) && (source.getCookie().length() > 0))
			{
				extra.put("Cookie", source.getCookie());
			}
			extra.put("User-Agent", source.getUserAgent());
			videoView.setVideoUri(source.getCurrentUri(), extra);
		} else
		{
			Map<String, String> extra = new HashMap<String, String>();
			if ((source.getCookie() != null) && (source.getCookie().length() > 0))
			{
				// Vitamio gets the cookie with path and domain appended, e.g. cookie a=1 on host h
				// becomes a=1; path=/; domain=h.
				extra.put("cookies", source.getCookie() + "; path=/; domain=" + source.getCurrentUri().getHost());
			}
			extra.put("user-agent", source.getUserAgent());
			videoView.setVideoUri(source.getCurrentUri(), extra);
		}
	}

	public void setDataSource(String uri, String s)
	{
		setDataSource(Uri.parse(uri), Uri.parse(s));
	}

	public void setDataSource(Uri uri, Uri fallbackUri)
	{
		try
		{
			// Any exception from PlayerCore is dropped, so a failed setup is silent here.
			proxy.setDataSource(videoView.getContext2(), uri, fallbackUri, url);
		} catch (Exception ignored)
		{
		}
	}

	public final int getSeekValue()
	{
		return proxy.getSeekPosition(isPlaying(), videoView.getDuration());
	}

	public void start()
	{
		proxy.start();
	}

	public void pauseAndPrepare()
	{
		// PlayerCore is paused before the control, so the proxy's state changes first.
		proxy.pause();
		videoView.prepareAsync();
	}

	public void stop()
	{
		// Stopping keeps the same order: PlayerCore first, then the control is released.
		proxy.stop();
		videoView.release();
	}

	public void seekTo(int msec)
	{
		proxy.seekTo(msec);
	}

	public void setPreparedListener(OnPreparedListener listener)
	{
		proxy.setPreparedListener(listener);
	}

	public void setSourceReadyListener(OnSourceReadyListener listener)
	{
		proxy.setSourceReadyListener(listener);
	}

	public void setErrorListener(OnErrorListener listener)
	{
		proxy.setErrorListener(listener);
	}

	public void setInfoListener(OnInfoListener listener)
	{
		// A null control is skipped here, while setBufferUpdateListener throws
		// IllegalStateException instead.
		if (videoView != null)
		{
			videoView.setOnInfoListener(listener);
		}
	}

	@Override
	public final void setOnErrorListener(OnErrorListener listener)
	{
		videoView.setOnErrorListener(listener);
	}

	@Override
	public final void setOnPreparedListener(OnPreparedListener listener)
	{
		videoView.setOnPreparedListener(listener);
	}

	@Override
	public final void pause()
	{
		videoView.pause();
	}

	@Override
	public final void prepare()
	{
	}

	public void setBufferSize()
	{
		// 1 << 20 is 1048576; only VitamioVideoView acts on it, as its buffer size, while the
		// other controls ignore setPlaybackRate.
		videoView.setPlaybackRate(1 << 20);
	}

	@Override
	public final void seekTo(int position, MediaBackend subPlayer)
	{
		try
		{
			// If the control throws, the same position is tried on subPlayer when one is given; a
			// second failure is dropped too.
			videoView.seekTo(position);
		} catch (Exception e)
		{
			String message = "call VideoView.seekTo exception: " + e;
			if (subPlayer != null)
			{
				try
				{
					subPlayer.seekTo(position);
				} catch (Exception ignored)
				{
				}
			}
		}
	}

	@Override
	public final void setOnSourceReadyListener(OnSourceReadyListener listener)
	{
		videoView.setOnSourceReadyListener(listener);
	}

	@Override
	public final void detach()
	{
	}

	@Override
	public final PlayerType getPlayerType()
	{
		return videoView.getAssistant();
	}

	public final View getView()
	{
		return videoView.getVideoView();
	}

	public final void disableOverlay()
	{
		// setLooping(false) turns off on-top z-order in the System and Vitamio controls and
		// media-overlay z-order in SurfaceVideoView; the emulated base does nothing.
		videoView.setLooping(false);
	}

	public final void enableOverlay()
	{
		// setMuted(false) calls setWillNotDraw(false) on the control's view, so that view draws
		// itself.
		videoView.setMuted(false);
	}

	public final boolean isPlaying()
	{
		return videoView.isPlaying();
	}

	public final void setAudioTrack(int status)
	{
		videoView.setAudioTrack(status);
	}

	public final void setOnVideoOccupiedListener(OnVideoOccupiedListener listener)
	{
		videoView.setOnVideoOccupiedListener(listener);
	}

	public final void setOnTop()
	{
		// Only VitamioVideoView acts on setScreenOn; the other controls ignore it.
		videoView.setScreenOn(true);
	}

	public final void setBufferUpdateListener(BufferUpdateListener listener)
	{
		if (videoView == null)
		{
			throw new IllegalStateException();
		}
		videoView.setBufferUpdateListener(listener);
	}

	public final VideoError getTrackInfo(int what, int status)
	{
		return videoView.getTrackInfo(what, status);
	}

	public void stopPlayback()
	{
		videoView.stopPlayback();
	}

	public final boolean setOption(String key, String value)
	{
		// Options are supported only on Vitamio; other players get false without any call.
		if (getPlayerType() != PlayerType.VITAMIO)
		{
			return false;
		} else
		{
			setDataSource(key, value);
			return videoView.setOption(key, value);
		}
	}
}
