/*
 * Stores a position through setPosition and sends message 362 when updatePosition receives a
 * different one. updatePosition never stores its arguments, so it keeps reporting until
 * setPosition is called.
 */
package com.ucweb.ui.widget;

import com.ucweb.callback.MessageHandler;

final class PositionTracker {
    private int left;
    private int top;
    private final MessageHandler handler;

    public PositionTracker(final MessageHandler messageHandler) {
        this.handler = messageHandler;
    }

    public final void setPosition(final int left, final int top) {
        this.top = top;
        this.left = left;
    }

    public final void updatePosition(final int left, final int top) {
        if (this.left != left || this.top != top) {
            handler.handleMessage(362, null, null);
        }
    }
}
