package com.ucweb.controller;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.controller.state.State;

/**
 * Base for controller states that receive key and touch input.
 */
public abstract class InputHandler implements CommandHandler, MessageHandler {
    /**
     * Handle a key event.
     *
     * @param key the Android KeyEvent
     */
    public abstract boolean handleKey(KeyEvent key);

    /**
     * Handle a touch event.
     *
     * @param motion the MotionEvent
     */
    public abstract boolean handleTouch(MotionEvent motion);

    /**
     * Handle a key event before it reaches the input method.
     *
     * @param key the KeyEvent
     */
    public abstract boolean handleKeyPreIme(KeyEvent key);

    /**
     * Returns the {@link State} associated with this handler.
     */
    public abstract State createEventSink();
}
