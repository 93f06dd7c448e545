package com.MelvaLor.MediaPlayer;

import android.view.View;

import com.MelvaLor.camera.Frame;

/**
 * Controls one page video. NullVideoViewWrapper implements every method as a trace. In
 * VideoViewWrapperImpl, initContainer must precede setUrl and the surface calls.
 */
public abstract interface VideoViewWrapper
{
  public abstract void setUrl(String url);

  public abstract void play();

  public abstract void pause();

  public abstract void prepare();

  public abstract void seekTo(int position);

  public abstract void stop();

  public abstract void setEventListener(PlayerEvent eventListener);

  public abstract Frame getFrame();

  public abstract void resetSurface();

  public abstract void initContainer();

  public abstract void setVideoVisible(boolean visible);

  public abstract void attachSurface(ViewInfo viewInfo);

  public abstract void updateSurface(ViewInfo viewInfo);

  public abstract void destroy();

  public abstract boolean exitFullScreen();

  public abstract View getView();

  public abstract void setViewVisible(boolean visible);

  /** Called by PlayerViewManager when another wrapper becomes the current one. */
  public abstract void deactivate();

  /** PlayerViewManager turns off the wrappers that share the current wrapper's View. */
  public abstract void setEnabled(boolean enabled);
}
