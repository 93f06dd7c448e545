package com.MelvaLor.webkit;

import android.graphics.Rect;

/**
 * A select element's options, their place on the page and the callback that receives the chosen
 * index; case 406 of CallbackProxy hands the callback to the chrome client.
 */
final class OptionsRequest {
    private ResultCallback<Integer> callback;
    private String[] options;
    private Rect rect;

    OptionsRequest(ResultCallback<Integer> callback, String[] options, Rect rect) {
        this.callback = callback;
        this.options = options;
        this.rect = rect;
    }

    final ResultCallback<Integer> getCallback() {
        return callback;
    }

    /** Drops what the request holds once it has been read. */
    final void reset() {
        callback = null;
        options = null;
        rect = null;
    }

    /** Nothing is pooled, so there is nothing to give back. */
    final void release() {
    }
}
