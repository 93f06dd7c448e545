/*
 * Keeps the single shared SettingsState, created when this holder first loads.
 */
package com.ucweb.tv.controller.handler;

final class SettingsStateHolder {
    static final SettingsState INSTANCE = new SettingsState();
}
