package com.MelvaLor.webkit;

/**
 * Holds the answer that the CallbackProxy's handler thread gives to a caller waiting on it; it
 * keeps the initial value until set.
 */
final class ResultBox<T> {
    private T value;

    ResultBox(T initial) {
        value = initial;
    }

    final synchronized void set(T newValue) {
        value = newValue;
    }

    final synchronized T get() {
        return value;
    }
}
