package com.MelvaLor.media.resolver;

import com.MelvaLor.media.playlist.PlaylistUrls;

/**
 * The sources that are resolved before playback: M3U8 playlists, which ResolverAssistant fetches
 * and parses.
 */
public final class ResolverRegistry {
    public static boolean isSupported(String url) {
        return PlaylistUrls.isPlaylistUrl(url) || PlaylistUrls.isPlaylistStreamUrl(url);
    }
}
