package com.MelvaLor.media.playlist;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;

/**
 * Reads an M3U8 playlist. A variant (master) list gives the URL of its first stream, the default
 * one; a media list gives its segments and whether it ends (#EXT-X-ENDLIST) or is live.
 */
public final class PlaylistParser {
    /** Parses a playlist fetched from uri; null when the text is empty or not an M3U8 list. */
    public PlaylistModel parse(Reader reader, String uri) throws IOException {
        PlaylistModel.Details details = new PlaylistModel.Details();
        if (!read(reader, uri, details)) {
            return null;
        }
        return new PlaylistModel(reader, details);
    }

    /** Parses the media list that a variant list named into that list's details. */
    public void parse(Reader reader, String uri, PlaylistModel.Details details) throws IOException {
        details.isMedia = false;
        details.ended = false;
        details.durationMillis = 0;
        details.segmentDurations.clear();
        read(reader, uri, details);
    }

    private static boolean read(Reader reader, String uri, PlaylistModel.Details details) throws IOException {
        BufferedReader in = new BufferedReader(reader);
        boolean header = false;
        boolean streamFollows = false;
        long segmentMillis = -1;
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.length() == 0) {
                continue;
            }
            if (!header) {
                if (!line.startsWith("#EXTM3U")) {
                    return false;
                }
                header = true;
            } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                streamFollows = true;
            } else if (line.startsWith("#EXTINF:")) {
                segmentMillis = parseDurationMillis(line.substring(8));
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                details.ended = true;
            } else if (!line.startsWith("#")) {
                if (streamFollows) {
                    // The first stream of a variant list is its default one.
                    details.subPlaylistUrl = resolve(uri, line);
                    details.isMedia = false;
                    return true;
                } else if (segmentMillis >= 0) {
                    details.segmentDurations.add(segmentMillis);
                    details.durationMillis += segmentMillis;
                    segmentMillis = -1;
                }
            }
        }
        if (!header) {
            return false;
        }
        details.isMedia = true;
        details.subPlaylistUrl = uri;
        return true;
    }

    /** "9.009," or "10" gives 9009 or 10000 ms; a bad value counts as 0. */
    private static long parseDurationMillis(String value) {
        int comma = value.indexOf(',');
        if (comma >= 0) {
            value = value.substring(0, comma);
        }
        try {
            return Math.round(Double.parseDouble(value.trim()) * 1000.0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String resolve(String base, String ref) {
        try {
            return URI.create(base).resolve(ref).toString();
        } catch (IllegalArgumentException e) {
            return ref;
        }
    }
}
