/*
 * Collects one playback session's statistics as a player listener: each callback either updates a
 * field or appends a short code to opCodes, building a history of player actions. reset() returns
 * the fields to unset markers (-1, -2, null, "S") and posts message 1 so TrackerHandler fills in
 * network type and CPU model. onRelease posts message 2, which turns the fields into a stat
 * record, submits it and resets the tracker for reuse. Messages run on the Looper of the thread
 * that built the tracker.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Handler;

import com.MelvaLor.Network.NetworkConfig;
import com.MelvaLor.media.MediaBackend;
import com.MelvaLor.media.PlayerType;
import com.MelvaLor.media.playlist.PlaylistUrls;
import com.MelvaLor.webkit.WebSettings;

public final class PlaybackTracker implements MediaPlayerListener {
  /**
   * Shared by all trackers and true until the first report that has both a video size and a
   * source; only that report carries src.
   */
  static boolean firstTrackerFlag = true;

  // An op equal to the pending one is recorded with its alternate code, when the table has one.
  private void appendOp(int op) {
    // Example: after onVolumeChanged(3), onPaused appends codes[13] 'u3' and clears the pending
    // op, so a second pause appends '3'; op 10 has no alternate because index 20 is past the
    // table.
    if ((op == this.pendingOp) && (op + 10 < PlaybackStats.codes.length)) {
      this.opCodes += PlaybackStats.codes[(op + 10)];
      this.pendingOp = -1;
    } else {
      this.opCodes += PlaybackStats.codes[op];
    }
  }

  /**
   * Field initialisers run before any constructor body, so the reset() call in each constructor
   * can already post to this handler.
   */
  Handler handler = new TrackerHandler(this);

  String source;
  String url;
  int firstPlayDelay;
  int duration;
  int loopCount;
  int videoWidth;
  int videoHeight;
  boolean isM3u8;
  String startStamp;
  PlayerType videoType;
  int playerState;
  String opCodes;
  String host;
  int hostTime;
  int retryCount;
  String armModel;
  String type;
  int videoNetworkType;
  int networkType;
  int progressTime;
  int bufferingDuration;
  int playingDuration;
  boolean hasVideoSize;

  private boolean isStarted;
  private boolean isBuffering;
  private int lastProgress;
  long startMillis;

  private int pendingOp;
  private byte playState;

  protected com.MelvaLor.business.stat.collect.record.StatRecord stat;

  public static final MediaPlayerListener newTracker() {
    WebSettings settings = WebSettings.getInstance();
    // Tracking is off unless the VideoSwitch setting is 1; otherwise the shared EmptyMediaListener
    // instance is returned in place of a tracker.
    return (settings == null) || (settings.getIntValue("VideoSwitch") != 1) ? EmptyMediaListener.INSTANCE : new PlaybackTracker();
  }

  public static final MediaPlayerListener forUrl(String sourceUrl) {
    WebSettings settings = WebSettings.getInstance();
    return (settings == null) || (settings.getIntValue("VideoSwitch") != 1) ? EmptyMediaListener.INSTANCE : PlaybackStats.getTracker(sourceUrl);
  }

  public PlaybackTracker(String sourceUrl) {
    // reset() clears source, so the URL must be assigned after it.
    reset();
    this.source = sourceUrl;
  }

  public PlaybackTracker() {
    reset();
  }

  final void reset() {
    this.pendingOp = -1;
    this.hasVideoSize = false;
    this.isStarted = false;
    this.videoNetworkType = -2;
    this.networkType = -2;
    this.firstPlayDelay = -1;
    this.bufferingDuration = 0;
    this.playingDuration = this.bufferingDuration;
    this.retryCount = -1;
    this.loopCount = 0;
    this.hostTime = -1;
    this.lastProgress = -1;
    this.progressTime = -1;
    this.isBuffering = false;
    this.isM3u8 = false;
    this.opCodes = "";
    this.type = null;
    this.playState = 0;
    this.duration = -1;
    this.videoWidth = 0;
    this.videoHeight = 0;
    this.videoType = PlayerType.UNKNOWN;
    this.playerState = 0;
    this.startStamp = String.valueOf(System.currentTimeMillis() / 60000L);
    this.url = "S";
    this.armModel = null;
    this.host = null;
    this.stat = null;
    this.startMillis = 0L;
    this.source = null;
    this.handler.sendEmptyMessage(1);
  }

  @Override
  public final void onCompletion() {
    appendOp(2);
  }

  @Override
  public final void onPaused() {
    this.playState = 3;
    appendOp(3);
  }

  @Override
  public final void onUrlChanged(String sourceUrl) {
    this.startMillis = System.currentTimeMillis();
    appendOp(0);
    this.source = sourceUrl;
    this.isM3u8 = (PlaylistUrls.isPlaylistUrl(sourceUrl)) || (PlaylistUrls.isPlaylistStreamUrl(sourceUrl));
  }

  @Override
  public final void onTitleChanged(String title) {
    if (title != null) {
      this.url = title;
    }
  }

  @Override
  public final void onProgress(int position) {
    if (this.isStarted) {
      // The first-play delay is taken once, at the first progress after a URL change, in whole
      // seconds.
      if ((this.firstPlayDelay == -1) && (this.startMillis != 0L)) {
        this.firstPlayDelay = ((int)(System.currentTimeMillis() - this.startMillis) / 1000);
      }
      if (this.lastProgress != position) {
        // Each call with a new position counts 250 ms toward buffering or playing time, chosen by
        // isBuffering; progressTime starts at -1, so its first step makes it 249 and unlocks the
        // tf and te fields.
        this.progressTime += 250;
        if (this.isBuffering) {
          this.bufferingDuration += 250;
        } else {
          this.playingDuration += 250;
        }
      }

      this.lastProgress = position;
    }
  }

  @Override
  public final void onSourceChanged(MediaBackend mediaBackend) {
    this.isStarted = true;
    // isStarted is set first, so the duration counts as a new position, adding 250 ms, whenever it
    // differs from the last position.
    onProgress(mediaBackend.getDuration());
    appendOp(8);
  }

  @Override
  public final void onSeek(int what) {
    // Code 701 sets state 4 unless paused (state 3); a later 702 from state 4 adds one to
    // loopCount, and every 702 returns the state to 0.
    if (what == 701) {
      if (this.playState != 3) {
        this.playState = 4;
      }
    } else if (what == 702) {
      if (this.playState == 4) {
        this.loopCount += 1;
      }
      this.playState = 0;
    }
  }

  @Override
  public final void onBufferingChanged(int durationMs) {
    if (durationMs != this.duration) {
      this.duration = durationMs;
    }
  }

  @Override
  public final void onStopped() {
    this.isBuffering = true;
    appendOp(4);
  }

  @Override
  public final void onResumed() {
    this.isBuffering = false;
    appendOp(5);
  }

  @Override
  public final void onSizeChanged(int width, int height) {
    this.videoNetworkType = getNetworkType();
    this.hasVideoSize = true;
    this.videoWidth = width;
    this.videoHeight = height;
    appendOp(7);
  }

  @Override
  public final void onEnded() {
    appendOp(6);
  }

  @Override
  public final void onStalled() {
    appendOp(10);
  }

  @Override
  public final void onDataChanged(String mediaType) {
    this.type = mediaType;
  }

  @Override
  public final void onError(String httpStatus) {
    this.host = httpStatus;
    this.hostTime = ((int)(System.currentTimeMillis() - this.startMillis) / 100);
  }

  static int getNetworkType() {
    // -1 means no connection; -2, set by reset, means never measured and keeps nt out of the
    // report.
    return NetworkConfig.getInstance().getConnectionState() == 0 ? -1 : NetworkConfig.getInstance().getNetworkType();
  }

  @Override
  public final void onVolumeChanged(int op) {
    // Only remembered here; the next appendOp with the same number uses the alternate code.
    this.pendingOp = op;
  }

  @Override
  public final void onPrepared() {
    appendOp(1);
  }

  @Override
  public final void onMediaInfo(PlayerType playerType) {
    this.videoType = playerType;
  }

  @Override
  public final void onClose() {
    this.playerState = 1;
  }

  @Override
  public final void onRateChanged(int retries) {
    this.retryCount = retries;
  }

  @Override
  public final void onReset() {
    appendOp(9);
  }

  @Override
  public final void onRelease() {
    this.handler.sendEmptyMessage(2);
  }
}
