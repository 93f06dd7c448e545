package com.ucweb.controller;

/**
 * Receives the UI's input and environment events; the controller implements it.
 */
public interface ActionListener {
    /**
     * @param event the kind of event
     * @param id an event-specific value, such as the new orientation
     * @param arg the MotionEvent or KeyEvent, or null
     * @return true when the event was consumed
     */
    boolean dispatchEvent(ViewEvent event, int id, Object arg);
}
