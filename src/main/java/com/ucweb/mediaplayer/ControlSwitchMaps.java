/*
 * Holds lookup tables from enum ordinals to small case numbers: Volume_Large, Volume_Small and
 * Volume_Mute map to 1, 2 and 3, and Play and Pause to 1 and 2.
 */
package com.ucweb.mediaplayer;

final class ControlSwitchMaps {
    static final int[] volumeStateMap = new int[VolumeLevel.values().length];
    static final int[] playbackStateMap;

    static {
        // Each entry sits in its own try, so a constant missing at run time leaves its slot at 0
        // instead of failing class loading.
        try {
            volumeStateMap[VolumeLevel.Volume_Large.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            volumeStateMap[VolumeLevel.Volume_Small.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            volumeStateMap[VolumeLevel.Volume_Mute.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        playbackStateMap = new int[PlaybackState.values().length];
        try {
            playbackStateMap[PlaybackState.Play.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            playbackStateMap[PlaybackState.Pause.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
