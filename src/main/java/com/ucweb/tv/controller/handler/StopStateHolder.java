/*
 * Keeps the single shared StopState, created when this holder first loads.
 */
package com.ucweb.tv.controller.handler;

final class StopStateHolder {
    static final StopState INSTANCE = new StopState();
}
