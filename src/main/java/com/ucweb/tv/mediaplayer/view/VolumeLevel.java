/*
 * Three volume states for an indicator, from large down to muted.
 */
package com.ucweb.tv.mediaplayer.view;

enum VolumeLevel {
  Volume_Large, 
  Volume_Small, 
  Volume_Mute, 
}
