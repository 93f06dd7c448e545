/*
 * A black FrameLayout that hosts the video and follows the owning wrapper's state. refreshSurface
 * places the child surface and steers the player into or out of fullscreen. While the owner is
 * attached, the container pins itself at full size to the web view's scroll offset, consumes
 * touches, and passes size changes to the player.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.MelvaLor.webkit.ScrollListener;
import com.MelvaLor.webkit.WebViewEx;

final class VideoContainer extends FrameLayout
  implements View.OnTouchListener, ScrollListener
{
  final VideoViewWrapperImpl owner;
  private AbsoluteLayout.LayoutParams layoutParams;

  VideoContainer(VideoViewWrapperImpl paramVideoViewWrapperImpl, Context paramContext)
  {
    super(paramContext);
    this.owner = paramVideoViewWrapperImpl;
    setOnTouchListener(this);
    // Opaque black behind the video.
    setBackgroundColor(Color.BLACK);
    setWillNotDraw(true);
  }

  // Pushes the owner's layout to its surface and tells the player whether it is shown.
  final void refreshSurface() {
    if (this.owner.childView != null) {
      // When the video should not be shown, the surface is parked at a 2x1 rect at -1,-1 rather
      // than at the owner's layout.
      if (this.owner.shouldShow())
        this.owner.webViewCore.updateSurface(this.owner.childView, this.owner.layout.x, this.owner.layout.y, this.owner.layout.width, this.owner.layout.height);
      else
        this.owner.webViewCore.updateSurface(this.owner.childView, -1, -1, 2, 1);
    }
    if (this.owner.player != null) {
      // Cases are tried in order: shown leads to enterFullScreen, otherwise attached leads to
      // onError, otherwise a hidden parent or video leads to exitFullScreen. When only viewVisible
      // is false and the owner is not attached, the player gets no call.
      if (this.owner.shouldShow())
        this.owner.player.enterFullScreen();
      else if (this.owner.attached)
        this.owner.player.onError();
      else if ((!this.owner.parentVisible) || (!this.owner.videoVisible))
        this.owner.player.exitFullScreen();
    }
  }

  /**
   * Pins the container at the scroll offset, filling the parent. It writes
   * only when a value differs, so repeated scrolls to the same offset cause no relayout.
   */
  private void moveTo(int x, int y) {
    // layoutParams stays null until AbsoluteLayout params arrive through setLayoutParams, so
    // moveTo does nothing before that.
    if ((this.layoutParams != null) && (((this.layoutParams.x != x) || (this.layoutParams.y != y) || (this.layoutParams.width != -1) || (this.layoutParams.height != -1)))) {
      this.layoutParams.x = x;
      this.layoutParams.y = y;
      this.layoutParams.width = AbsoluteLayout.LayoutParams.MATCH_PARENT;
      this.layoutParams.height = AbsoluteLayout.LayoutParams.MATCH_PARENT;
      super.setLayoutParams(this.layoutParams);
    }
  }

  final void attach() {
    // The owner sets attached before calling this, so the container subscribes to scrolling and
    // jumps to the current offset at once, rather than waiting for the first scroll.
    if (this.owner.attached) {
      WebViewEx localWebViewEx = (WebViewEx)this.owner.webViewCore.getWebView();
      localWebViewEx.setScrollListener(this);
      moveTo(localWebViewEx.getScrollX(), localWebViewEx.getScrollY());
    }
  }

  final void detach() {
    ((WebViewEx)this.owner.webViewCore.getWebView()).removeScrollListener();
  }

  @Override
  public final void onScrolled(int paramInt1, int paramInt2) {
    if (this.owner.attached)
      moveTo(paramInt1, paramInt2);
  }

  @Override
  public final void setLayoutParams(ViewGroup.LayoutParams paramLayoutParams)
  {
    // Params of any other type leave the stored AbsoluteLayout params in place. While attached,
    // the passed params are then not applied; only the scroll-pinned position is.
    if ((paramLayoutParams instanceof AbsoluteLayout.LayoutParams))
      this.layoutParams = ((AbsoluteLayout.LayoutParams)paramLayoutParams);
    if ((this.layoutParams != null) && (this.owner.attached)) {
      WebViewEx localWebViewEx = (WebViewEx)this.owner.webViewCore.getWebView();
      if (localWebViewEx != null) {
        moveTo(localWebViewEx.getScrollX(), localWebViewEx.getScrollY());
      }
    } else {
      super.setLayoutParams(paramLayoutParams);
    }
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
    // Returning true consumes every touch while attached; otherwise touches pass through to the
    // views below.
    return this.owner.attached;
  }

  @Override
  protected final void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    // CameraVideoView uses these sizes to refit its surface.
    if (this.owner.player != null)
      this.owner.player.setViewRect(paramInt1, paramInt2, paramInt3, paramInt4);
  }
}
