package com.MelvaLor.media.playlist;

/**
 * The playlist formats ParserFactory can read.
 */
public enum PlaylistType {
    M3U8
}
