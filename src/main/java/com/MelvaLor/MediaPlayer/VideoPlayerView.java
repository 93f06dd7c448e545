/*
 * Player view that reports its playback to a statistics tracker: it extends VideoPlayerBase,
 * registers itself as the base's prepared, source-ready, error and info listener, records each
 * event on the tracker, and then forwards it to the listener the caller supplied. Commands call
 * the base first and then log an op. A new tracker replaces the old one whenever the source
 * changes to a different URI, and releasing the old one sends its report.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.net.Uri;

import com.MelvaLor.media.MediaBackend;
import com.MelvaLor.media.MediaSource;
import com.MelvaLor.media.VideoError;
import com.MelvaLor.media.VideoPlayerBase;
import com.MelvaLor.ucflags.FlaggedLog;
import com.MelvaLor.utils.FileUtils;
import com.MelvaLor.webkit.WebSettings;

public final class VideoPlayerView extends VideoPlayerBase
  implements com.MelvaLor.media.OnPreparedListener, com.MelvaLor.media.OnErrorListener, com.MelvaLor.media.OnInfoListener, com.MelvaLor.media.OnSourceReadyListener {
  /**
   * Starts as the EmptyMediaListener instance and is replaced in the constructor and on each URI
   * change.
   */
  private MediaPlayerListener tracker = EmptyMediaListener.INSTANCE;
  /**
   * Client listeners stored by the setters while this view stays the base's listener; null skips
   * forwarding.
   */
  private com.MelvaLor.media.OnPreparedListener completionListener = null;
  private com.MelvaLor.media.OnSourceReadyListener preparedListener = null;
  private com.MelvaLor.media.OnErrorListener errorListener = null;
  private com.MelvaLor.media.OnInfoListener infoListener = null;

  private Uri currentUri = null;
  private int retryCount = 0;
  private boolean prepared = false;

  @Override
  public final void setDataSource(Uri uri, Uri paramUri1) {
    // On the first source, or when the same URI is set again as in the retry path, the tracker and
    // retryCount are kept.
    if ((this.currentUri != null) && (!this.currentUri.equals(uri))) {
      this.retryCount = 0;
      this.tracker.onRelease();
      this.tracker = PlaybackTracker.newTracker();
      if (paramUri1 != null)
        this.tracker.onTitleChanged(paramUri1.toString());
    }
    this.currentUri = uri;
    this.prepared = false;
    super.setDataSource(uri, paramUri1);
    // Each source set appends op 0 and restarts the clock, then op 8 marks the session started so
    // progress begins to count.
    this.tracker.onUrlChanged(uri.toString());
    this.tracker.onSourceChanged(getMediaBackend());
  }

  @Override
  public final void setDataSource(String s1, String urlStr) {
   setDataSource(Uri.parse(s1), Uri.parse(urlStr));
  }

  @Override
  public final void start() {
    super.start();
    // Each command appends its op after the base call: start 1, pause 2, seek 3 (which also marks
    // paused), stop 10.
    this.tracker.onPrepared();
    FlaggedLog.logH5Video("play");
  }

  @Override
  public final void pause() {
    super.pause();
    this.tracker.onCompletion();
    FlaggedLog.logH5Video("pause");
  }

  @Override
  public final void seekTo(int paramInt) {
    super.seekTo(paramInt);
    this.tracker.onPaused();
    FlaggedLog.logH5Video("seek to " + FileUtils.formatTime(paramInt));
  }

  @Override
  public final void stop() {
    super.stop();
    this.tracker.onStalled();
    FlaggedLog.logH5Video("stopPlayback");
  }

  @Override
  public final void release() {
    this.tracker.onRelease();
    super.release();
  }

  @Override
  public final void setOnPreparedListener(com.MelvaLor.media.OnPreparedListener listener) {
    super.setOnPreparedListener(this);
    this.completionListener = listener;
  }

  @Override
  public final void setOnSourceReadyListener(com.MelvaLor.media.OnSourceReadyListener listener) {
    super.setOnSourceReadyListener(this);
    this.preparedListener = listener;
  }

  @Override
  public final void setOnErrorListener(com.MelvaLor.media.OnErrorListener listener) {
    super.setOnErrorListener(this);
    this.errorListener = listener;
  }

  @Override
  public final void setOnInfoListener(com.MelvaLor.media.OnInfoListener listener) {
    this.infoListener = listener;
    super.setOnInfoListener(this);
  }

  @Override
  public final void onPrepared(MediaBackend mediaBackend) {
    FlaggedLog.logH5Video("Complete");
    this.tracker.onReset();
    if (this.completionListener != null)
      this.completionListener.onPrepared(mediaBackend);
  }

  @Override
  public final boolean onError(MediaBackend mediaBackend, int paramInt1, int paramInt2) {
    boolean bool = true;
    this.retryCount += 1;
    int maxRetryTime = 5;

    // IO errors before preparation are retried a limited number of times.
    if ((VideoError.IO_ERROR == toVideoError(paramInt1, paramInt2)) && (!this.prepared)) {
      int j = WebSettings.getInstance().getIntValue("u3js_retry");
      // Example: with u3js_retry at 3 and only IO errors before preparation, errors one to three
      // restart the source and return true, and the fourth goes to the client listener; the limit
      // never exceeds 5.
      if ((this.retryCount <= j) && (this.retryCount <= maxRetryTime)) {
        this.tracker.onRateChanged(this.retryCount);
        // The restart goes through this view's own stop, setDataSource and start, so the tracker
        // also records ops 10, 0, 8 and 1.
        stop();
        setDataSource(this.currentUri, null);
        start();
        return bool;
      }
    }

    // The error's what and extra go to onSizeChanged, which stores them as the reported width and
    // height, marks a size as present and appends op 7.
    this.tracker.onSizeChanged(paramInt1, paramInt2);
    FlaggedLog.logH5Video(String.format("Error, what = %d, extra = %d", new Object[] { Integer.valueOf(paramInt1), Integer.valueOf(paramInt2) }));
    if (this.errorListener != null)
      bool = this.errorListener.onError(mediaBackend, paramInt1, paramInt2);
    else
      bool = false;
    return bool;
  }

  @Override
  public final void onSourceReady(MediaBackend mediaBackend) {
    this.prepared = true;
    FlaggedLog.logH5Video("Prepared");
    this.tracker.onSourceChanged(mediaBackend);
    if (this.preparedListener != null)
      this.preparedListener.onSourceReady(mediaBackend);
  }

  @Override
  public final boolean onInfo(MediaBackend mediaBackend, int paramInt1, int paramInt2) {
    boolean bool = false;
    FlaggedLog.logH5Video("onInfo");
    // The info code drives the tracker's 701/702 state and its loop count.
    this.tracker.onSeek(paramInt1);
    if (this.infoListener != null)
      bool = this.infoListener.onInfo(mediaBackend, paramInt1, paramInt2);
    return bool;
  }

  /**
   * These setters only feed the tracker: setVolume's value is stored as the duration, setSpeed's
   * as a progress position, and setBufferPercent's as the pending op.
   */
  public final void setVolume(int paramInt) {
    this.tracker.onBufferingChanged(paramInt);
  }

  public final void setSpeed(int paramInt) {
    this.tracker.onProgress(paramInt);
  }

  /**
   * Entering full screen marks the tracker as buffering until exit; entering appends op 4 and
   * exiting appends op 5.
   */
  public final void enterFullScreen() {
    this.tracker.onStopped();
    FlaggedLog.logH5Video("EnterFullScreen");
  }

  public final void exitFullScreen() {
    this.tracker.onResumed();
    FlaggedLog.logH5Video("ExitFullScreen");
  }

  public final void setTag(String paramString) {
    this.tracker.onTitleChanged(paramString);
  }

  public final void setBufferPercent(int paramInt) {
    this.tracker.onVolumeChanged(paramInt);
  }

  public static void reportBuffering(int paramInt) {
    FlaggedLog.logH5Video(String.format(" BufferingUpdate, percent = %d", new Object[] { Integer.valueOf(paramInt) }));
  }

  public VideoPlayerView(Context paramContext)
  {
    super(paramContext);
    disableOverlay();
    enableOverlay();
    // onClose sets the player state reported as vp to 1 for every view built here.
    this.tracker = PlaybackTracker.newTracker();
    this.tracker.onClose();
  }

  @Override
  public final void prepareAsync() {
    super.prepareAsync();
  }

@Override
public final void setMediaSource(MediaSource mediaSource) {
    super.setMediaSource(mediaSource);
    // The media source's video type and HTTP status are kept and reported as tp and hs.
    this.tracker.onDataChanged(mediaSource.getVideoType());
    this.tracker.onError(mediaSource.getHttpStatus());
  }
}
