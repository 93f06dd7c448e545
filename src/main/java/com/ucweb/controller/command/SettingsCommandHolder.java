/*
 * Holds the single SettingsCommand, built on first use of this holder.
 */
package com.ucweb.controller.command;

final class SettingsCommandHolder {
    static final SettingsCommand INSTANCE = new SettingsCommand((byte) 0);
}
