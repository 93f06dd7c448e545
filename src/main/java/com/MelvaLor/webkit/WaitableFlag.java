package com.MelvaLor.webkit;

/**
 * The answer of a JavaScript alert or confirm dialog, shared by the dialog's listeners and the
 * page thread that waits on the CallbackProxy for it. reset() is the OK answer (true), markReady()
 * the cancel answer (false); isReady() reads the answer. release() marks the dialog as shown: the
 * waiting thread is woken by the first answer after that, or at once if an answer came before.
 */
final class WaitableFlag {
    private final CallbackProxy owner;
    private boolean result;
    private boolean shown;
    private boolean answeredBeforeShown;

    WaitableFlag(CallbackProxy owner, boolean defaultResult) {
        this.owner = owner;
        this.result = defaultResult;
    }

    final void reset() {
        result = true;
        wakeUp();
    }

    final void markReady() {
        result = false;
        wakeUp();
    }

    final boolean isReady() {
        return result;
    }

    final void release() {
        shown = true;
        if (answeredBeforeShown) {
            wakeUp();
        }
    }

    private void wakeUp() {
        if (shown) {
            synchronized (owner) {
                owner.notify();
            }
        } else {
            answeredBeforeShown = true;
        }
    }
}
