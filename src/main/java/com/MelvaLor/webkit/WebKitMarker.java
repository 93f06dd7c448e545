package com.MelvaLor.webkit;

/**
 * Marker interface.
 */
public interface WebKitMarker {
}
