/*
 * Keeps the single shared PlayerState, created when this holder first loads.
 */
package com.ucweb.tv.controller.handler;

final class PlayerStateHolder {
    static final PlayerState INSTANCE = new PlayerState();
}
