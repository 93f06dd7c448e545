/*
 * Keeps the single shared ErrorState, created when this holder first loads.
 */
package com.ucweb.tv.controller.handler;

final class ErrorStateHolder {
    static final ErrorState INSTANCE = new ErrorState();
}
