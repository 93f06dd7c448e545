/*
 * Raw Factory that returns a new Message2 on every create call.
 */
package com.ucweb.core;

final class DefaultFactory implements Factory {
    @Override
    public final Object create() {
        return new Message2();
    }
}
