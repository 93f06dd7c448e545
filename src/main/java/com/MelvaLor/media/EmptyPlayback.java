/*
 * Adds nothing to DefaultPlaybackControl and only inherits its behaviour.
 */
package com.MelvaLor.media;

final class EmptyPlayback extends DefaultPlaybackControl {
}
