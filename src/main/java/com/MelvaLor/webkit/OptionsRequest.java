package com.MelvaLor.webkit;

import android.graphics.Rect;

/**
 * A select element's choice: the callback that receives the chosen index, which case 406 of
 * CallbackProxy hands to the chrome client (nothing reads the options or their place).
 */
final class OptionsRequest {
    private ResultCallback<Integer> callback;

    OptionsRequest(ResultCallback<Integer> callback, String[] options, Rect rect) {
        this.callback = callback;
    }

    final ResultCallback<Integer> getCallback() {
        return callback;
    }

    /** Drops what the request holds once it has been read. */
    final void reset() {
        callback = null;
    }

    /** Nothing is pooled, so there is nothing to give back. */
    final void release() {
    }
}
