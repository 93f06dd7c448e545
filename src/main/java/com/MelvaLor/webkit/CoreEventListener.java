package com.MelvaLor.webkit;

/**
 * Marks the callback that travels with a geolocation prompt posted through
 * CallbackProxy.showGeolocationPrompt.
 */
interface CoreEventListener {
}
