/*
 * Keeps the single shared ConfirmState, created when this holder first loads.
 */
package com.ucweb.tv.controller.handler;

final class ConfirmStateHolder {
    static final ConfirmState INSTANCE = new ConfirmState();
}
