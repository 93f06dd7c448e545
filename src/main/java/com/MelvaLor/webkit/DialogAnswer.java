package com.MelvaLor.webkit;

/**
 * The answer of a JavaScript dialog, shared by the dialog's listeners and the page thread that
 * waits on the CallbackProxy for it. release() marks the dialog as shown: the waiting thread is
 * woken by the first answer (answered()) after that, or at once if an answer came before.
 */
abstract class DialogAnswer {
    private final CallbackProxy owner;
    private boolean shown;
    private boolean answeredBeforeShown;

    DialogAnswer(CallbackProxy owner) {
        this.owner = owner;
    }

    final void release() {
        shown = true;
        if (answeredBeforeShown) {
            answered();
        }
    }

    final void answered() {
        if (shown) {
            synchronized (owner) {
                owner.notify();
            }
        } else {
            answeredBeforeShown = true;
        }
    }
}
