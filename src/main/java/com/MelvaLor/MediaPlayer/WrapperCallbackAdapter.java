/*
 * Forwards player callbacks for completion, errors, video size changes and buffering updates to
 * the owning wrapper's webkit proxy, passing every argument unchanged. The wrapper gives its
 * single instance to each player it builds.
 */
package com.MelvaLor.MediaPlayer;

final class WrapperCallbackAdapter
  implements VideoCallback
{
  final VideoViewWrapperImpl owner;

  WrapperCallbackAdapter(VideoViewWrapperImpl paramVideoViewWrapperImpl)
  {
    this.owner = paramVideoViewWrapperImpl;
  }

  @Override
  public final void onCompletion() {
    this.owner.proxy.notifyCompletion();
  }

  @Override
  public final void onError() {
    this.owner.proxy.notifyError();
  }

  @Override
  public final void onVideoSizeChanged(int paramInt1, int paramInt2, int paramInt3) {
    this.owner.proxy.notifyVideoSizeChanged(paramInt1, paramInt2, paramInt3);
  }

  @Override
  public final void onBufferingUpdate(int paramInt) {
    this.owner.proxy.notifyBufferingUpdate(paramInt);
  }
}
