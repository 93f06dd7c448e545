/*
 * Keeps the single shared MainState, created when this holder first loads.
 */
package com.ucweb.tv.controller.handler;

final class MainStateHolder {
    static final MainState INSTANCE = new MainState();
}
