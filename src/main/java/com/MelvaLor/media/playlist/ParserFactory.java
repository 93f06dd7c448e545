package com.MelvaLor.media.playlist;

/**
 * Hands out the parser for a playlist format.
 */
public final class ParserFactory {
    public static PlaylistParser create(PlaylistType type) {
        if (type == PlaylistType.M3U8) {
            return new PlaylistParser();
        }
        throw new IllegalArgumentException("unknown playlist type " + type);
    }
}
