package com.MelvaLor.media.playlist;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

/**
 * A parsed M3U8 playlist and the positions a player may take in it. A live list (one without
 * #EXT-X-ENDLIST) has no fixed length, so positions in it are not mapped.
 */
public final class PlaylistModel {
    /** What the list holds. */
    public static final class Details {
        /** A media list of segments; false for a variant list. */
        public boolean isMedia;
        /** The media list to play: the variant's default stream, or the media list itself. */
        public String subPlaylistUrl;
        /** Sum of the segment durations. */
        public long durationMillis;
        boolean ended;
        final ArrayList<Long> segmentDurations = new ArrayList<Long>();
    }

    public Details details;
    private Reader reader;

    PlaylistModel(Reader reader, Details details) {
        this.reader = reader;
        this.details = details;
    }

    /** Closes the text the list was read from. */
    public void close() {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
            reader = null;
        }
    }

    public boolean isLive() {
        return details != null && details.isMedia && !details.ended;
    }

    /** A player that reports 0 for the stream's length gets the list's duration instead. */
    public int adjustPosition(int position) {
        return position > 0 || details == null ? position : (int) details.durationMillis;
    }

    /** The position the player reports, kept within the list. */
    public int getSeekPosition(int position) {
        return clamp(position);
    }

    /** Keeps a seek target within the list. */
    public int clampSeekPosition(int position) {
        return clamp(position);
    }

    /** The list keeps no seek of its own, so there is nothing to drop. */
    public void cancel() {
    }

    private int clamp(int position) {
        if (position < 0) {
            return 0;
        }
        if (details != null && !isLive() && details.durationMillis > 0 && position > details.durationMillis) {
            return (int) details.durationMillis;
        }
        return position;
    }
}
