package com.MelvaLor.webkit;

/**
 * The answer of a JavaScript prompt dialog, shared by the dialog's listeners and the page thread
 * that waits on the CallbackProxy for it. set() is the OK answer, cancel() the cancel answer
 * (null); notifyWaiter() reads the answer. release() marks the dialog as shown: the waiting thread
 * is woken by the first answer after that, or at once if an answer came before.
 */
final class SignalValue {
    private final CallbackProxy owner;
    private String value;
    private boolean shown;
    private boolean answeredBeforeShown;

    SignalValue(CallbackProxy owner) {
        this.owner = owner;
    }

    final void set(String newValue) {
        value = newValue;
        wakeUp();
    }

    final void cancel() {
        value = null;
        wakeUp();
    }

    final String notifyWaiter() {
        return value;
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
