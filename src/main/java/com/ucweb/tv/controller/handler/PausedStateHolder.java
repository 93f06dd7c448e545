/*
 * Keeps the single shared PausedState, created when this holder first loads.
 */
package com.ucweb.tv.controller.handler;

final class PausedStateHolder {
    static final PausedState INSTANCE = new PausedState();
}
