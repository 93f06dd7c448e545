package com.MelvaLor.MediaPlayer;

import com.MelvaLor.media.MediaBackend;
import com.MelvaLor.media.PlayerType;

/**
 * Receives player lifecycle, media and progress events. Implementations must handle every
 * callback, since the interface has no defaults.
 */
public abstract interface MediaPlayerListener
{
  public abstract void onTitleChanged(String paramString);

  public abstract void onPaused();

  public abstract void onResumed();

  public abstract void onCompletion();

  public abstract void onStopped();

  public abstract void onError(String paramString);

  public abstract void onReset();

  public abstract void onSourceChanged(MediaBackend paramMediaBackend);

  public abstract void onRateChanged(int paramInt);

  public abstract void onDataChanged(String paramString);

  public abstract void onUrlChanged(String paramString);

  public abstract void onSizeChanged(int paramInt1, int paramInt2);

  public abstract void onBufferingChanged(int paramInt);

  public abstract void onProgress(int paramInt);

  public abstract void onMediaInfo(PlayerType paramPlayerType);

  public abstract void onStalled();

  public abstract void onVolumeChanged(int paramInt);

  public abstract void onEnded();

  public abstract void onSeek(int paramInt);

  public abstract void onPrepared();

  public abstract void onRelease();

  public abstract void onClose();
}
