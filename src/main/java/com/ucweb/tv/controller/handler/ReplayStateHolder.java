/*
 * Keeps the single shared ReplayState, created when this holder first loads.
 */
package com.ucweb.tv.controller.handler;

final class ReplayStateHolder {
    static final ReplayState INSTANCE = new ReplayState();
}
