/*
 * Declares the callbacks a media player reports through: playback changes (paused, resumed,
 * stopped, completion, ended), errors, and changes to title, source, URL, data, size, rate and
 * volume. It also covers buffering, progress, seek and stall events and lifecycle steps from
 * prepared to release and close. Only the declarations are here, so implementers decide how to
 * react.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.media.MediaBackend;
import com.MelvaLor.media.PlayerType;

public abstract interface MediaPlayerListener
{
  public abstract void onTitleChanged(String title);

  public abstract void onPaused();

  public abstract void onResumed();

  public abstract void onCompletion();

  public abstract void onStopped();

  public abstract void onError(String httpStatus);

  public abstract void onReset();

  public abstract void onSourceChanged(MediaBackend mediaBackend);

  public abstract void onRateChanged(int retries);

  public abstract void onDataChanged(String mediaType);

  public abstract void onUrlChanged(String sourceUrl);

  public abstract void onSizeChanged(int width, int height);

  public abstract void onBufferingChanged(int durationMs);

  public abstract void onProgress(int position);

  public abstract void onMediaInfo(PlayerType playerType);

  public abstract void onStalled();

  public abstract void onVolumeChanged(int op);

  public abstract void onEnded();

  public abstract void onSeek(int what);

  public abstract void onPrepared();

  public abstract void onRelease();

  public abstract void onClose();
}
