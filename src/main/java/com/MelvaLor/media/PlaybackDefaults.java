/*
 * An empty final class with no members.
 */
package com.MelvaLor.media;

public final class PlaybackDefaults {
}
