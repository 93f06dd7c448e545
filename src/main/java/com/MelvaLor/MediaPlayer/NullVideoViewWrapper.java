/*
 * A VideoViewWrapper that plays nothing: each operation only writes a trace under
 * H5Video.VideoViewWrapperNullImpl and adds its argument as detail where one is given. prepare
 * does not trace, and the query methods return null or false.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;
import android.widget.Toast;

import com.MelvaLor.camera.Frame;
import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.utils.Tracer;
import com.MelvaLor.webkit.WebViewCore;

final class NullVideoViewWrapper
  implements VideoViewWrapper
{
  @Override
  public final void setUrl(String url)
  {
    Tracer.traceWithDetail("H5Video.VideoViewWrapperNullImpl", url);
  }

  @Override
  public final void play() {
    Tracer.trace("H5Video.VideoViewWrapperNullImpl");
  }

  @Override
  public final void pause() {
    Tracer.trace("H5Video.VideoViewWrapperNullImpl");
  }

  @Override
  public final void prepare()
  {
  }

  @Override
  public final void seekTo(int position) {
    Tracer.traceWithDetail("H5Video.VideoViewWrapperNullImpl", String.valueOf(position));
  }

  @Override
  public final void stop() {
    Tracer.trace("H5Video.VideoViewWrapperNullImpl");
  }

  @Override
  public final void setEventListener(PlayerEvent eventListener) {
    Tracer.trace("H5Video.VideoViewWrapperNullImpl");
  }

  @Override
  public final Frame getFrame() {
    Tracer.trace("H5Video.VideoViewWrapperNullImpl");
    return null;
  }

  @Override
  public final void resetSurface() {
    Tracer.trace("H5Video.VideoViewWrapperNullImpl");
  }

  @Override
  public final void initContainer() {
    Tracer.trace("H5Video.VideoViewWrapperNullImpl");
  }

  @Override
  public final void setVideoVisible(boolean visible) {
    Tracer.traceWithDetail("H5Video.VideoViewWrapperNullImpl", String.valueOf(visible));
  }

  @Override
  public final void attachSurface(ViewInfo viewInfo) {
    // viewInfo.toString() is called directly, so a null ViewInfo throws NullPointerException here
    // and in updateSurface.
    Tracer.traceWithDetail("H5Video.VideoViewWrapperNullImpl", viewInfo.toString());
  }

  @Override
  public final void updateSurface(ViewInfo viewInfo) {
    Tracer.traceWithDetail("H5Video.VideoViewWrapperNullImpl", viewInfo.toString());
  }

  @Override
  public final void destroy() {
    Tracer.trace("H5Video.VideoViewWrapperNullImpl");
  }

  @Override
  public final boolean exitFullScreen() {
    // Returning false reports that no fullscreen state was left, so callers skip any exit
    // handling.
    Tracer.trace("H5Video.VideoViewWrapperNullImpl");
    return false;
  }

  @Override
  public final View getView() {
    Tracer.trace("H5Video.VideoViewWrapperNullImpl");
    // There is no host view, so callers must cope with null.
    return null;
  }

  @Override
  public final void setViewVisible(boolean visible) {
    Tracer.trace("H5Video.VideoViewWrapperNullImpl");
  }

  @Override
  public final void deactivate() {
    Tracer.trace("H5Video.VideoViewWrapperNullImpl");
  }

  @Override
  public final void setEnabled(boolean enabled) {
    Tracer.traceWithDetail("H5Video.VideoViewWrapperNullImpl", String.valueOf(enabled));
  }

  /**
   * The WebViewCore is used only to get a Context for the toast; nothing keeps a reference to it.
   */
  NullVideoViewWrapper(WebViewCore webViewCore) {
    // When the feature preference is on, creating this shows a short toast.
    if (WebPreference.isFeatureEnabled())
      Toast.makeText(webViewCore.getContext(), "VideoViewNULL", Toast.LENGTH_SHORT).show();
    // The trace is written whether or not the toast is shown.
    Tracer.trace("H5Video.VideoViewWrapperNullImpl");
  }
}
