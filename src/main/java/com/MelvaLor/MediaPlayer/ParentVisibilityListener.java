/*
 * Passes host visibility and activity lifecycle events to the owning VideoViewWrapperImpl. A
 * visibility change is stored in parentVisible before the container refresh, so shouldShow sees
 * the new value. Hiding the parent and pausing the activity both report a pause, but only when a
 * player exists and canPause is true. Resume only logs.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

import com.MelvaLor.ucflags.FlaggedLog;
import com.MelvaLor.webkit.FullscreenCallback;

public final class ParentVisibilityListener
  implements FullscreenCallback
{
  final VideoViewWrapperImpl owner;

  public ParentVisibilityListener(VideoViewWrapperImpl paramVideoViewWrapperImpl)
  {
    this.owner = paramVideoViewWrapperImpl;
  }

  @Override
  public final View getView() {
    return this.owner.webViewCore.getWebView();
  }

  @Override
  public final void onParentVisibilityChanged(boolean paramBoolean) {
    if (FlaggedLog.isEnabled()) {
      FlaggedLog.log("VideoView.Wrapper", "onParentVisibilityChanged " + paramBoolean);
    } else {
      String localString = "onParentVisibilityChanged " + paramBoolean;
    }
    this.owner.parentVisible = paramBoolean;
    if ((!paramBoolean) && (this.owner.player != null) && (this.owner.player.canPause()))
      this.owner.notifyPaused();
    // The refresh runs for both shown and hidden parents, so the surface is parked or restored
    // either way.
    this.owner.container.refreshSurface();
  }

  @Override
  public final void onActivityPause() {
    if (FlaggedLog.isEnabled())
      FlaggedLog.log("VideoView.Wrapper", "onActivityPause");
    if ((this.owner.player != null) && (this.owner.player.canPause()))
      this.owner.notifyPaused();
  }

  @Override
  public final void onActivityResume() {
    if (FlaggedLog.isEnabled())
      FlaggedLog.log("VideoView.Wrapper", "onActivityResume");
  }
}
