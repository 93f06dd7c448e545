package com.MelvaLor.webkit;

/**
 * Marks the object that travels with a custom event posted through CallbackProxy.postCustomEvent.
 */
interface PlaybackMarker {
}
