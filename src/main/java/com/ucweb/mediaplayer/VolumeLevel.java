/*
 * Three volume levels: large, small and muted.
 */
package com.ucweb.mediaplayer;

public enum VolumeLevel {
    Volume_Large,
    Volume_Small,
    Volume_Mute;
}
