package com.MelvaLor.webkit;

/**
 * Generic single-value callback; WebEventListener passes one for uploads, permissions and value
 * queries.
 */
public interface ResultCallback<T> {

    void accept(T value);

}
