package com.MelvaLor.webkit;

import android.net.Uri;

/**
 * The Uri a chrome client picks for a page that waits on the CallbackProxy; set() stores it and
 * wakes the waiting thread.
 */
final class UriResult {
    private final CallbackProxy owner;
    private Uri uri;

    UriResult(CallbackProxy owner) {
        this.owner = owner;
    }

    final void set(Uri value) {
        uri = value;
        synchronized (owner) {
            owner.notify();
        }
    }

    final Uri get() {
        return uri;
    }
}
