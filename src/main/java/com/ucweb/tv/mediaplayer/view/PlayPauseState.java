/*
 * Two states a play/pause control can show.
 */
package com.ucweb.tv.mediaplayer.view;

enum PlayPauseState {
  Play, 
  Pause, 
}
