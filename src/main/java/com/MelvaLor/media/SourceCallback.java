/*
 * Receives the outcome of resolving a media source, either an error message or readiness.
 */
package com.MelvaLor.media;

public interface SourceCallback {
    void onAssistantError(MediaSource source, String message);
    void onAssistantReady(MediaSource source);
}
