/*
 * Keeps the single shared ExitState, created when this holder first loads.
 */
package com.ucweb.tv.controller.handler;

final class ExitStateHolder {
    static final ExitState INSTANCE = new ExitState();
}
