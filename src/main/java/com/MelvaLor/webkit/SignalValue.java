package com.MelvaLor.webkit;

/**
 * The answer of a JavaScript prompt dialog: set() is the OK answer, cancel() the cancel answer
 * (null); notifyWaiter() reads the answer.
 */
final class SignalValue extends DialogAnswer {
    private String value;

    SignalValue(CallbackProxy owner) {
        super(owner);
    }

    final void set(String newValue) {
        value = newValue;
        answered();
    }

    final void cancel() {
        value = null;
        answered();
    }

    final String notifyWaiter() {
        return value;
    }
}
