/*
 * Plays a frame-by-frame image animation driven by a Transition. Frame drawable ids and per-frame
 * durations are supplied as a pair. Each update then walks forward through the frames until their
 * summed durations reach the current position, and shows the frame it reached on the view's image
 * view. The image is shown on start and is hidden and cleared on any state change. The frame index
 * and the accumulated duration only grow until resetFrame sets them back.
 */
package com.ucweb.tv.mediaplayer.view;

import android.view.View;

import com.ucweb.tv.ui.theme.TvTheme;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

public final class PlayerAnimationFrames extends TransitionListener {
  private int frameIndex;
  private int elapsedDuration;
  private int[] frameDrawables;
  private int[] frameDurations;
  final PlayerAnimationView view;
  
  public PlayerAnimationFrames(final PlayerAnimationView view) {
    super();
    this.frameIndex = -1;
    this.elapsedDuration = 0;
    this.view = view;
  }
  
  /**
   * The two arrays must be parallel: onUpdate reads a duration with the same index it uses for a
   * drawable, so frameDurations needs at least as many entries as frameDrawables. Both arrays stay
   * null until this is called.
   */
  public final void setFrameData(final IntArrayPair p) {
    this.frameDrawables = p.getFirst();
    this.frameDurations = p.getSecond();
  }
  
  /**
   * Advances to the frame whose accumulated duration covers the current position.
   */
  @Override
  public final void onUpdate(final Transition transition) {
    // The target time is the transition value multiplied by its position and truncated to a long.
    final long position = (long) (transition.getValue() * transition.getPosition());
    int index = frameIndex;
    // Frames move only forward and never past the last one. Example with durations {100,100,100},
    // starting at index -1 and elapsed 0, at position 150: the loop steps to index 0 (elapsed
    // 100), then to index 1 (elapsed 200), and stops.
    while ( elapsedDuration < position && index < frameDrawables.length - 1 ) {
      index++;
      elapsedDuration += frameDurations[index];
    }
    // The drawable is looked up and set only when the frame index actually changed, not on every
    // update.
    if ( frameIndex != index ) {
      frameIndex = index;
      view.imageView.setImageDrawable(TvTheme.getTheme().getDrawable(frameDrawables[frameIndex], -1, -1));
    }
  }
  
  @Override
  public final void onStart() {
    view.imageView.setVisibility(View.VISIBLE);
  }
  
  @Override
  public final void onStateChanged(final Transition transition, final boolean isRunning) {
    view.imageView.setVisibility(View.INVISIBLE);
    view.imageView.setImageDrawable(null);
  }
  
  /**
   * Rewinds to the state set by the constructor so the next onUpdate starts from the first frame
   * again.
   */
  public final void resetFrame() {
    frameIndex = -1;
    elapsedDuration = 0;
  }
  
  public final int[] getFrameDurations() {
    return frameDurations;
  }
}
