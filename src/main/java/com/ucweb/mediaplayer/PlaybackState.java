package com.ucweb.mediaplayer;

/**
 * Two playback states: playing and paused.
 */
public enum PlaybackState {
    Play,
    Pause;
}
