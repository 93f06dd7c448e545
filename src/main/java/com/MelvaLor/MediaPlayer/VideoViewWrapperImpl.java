package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.view.View;

import com.MelvaLor.camera.Frame;
import com.MelvaLor.camera.Util;
import com.MelvaLor.ucflags.FlaggedLog;
import com.MelvaLor.utils.FileUtils;
import com.MelvaLor.webkit.FullscreenCallback;
import com.MelvaLor.webkit.ViewManager;
import com.MelvaLor.webkit.VisibilityMonitor;
import com.MelvaLor.webkit.WebEventListener;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WebViewCore;

/**
 * Wraps one page video. It creates the player lazily on the first URL and keeps the surface
 * layout. Three visibility flags decide whether the video is shown.
 */
final class VideoViewWrapperImpl implements VideoViewWrapper
{
  ViewInfo layout = new ViewInfo();
  VideoPlayer player;
  WebViewCore webViewCore;
  AnyMsg2WebkitProxy proxy;
  FullscreenCallback parentListener;
  VideoContainer container;
  ViewManager.ChildView childView;
  String url;
  private static String[] hostSuffixes = { ".facebook.com/" };

  /**
   * Keeps the surface shown while the video itself is hidden. Only pause() and stop() clear it.
   */
  boolean wantsResume = false;

  boolean videoVisible = true;

  boolean viewVisible = true;

  /**
   * Starts false, so nothing shows until attachSurface reads the parent's visibility or the
   * listener reports it.
   */
  boolean parentVisible = false;

  /**
   * True only between enterFullScreen and exitFullScreen. VideoContainer checks it to follow
   * scrolling and consume touches.
   */
  boolean attached = false;
  private PlayerDispatcher controller = null;
  private MediaControlBridge controlBridge = null;
  /**
   * A listener given before a player exists waits here. The next setUrl that has a player hands it
   * over.
   */
  PlayerEvent pendingListener;
  private VideoCallback callback = new WrapperCallbackAdapter(this);

  VideoViewWrapperImpl(WebViewCore paramWebViewCore, AnyMsg2WebkitProxy paramAnyMsg2WebkitProxy)
  {
    this.webViewCore = paramWebViewCore;
    this.proxy = paramAnyMsg2WebkitProxy;
  }

  private boolean hasWebView() {
    if (this.webViewCore.getWebView() != null) {
      return true;
    }
    return false;
  }

  /**
   * Does nothing without a WebView. initContainer must run first, because the container is passed
   * to the player and refreshed here.
   */
  @Override
  public final void setUrl(String paramString) {
    WebView localWebView = this.webViewCore.getWebView();
    if (localWebView != null) {
      VideoSource localVideoSource = new VideoSource(localWebView, paramString);
      if (this.player == null) {
        if (Util.isMediaStream(paramString)) {
          // Media streams need SDK 8 or later. Below that no player is created and a queued
          // listener stays queued.
          if (FileUtils.getSdkVersion() < 8)
            return;
          VideoContainer localVideoContainer2 = this.container;
          VideoCallback localVideoCallback1 = this.callback;
          this.player = new CameraVideoView(localVideoContainer2, localVideoCallback1);
        } else {
          WebViewCore localWebViewCore = this.webViewCore;
          VideoContainer localVideoContainer1 = this.container;
          // The bridge and dispatcher are created once and reused for every later player.
          if (this.controlBridge == null)
            this.controlBridge = new MediaControlBridge(this);
          if (this.controller == null) {
            WebEventListener localWebEventListener = PosterUtils.getWebEventListener(this.webViewCore);
            Context localContext = this.webViewCore.getContext();
            PlayerFactory localPlayerFactory = new PlayerFactory(localContext, localWebEventListener);
            this.controller = new PlayerDispatcher(localPlayerFactory);
          }
          PlayerDispatcher localPlayerDispatcher = this.controller;
          VideoCallback localVideoCallback2 = this.callback;
          this.player = new VideoView2(localWebViewCore, localVideoContainer1, localPlayerDispatcher, localVideoCallback2);
          if (this.controller != null) {
            this.controller.setControl(this.controlBridge);
            this.controller.attachView(localVideoContainer1);
            this.controller.releasePlayer();
          }
        }
        this.url = paramString;
        this.player.setOverlay(localVideoSource);
        if ((this.player instanceof CameraVideoView))
          this.proxy.notifyPlay();
      }
      else if (!this.url.equals(paramString)) {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("reset url from \"").append(this.url).append("\" to \"").append(paramString).append("\"");
        this.url = paramString;

        this.player.setOverlay(localVideoSource);
      }
      if ((this.player != null) && (this.pendingListener != null)) {
        this.player.setEventListener(this.pendingListener);
        this.pendingListener = null;
      }
      this.container.refreshSurface();
    }
  }

  /**
   * Starts only if the player reports buffering, shouldShow holds and the activity is not paused.
   * Every other path reports a pause, so the page's state matches.
   */
  @Override
  public final void play() {
    FlaggedLog.log("VideoView.Wrapper", "start, video visible " + shouldShow());
    if ((this.player != null) && (this.player.isBuffering())) {
      // A hidden but prepared video sets wantsResume. This makes shouldShow true even though
      // videoVisible is false.
      if ((!this.videoVisible) && (this.player.isPrepared())) {
        this.wantsResume = true;
        this.container.refreshSurface();
      }
      if ((shouldShow()) && (!VisibilityMonitor.isPaused())) {
        enterFullScreen();
        this.player.start();
      } else {
        notifyPaused();
      }
    } else {
      notifyPaused();
    }
  }

  final void notifyPaused() {
    this.proxy.notifyPause();
    this.proxy.notifyStateChanged();
    if (this.player != null) {
      VideoPlayer localVideoPlayer = this.player;
    }
  }

  @Override
  public final void pause() {
    if (this.player != null) {
      this.player.pause();
      if (this.wantsResume) {
        this.wantsResume = false;
        this.container.refreshSurface();
      }
    }
  }

  /**
   * Unlike the other controls, this does not check for a player. Call it only after setUrl has
   * created one.
   */
  @Override
  public final void prepare()
  {
    this.player.prepareAsync();
  }

  @Override
  public final void seekTo(int paramInt) {
    if (this.player != null)
      this.player.seekTo(paramInt);
  }

  @Override
  public final void stop()
  {
    if (this.player != null) {
      this.player.stop();
      // Clearing wantsResume before the refresh lets the surface hide again if the video is not
      // visible.
      if (this.wantsResume) {
        this.wantsResume = false;
        this.container.refreshSurface();
      }
    }
  }

  @Override
  public final void setEventListener(PlayerEvent paramPlayerEvent)
  {
    if (this.player != null)
      this.player.setEventListener(paramPlayerEvent);
    else
      this.pendingListener = paramPlayerEvent;
  }

  @Override
  public final Frame getFrame()
  {
    if (this.player == null)
      return null;
    return this.player.getFrame();
  }

  @Override
  public final void resetSurface() {
    if (this.player != null)
      this.player.resetSurface();
  }

  @Override
  public final void initContainer() {
    this.container = new VideoContainer(this, this.webViewCore.getContext());
  }

  @Override
  public final void setVideoVisible(boolean paramBoolean)
  {
    // Hiding the video leaves full screen before the surface is refreshed.
    this.videoVisible = paramBoolean;
    if ((!paramBoolean) && (this.attached))
      exitFullScreen();
    this.container.refreshSurface();
  }

  private void applyLayout(ViewInfo paramViewInfo) {
    this.layout.copyFrom(paramViewInfo);
    // An invisible layout becomes a 2x1 rectangle at the origin, never a zero size.
    if (!this.layout.isVisible()) {
      this.layout.x = 0;
      this.layout.y = 0;
      this.layout.width = 2;
      this.layout.height = 1;
    }
  }

  @Override
  public final void attachSurface(ViewInfo paramViewInfo) {
    if (hasWebView()) {
      this.container.setVisibility(View.VISIBLE);
      applyLayout(paramViewInfo);
      this.childView = this.webViewCore.addSurface(this.container, this.layout.x, this.layout.y, this.layout.width, this.layout.height);
      // The listener is created once and re-added on each attach.
      PlayerViewManager.register(this);
      if (this.parentListener == null)
        this.parentListener = new ParentVisibilityListener(this);
      VisibilityMonitor.addCallback(this.parentListener);
      WebView localWebView = this.webViewCore.getWebView();
      // Seeded here so shouldShow is correct before the first visibility callback.
      if (localWebView != null)
        this.parentVisible = localWebView.isParentVisible();
    }
  }

  @Override
  public final void updateSurface(ViewInfo paramViewInfo) {
    // Ignored until attachSurface has created the child view.
    if ((hasWebView()) && (this.childView != null)) {
      applyLayout(paramViewInfo);
      this.container.refreshSurface();
      if (this.player != null)
        this.player.onBackground();
    }
  }

  /**
   * Leaves full screen before the surface is destroyed. A repeated call skips whatever is already
   * released, except the player reset.
   */
  @Override
  public final void destroy() {
    exitFullScreen();
    if (this.player != null)
      this.player.reset();
    if (this.childView != null) {
      PlayerViewManager.unregister(this);
      if (hasWebView())
        this.webViewCore.destroySurface(this.childView);
      this.childView = null;
    }
    if (this.parentListener != null) {
      VisibilityMonitor.removeCallback(this.parentListener);
      this.parentListener = null;
    }
  }

  @Override
  public final View getView() {
    return this.webViewCore.getWebView();
  }

  @Override
  public final void setViewVisible(boolean paramBoolean) {
    this.viewVisible = paramBoolean;
    if (!paramBoolean)
      notifyPaused();
    this.container.refreshSurface();
  }

  /** The current wrapper is the one in full screen, so another becoming current ends this one's. */
  @Override
  public final void deactivate() {
    exitFullScreen();
  }

  /** A wrapper on the current wrapper's View is hidden while that one is in full screen. */
  @Override
  public final void setEnabled(boolean enabled) {
    setViewVisible(enabled);
  }

  /**
   * Example: videoVisible false, wantsResume true, parent and view visible gives true. Any one of
   * parentVisible or viewVisible false gives false.
   */
  final boolean shouldShow()
  {
    return ((this.videoVisible) || (this.wantsResume)) && (this.parentVisible) && (this.viewVisible);
  }

  final void enterFullScreen() {
    if ((!this.attached) && (shouldShow())) {
      WebEventListener localWebEventListener = PosterUtils.getWebEventListener(this.webViewCore);
      if (localWebEventListener != null) {
        // Set before container.attach(), which does nothing unless attached is already true.
        this.attached = true;
        PlayerViewManager.activate(this);
        localWebEventListener.setFullScreen(true);
        this.container.attach();
        this.player.onPauseHost();
      }
    }
  }

  /**
   * Returns true only when it actually left full screen. It also returns false when no event
   * listener is available.
   */
  @Override
  public final boolean exitFullScreen() {
    boolean exited = false;
    if (this.attached) {
      WebEventListener localWebEventListener = PosterUtils.getWebEventListener(this.webViewCore);
      if (localWebEventListener != null) {
        notifyPaused();
        this.attached = false;
        this.container.detach();
        localWebEventListener.setFullScreen(false);
        PlayerViewManager.deactivate();
        this.player.onResumeHost();
        exited = true;
      }
    }
    return exited;
  }
}
