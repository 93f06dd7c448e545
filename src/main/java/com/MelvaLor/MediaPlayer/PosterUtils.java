package com.MelvaLor.MediaPlayer;

import android.view.View;

/**
 * Shows and hides a video's picture (its surface, or the poster shown before playback). A hidden
 * surface view gives up its surface.
 */
final class PosterUtils
{
  static void show(View paramView) {
    if (paramView != null)
      paramView.setVisibility(View.VISIBLE);
  }

  static void hide(View paramView) {
    if (paramView != null)
      paramView.setVisibility(View.INVISIBLE);
  }
}
