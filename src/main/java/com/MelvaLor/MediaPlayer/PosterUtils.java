package com.MelvaLor.MediaPlayer;

import android.view.View;

/**
 * Shows and hides a video's picture (its surface, or the poster shown before playback). A hidden
 * surface view gives up its surface.
 */
final class PosterUtils
{
  static void show(View view) {
    if (view != null)
      view.setVisibility(View.VISIBLE);
  }

  static void hide(View view) {
    if (view != null)
      view.setVisibility(View.INVISIBLE);
  }
}
