package com.MelvaLor.webkit;

/**
 * The answer of a JavaScript alert or confirm dialog: reset() is the OK answer (true), markReady()
 * the cancel answer (false); isReady() reads the answer.
 */
final class WaitableFlag extends DialogAnswer {
    private boolean result;

    WaitableFlag(CallbackProxy owner, boolean defaultResult) {
        super(owner);
        this.result = defaultResult;
    }

    final void reset() {
        result = true;
        answered();
    }

    final void markReady() {
        result = false;
        answered();
    }

    final boolean isReady() {
        return result;
    }
}
