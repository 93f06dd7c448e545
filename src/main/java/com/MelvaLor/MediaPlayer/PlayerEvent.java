package com.MelvaLor.MediaPlayer;

/**
 * The poster image that the page hands to a player through setEventListener: the encoded image
 * bytes and the size given by the page.
 */
public final class PlayerEvent {
  public byte[] data;
  public int width;
  public int height;
}
