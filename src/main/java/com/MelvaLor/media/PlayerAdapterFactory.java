/*
 * Wraps a Vitamio or system player in the matching MediaBackend adapter; each call returns a new
 * adapter.
 */
package com.MelvaLor.media;

public final class PlayerAdapterFactory {
    public static MediaBackend wrapVitamioPlayer(final io.vov.vitamio.MediaPlayer player) {
        return new VitamioPlayerAdapter(player);
    }
    
    public static MediaBackend wrapSystemPlayer(final android.media.MediaPlayer player) {
        return new SystemPlayerAdapter(player);
    }
}
