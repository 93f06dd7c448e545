/*
 * Extends the system MediaPlayer so that setSource can send the source's cookie and user agent as
 * request headers. It does so through a three-argument setDataSource found by reflection, and
 * falls back to the plain two-argument call when that method is absent. After the data source is
 * set, the MediaInfoListener gets the source's video type and HTTP status. Duration, position,
 * prepare, start, seek and stop go through a PlayerCore delegate, while prepareSync and
 * prepareAsyncInternal reach the base player directly.
 */
package com.MelvaLor.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Deprecated custom media player which send header information when set data source.
 */
@Deprecated
public final class HeaderedMediaPlayer extends MediaPlayer implements VideoPlayerApi {
	/**
	 * Looked up once at class load; null switches setSource to the header-less path.
	 */
	private static Method setDataSourceMethod = findSetDataSourceMethod();

	private MediaInfoListener listener = null;
	private PlayerCore delegate = new PlayerCore(this);

	public HeaderedMediaPlayer(MediaInfoListener lsnr) {
		listener = lsnr;
	}

	@Override
	public final int getDuration() {
		// The raw duration from the base player is passed through the delegate before it is
		// returned.
		return delegate.adjustDuration(super.getDuration());
	}

	private static Method findSetDataSourceMethod() {
		Method result = null;

		try {
			Class<?> clz = MediaPlayer.class;
			// getMethod only finds public methods; any failure is swallowed and leaves result
			// null.
			result = clz.getMethod("setDataSource", Context.class, Uri.class, Map.class);
		} catch (Exception ex) { }

		return result;
	}

	@Override
	public final void setSource(MediaSource vs) throws IOException {
		if (null != setDataSourceMethod) {
			Map<String, String> headers = new HashMap<String, String>();
			// The cookie header is added only when the cookie is non-empty, but User-Agent is
			// always added.
			if (vs.getCookie() != null && vs.getCookie().length() > 0) {
				headers.put("Cookie", vs.getCookie());
			}
			headers.put("User-Agent", vs.getUserAgent());

			try {
				// Invocation failures are thrown as IOException, so the listener below is not notified.
				setDataSourceMethod.invoke(this, vs.getContext(), vs.getCurrentUri(), headers);
			} catch (IllegalAccessException ex) {
				throw new IOException(ex);
			} catch (InvocationTargetException ex) {
				// The target's own IOException is rethrown unchanged; any other cause is wrapped
				// in a new IOException.
				Throwable cause = ex.getCause();
				if (cause instanceof IOException) {
					throw (IOException) cause;
				}
				throw new IOException(cause);
			}

		} else {
			// Calls the base implementation directly, because this class's own two-argument
			// override always throws.
			super.setDataSource(vs.getContext(), vs.getCurrentUri());
		}

		// notify video_type/http_status event
		if (null != listener) {
			// Reached only when setting the data source succeeded, since every failure above
			// throws first.
			listener.onVideoType(vs.getVideoType());
			listener.onHttpStatus(vs.getHttpStatus());
		}
	}

	@Override
	public final void setDataSource(Context context, Uri uri) {
		// Callers must use setSource or setDataSourceWithPage instead.
		throw new IllegalStateException("MediaPlayerEx need pageURI, so this function is forbidden");
	}

	public final void setDataSourceWithPage(Context context, Uri uri, Uri pageUri) throws IOException {
		// Passes an empty string as the last argument to the delegate.
		delegate.setDataSource(context, uri, pageUri, "");
	}

	@Override
	public final int getCurrentPosition() {
		// The reported position comes from the delegate, which is given the playing state and the
		// base player's position.
		return delegate.getSeekPosition(isPlaying(), super.getCurrentPosition());
	}

	@Override
	public final void releaseResources() {
		// do nothing
	}

	@Override
	public final void prepareSync() throws IOException {
		super.prepare();
	}

	@Override
	public final void prepareAsyncInternal() {
		super.prepareAsync();
	}

	@Override
	public final void prepare() throws IOException {
		delegate.prepare();
	}

	@Override
	public final void prepareAsync() {
		delegate.prepareAsync();
	}


	@Override
	public final void setVideoInfoCallback(int delay, MediaBackend listener) {
		// do nothing
	}

	@Override
	public final void start() {
		delegate.start();
	}

	@Override
	public final void pause() {
		delegate.pause();
		// The delegate is told first, then the base player pauses.
		super.pause();
	}

	@Override
	public final void seekTo(int position) {
		delegate.seekTo(position);
	}

	@Override
	public final void stop() {
		delegate.stop();
		super.stop();
	}

	/**
	 * Buffering, completion and error callbacks are accepted but not stored.
	 */
	@Override
	public final void setBufferingCallback(com.MelvaLor.media.OnPreparedListener listener) {}

	@Override
	public final void setCompletionCallback(com.MelvaLor.media.OnCompletionListener listener) {}

	@Override
	public final void setErrorCallback(com.MelvaLor.media.OnErrorListener listener) {}

	@Override
	public final PlayerType getPlayerType() {
		return PlayerType.SYSTEM;
	}

}
