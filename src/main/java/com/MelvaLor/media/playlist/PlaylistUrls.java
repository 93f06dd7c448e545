package com.MelvaLor.media.playlist;

import java.util.Locale;

/**
 * Tells M3U8 playlist URLs from other media URLs.
 */
public final class PlaylistUrls {
    /** A URL whose path ends in .m3u8 or .m3u. */
    public static boolean isPlaylistUrl(String url) {
        if (url == null) {
            return false;
        }
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        path = path.toLowerCase(Locale.US);
        return path.endsWith(".m3u8") || path.endsWith(".m3u");
    }

    /** A URL that names an M3U8 stream elsewhere than at the end of its path, e.g. in its query. */
    public static boolean isPlaylistStreamUrl(String url) {
        return url != null && !isPlaylistUrl(url) && url.toLowerCase(Locale.US).contains(".m3u8");
    }
}
