/*
 * Keeps the single shared MenuState, created when this holder first loads.
 */
package com.ucweb.tv.controller.handler;

final class MenuStateHolder {
    static final MenuState INSTANCE = new MenuState();
}
