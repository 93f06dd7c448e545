/*
 * A shared MessageHandler that handles nothing: it returns false for every command, and INSTANCE
 * lets callers reuse one object.
 */
package com.ucweb.controller;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;

public final class NoOpListener implements MessageHandler {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final boolean handleMessage(int command, Message2 args, Message2 result) {
        return false;
    }
}
