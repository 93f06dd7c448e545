/*
 * Holds the single SystemSettingsCommand, built on first use of this holder.
 */
package com.ucweb.controller.command;

final class SystemSettingsCommandHolder {
    static final SystemSettingsCommand INSTANCE = new SystemSettingsCommand((byte) 0);
}
