/*
 * Ties a web page's video element to a native VideoPlayerView. It builds the player and a poster
 * image in the given container, registers itself for the player's callbacks, and forwards events
 * to a PlayerDispatcher and a VideoCallback. The byte field state drives the flow: setOverlay
 * resets it to 0, start moves 0 to 1 by setting the data source, and onSourceReady moves it to 2.
 * Requests made while the state is 1 are stored in pendingAction and applied on the first
 * source-ready. seekPosition keeps the position across pause and re-preparation.
 */
package com.MelvaLor.MediaPlayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.MelvaLor.Network.NetworkConfig;
import com.MelvaLor.media.BufferUpdateListener;
import com.MelvaLor.media.MediaBackend;
import com.MelvaLor.media.OnErrorListener;
import com.MelvaLor.media.OnInfoListener;
import com.MelvaLor.media.OnPreparedListener;
import com.MelvaLor.media.OnSourceReadyListener;
import com.MelvaLor.media.VideoInfo;
import com.MelvaLor.ucflags.FlaggedLog;
import com.MelvaLor.utils.FileUtils;
import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WebViewCore;
import com.MelvaLor.webkit.WebViewEx;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.OnVideoOccupiedListener;

import java.io.ByteArrayInputStream;

@SuppressLint({"HandlerLeak"})
final class VideoView2 extends NullVideoPlayer implements BufferUpdateListener, OnPreparedListener, OnErrorListener, OnInfoListener, OnSourceReadyListener, OnVideoOccupiedListener {
	// Installed as the script hook of the WebView's media player each time start proceeds.
	private static final ScriptHook emptyHook = new NoopHook();

	MediaBackend mediaPlayer;
	// Position to restore; pause, exitFullScreen and seekTo write it, and onSourceReady seeks to
	// it when the source is ready again after a first preparation.
	int seekPosition;
	Handler handler;
	// Visibility applied when playback starts.
	int viewVisibility = View.VISIBLE;
	VideoPlayerView player;
	FrameLayout.LayoutParams layoutParams;
	ImageView poster;
	// -2 error, -1 idle, 0 initialized, 1 preparing, 2 prepared
	byte state;
	WebViewCore webViewCore;
	VideoCallback videoCallback;
	// Set from videoInfo on the first source-ready, when any of duration, width or height is 0;
	// resetState sets it back to true.
	boolean sizeUnknown;
	// Separates the first source-ready, which reads video info, applies pendingAction and notifies
	// the dispatcher, from later ones, which restore the position and the poster.
	boolean everPrepared;
	// Mirrors seekPosition; it is -1 until resetState first sets it to 0.
	int savedPosition;
	PlayerDispatcher dispatcher = null;
	int pendingCount = 0;
	VideoInfo videoInfo;
	PendingAction pendingAction;
	// Set when another player takes the video. While it is set, enterFullScreen leaves the
	// player's visibility alone; start clears it.
	private boolean videoOccupied;
	private VideoSource loadingSource;
	// Becomes true when setOverlay loads in core; until then start loads loadingSource itself.
	// Nothing shown sets it back to false.
	private boolean loadRequested;
	private MediaPlayer.OnBufferingUpdateListener bufferingListener;
	VideoSource currentSource;

	// Unlisted values fall back to the number, so 2 gives "prepared" and 5 gives "5".
	private static String stateName(byte stateValue) {
		String name;
		switch (stateValue) {
			case -2:
				name = "error";
				break;
			case -1:
				name = "idle";
				break;
			case 0:
				name = "initialized";
				break;
			case 1:
				name = "preparing";
				break;
			case 2:
				name = "prepared";
				break;
			default:
				name = Byte.valueOf(stateValue).toString();
		}

		return name;
	}

	// core must have a WebView; otherwise the body is skipped and handler and poster stay null,
	// while the player and dispatcher fields keep their initial null.
	public VideoView2(WebViewCore core, FrameLayout container, PlayerDispatcher playerDispatcher, VideoCallback callback) {
		this.videoInfo = new VideoInfo();
		this.pendingAction = PendingAction.DO_NOTHING;
		this.state = -1;
		this.seekPosition = 0;
		this.savedPosition = -1;
		this.videoOccupied = false;
		this.loadingSource = null;
		this.loadRequested = false;
		this.bufferingListener = new BufferingListener(this);
		WebView webView = core.getWebView();
		if(webView != null) {
			if(webView.getWebCore() != null) {
				webView.getWebCore();
			}

			this.webViewCore = core;
			this.videoCallback = callback;
			this.handler = new VideoHandler(this);
			UCMobileWebKit kit = UCMobileWebKit.getInstance();
			Context context = container.getContext();
			this.player = new VideoPlayerView(context);
			this.player.setTag(this.webViewCore.getWebView().getUrl());
			this.player.setOnVideoOccupiedListener(this);
			this.poster = new ImageView(context);
			this.poster.setBackgroundColor(Color.rgb(72, 72, 72));
			this.poster.setImageDrawable(kit.getDrawable("default_video_poster"));
			this.dispatcher = playerDispatcher;
			this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
			container.addView(this.player.getView(), this.layoutParams);
			container.addView(this.poster);
			this.player.setOnPreparedListener(this);
			this.player.setOnSourceReadyListener(this);
			this.player.setOnErrorListener(this);
			this.player.setOnInfoListener(this);
			this.player.setOnBufferUpdateListener(this);
			this.player.init();
			this.state = -1;
		}

	}

	// Returns to state 0 and clears everPrepared, so the next onSourceReady is handled as a first
	// preparation. Removing message 1 cancels a pending 250 ms task. setOverlay, stop and onError
	// call this.
	private void resetState() {
		this.state = 0;
		this.everPrepared = false;
		this.seekPosition = 0;
		this.savedPosition = 0;
		this.videoInfo.reset();
		this.sizeUnknown = true;
		this.handler.removeMessages(1);
	}

	@Override
	public final void enterFullScreen() {
		this.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
		this.layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
		this.viewVisibility = View.VISIBLE;
		if(!this.videoOccupied) {
			this.player.setVisibility(this.viewVisibility);
		}

	}

	@Override
	public final void exitFullScreen() {
		// The position is saved only once the player is prepared and not live, the same condition
		// pause uses.
		if(this.state == 2 && !this.videoInfo.isLive()) {
			this.seekPosition = this.player.getCurrentPosition();
		}

		// start() reapplies this value.
		this.viewVisibility = View.GONE;
		this.player.setVisibility(this.viewVisibility);
	}

	@Override
	public final int getVideoHeight() {
		return this.player.getCurrentPosition();
	}

	@Override
	public final int getVideoWidth() {
		return this.player.getDuration();
	}

	@Override
	public final boolean isBuffering() {
		WebViewEx webView = (WebViewEx)this.webViewCore.getWebView();
		boolean inCore;
		if(webView != null && webView.isVideoPlayInCore()) {
			inCore = true;
		} else {
			inCore = false;
		}

		return inCore;
	}

	@Override
	public final boolean isPlaying() {
		boolean playing;
		// While preparing, playing is reported as true unless a pause was requested, because start
		// already asked for playback.
		if(this.state == 2) {
			playing = this.player.isPlaying();
		} else if(this.state == 1) {
			if(this.pendingAction == PendingAction.DO_PAUSE) {
				playing = false;
			} else {
				playing = true;
			}
		} else {
			playing = false;
		}

		return playing;
	}

	@Override
	public final boolean isPrepared() {
		return true;
	}

	@Override
	public final void onBackground() {
		// Drops any queued message 2, then queues two: one with arg2 -1 after 300 ms and one with
		// arg2 0 after 600 ms.
		this.handler.removeMessages(2);
		this.handler.sendMessageDelayed(this.handler.obtainMessage(2, 0, -1), 300L);
		this.handler.sendMessageDelayed(this.handler.obtainMessage(2, 0, 0), 600L);
	}

	@Override
	public final void onBufferingUpdate(int percent) {
		if(this.dispatcher != null) {
			this.dispatcher.onBufferingPercent(percent);
		}

	}

	@Override
	public final void onError() {
		this.layoutParams.width = 2;
		this.layoutParams.height = 1;
	}

	@Override
	public final boolean onError(MediaBackend backend, int what, int extra) {
		String message = "onError - what " + what + " extra " + extra;
		String fullMessage = message + " - " + backend;
		this.videoCallback.onError();
		this.state = -2;
		this.resetState();
		// The extra code, not what, is sent as the dispatcher's error code.
		this.dispatcher.onError(extra);
		this.stop();
		return true;
	}

	@Override
	public final boolean onInfo(MediaBackend backend, int what, int extra) {
		this.dispatcher.onInfo(what, extra);
		return true;
	}

	@Override
	public final void onPauseHost() {
		this.player.onPauseHost();
		this.dispatcher.enterFullscreen();
	}

	@Override
	public final void onPrepared(MediaBackend backend) {
		this.videoCallback.onReady();
		this.dispatcher.onCompletion();
	}

	@Override
	public final void onResumeHost() {
		this.player.onResumeHost();
		this.dispatcher.exitFullscreen();
	}

	@Override
	public final void onSourceReady(MediaBackend backend) {
		this.mediaPlayer = backend;
		this.state = 2;
		// The saved position is copied from seekPosition each time the source becomes ready.
		this.savedPosition = this.seekPosition;
		if(this.everPrepared) {
			// The seek is skipped for live streams and for position 0.
			if(!this.videoInfo.isLive() && this.seekPosition != 0) {
				this.seekTo(this.seekPosition);
				String message = "onPrepared : seek to last playing position " + this.seekPosition;
			}

			if(this.videoInfo.isSizeUnknown()) {
				PosterUtils.show(this.poster);
			} else {
				PosterUtils.hide(this.poster);
			}
		} else {
			this.everPrepared = true;
			this.videoInfo.update(backend);
			this.videoInfo.duration = this.player.getDuration();
			String message = "onPrepared, videoInfo: " + this.videoInfo;

			// For example, a stream that reports width 0 counts as size unknown, and the poster
			// stays visible.
			this.sizeUnknown = this.videoInfo.duration == 0 || this.videoInfo.width == 0 || this.videoInfo.height == 0;
			if(!this.videoInfo.isSizeUnknown()) {
				PosterUtils.hide(this.poster);
			}

			this.videoInfo.canPause = true;
			this.videoInfo.canSeekBack = true;
			this.videoInfo.canSeekForward = true;
			this.videoCallback.onSizeChanged(this.videoInfo.duration, this.videoInfo.width, this.videoInfo.height);
			// Apply a start or pause that was requested while preparing
			if(this.pendingAction == PendingAction.DO_PAUSE) {
				this.pendingAction = PendingAction.DO_NOTHING;
				this.player.pause();
			} else {
				if(this.pendingAction == PendingAction.DO_START) {
					this.pendingAction = PendingAction.DO_NOTHING;
					this.player.start();
				}

				this.handler.sendEmptyMessageDelayed(1, 250L);
			}

			// Sent only on the first preparation; this is where ControlBar reads the duration.
			this.dispatcher.onPrepared();
		}

	}

	@Override
	public final void onVideoOccupied() {
		// Pauses through the dispatcher's player control, so a dispatcher with a player and a
		// bound control is required. The view is then hidden and reset until start shows it again.
		this.dispatcher.getPlayer().getControl().pause();
		this.videoOccupied = true;
		this.player.setVisibility(View.INVISIBLE);
		this.player.reset();
	}

	@Override
	public final void pause() {
		if(FlaggedLog.isEnabled()) {
			FlaggedLog.log("VideoView.Media", "request pause, current state is " + stateName(this.state));
		} else {
			String message = "request pause, current state is " + stateName(this.state);
		}

		// The position is saved only while prepared and not live, so a later re-preparation can
		// seek back to it.
		if(this.state == 2 && !this.videoInfo.isLive()) {
			this.seekPosition = this.player.getCurrentPosition();
			this.savedPosition = this.seekPosition;
			String message = "save current position " + FileUtils.formatTime(this.seekPosition);
		}

		// In state 1 the pause is recorded as DO_PAUSE for onSourceReady to apply; otherwise a
		// playing player pauses at once.
		if(this.state == 1) {
			this.pendingAction = PendingAction.DO_PAUSE;
		} else if(this.isPlaying()) {
			this.player.pause();
		}

		// Cancels message 1 so a queued 250 ms task does not follow the pause.
		this.handler.removeMessages(1);
		this.dispatcher.pause();
	}

	@Override
	public final void prepareAsync() {
		this.player.prepareAsync();
	}

	@Override
	public final void reset() {
		// Both message kinds are removed before the player is released, so queued messages do not
		// reach the handler afterwards.
		this.handler.removeMessages(1);
		this.handler.removeMessages(2);
		this.player.reset();
		this.dispatcher.onDestroy();
		this.player.setVisibility(View.INVISIBLE);
		this.player.release();
	}

	@Override
	public final void resetSurface() {
		// Only the prepared, source-ready and error listeners are detached; the info, buffer and
		// video-occupied listeners stay registered.
		this.player.setOnPreparedListener((OnPreparedListener)null);
		this.player.setOnSourceReadyListener((OnSourceReadyListener)null);
		this.player.setOnErrorListener((OnErrorListener)null);
	}

	@Override
	public final void seekTo(int position) {
		// The position is stored even before the source is ready; the player seeks at once only in
		// state 2. The dispatcher's SEEK is sent in every state.
		this.seekPosition = position;
		this.savedPosition = position;
		if(this.state == 2) {
			this.player.seekTo(position);
		}

		this.dispatcher.seek();
	}

	@Override
	public final void setEventListener(PlayerEvent image) {
		ImageView posterView = this.poster;
		// image.isBitmap chooses between BitmapFactory and Drawable.createFromStream. A decode
		// error or OutOfMemoryError is caught and the image is left as it was, and a null bitmap
		// also keeps the current image.
		ByteArrayInputStream stream = new ByteArrayInputStream(image.data);
		// The background is transparent before the image is decoded.
		posterView.setBackgroundColor(Color.TRANSPARENT);
		if(image.isBitmap) {
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(stream);
				if(bitmap != null) {
					posterView.setImageBitmap(bitmap);
				}
			} catch (OutOfMemoryError error) {
				;
			} catch (Exception exception) {
				;
			}

		} else {
			try {
			Drawable drawable = Drawable.createFromStream(stream, "in-memoryimage w/h " + image.width + "/" + image.height);
			posterView.setImageDrawable(drawable);
			} catch (OutOfMemoryError error) {
				;
			} catch (Exception exception) {
				;
			}

		}
	}

	@Override
	public final void setOverlay(VideoSource source) {
		// Stored even when playback is not in core, so start can load it later.
		this.loadingSource = source;
		if(this.isBuffering()) {
			this.loadRequested = true;
			boolean reload;
			// A source loaded while preparing or prepared (state 1 or 2) stops the player first;
			// in state -1 or 0 it loads directly.
			if(this.state > 0) {
				reload = true;
			} else {
				reload = false;
			}

			if(FlaggedLog.isEnabled()) {
				if(reload) {
					FlaggedLog.log("VideoView.Media", "load reset, current state is " + stateName(this.state) + ", " + source);
				} else {
					FlaggedLog.log("VideoView.Media", "load " + source);
				}
			} else {
				String message;
				if(reload) {
					message = "load reset, current state is " + stateName(this.state) + ", " + source;
				} else {
					message = "load " + source;
				}
			}

			if(reload) {
				this.stop();
			}

			this.currentSource = source;
			this.dispatcher.onLoad(source);
			this.resetState();
			// The preload runs only when at most one player view exists and the network preload
			// mode is 3.
			if(PlayerViewManager.count() <= 1 && NetworkConfig.getInstance().getPreloadMode() == 3) {
				String message = "preload: " + source.videoUrl;

				this.player.preload(source.videoUrl, source.pageUrl);
			}

			// The player stays hidden behind the poster until start reapplies viewVisibility.
			this.player.setVisibility(View.GONE);
			PosterUtils.show(this.poster);
		}

	}

	@Override
	public final void setVolume(int value) {
		this.player.setBufferPercent(value);
	}

	@Override
	public final void start() {
		// Nothing happens unless the WebView reports video playback in core.
		if(this.isBuffering()) {
			if(!this.loadRequested) {
				this.setOverlay(this.loadingSource);
			}

			String message = "request start, current state is " + stateName(this.state);

			WebViewEx webView = (WebViewEx)this.webViewCore.getWebView();
			if(webView != null) {
				webView.getMediaPlayer().setScriptHook(emptyHook);
			}

			this.videoOccupied = false;
			this.player.setVisibility(this.viewVisibility);
			this.player.setOnVideoOccupiedListener(this);
			// State 0 sets the data source and moves to 1, state 1 queues DO_START, and state 2
			// resumes and re-reports the size. In states -1 and -2 only the dispatcher is told.
			if(this.state == 0) {
				this.pendingAction = PendingAction.DO_NOTHING;
				this.state = 1;
				this.player.setDataSource(this.currentSource.videoUrl, this.currentSource.pageUrl);
				this.player.start();
			} else if(this.state == 1) {
				this.pendingAction = PendingAction.DO_START;
			} else if(this.state == 2) {
				this.pendingAction = PendingAction.DO_NOTHING;
				this.handler.sendEmptyMessageDelayed(1, 250L);
				this.player.start();
				this.videoCallback.onSizeChanged(this.videoInfo.duration, this.videoInfo.width, this.videoInfo.height);
			}

			// Sent in every state, so ControlBar shows "pause" and starts its refresh even while
			// preparing.
			this.dispatcher.play();
		}
	}

	@Override
	public final void stop() {
		// Pausing the dispatcher first stops ControlBar's refresh loop. resetState then leaves
		// state 0, so the next start sets the data source again.
		this.dispatcher.pause();
		this.player.stop();
		this.resetState();
	}
}
