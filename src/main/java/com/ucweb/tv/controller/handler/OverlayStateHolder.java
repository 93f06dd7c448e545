/*
 * Keeps the single shared OverlayState, created when this holder first loads.
 */
package com.ucweb.tv.controller.handler;

final class OverlayStateHolder {
    static final OverlayState INSTANCE = new OverlayState();
}
