/*
 * Holds the one shared ModeFiftySixCommand, built through its byte constructor.
 */
package com.ucweb.controller.command;

/**
 * Simplified singleton helper
 */
final class ModeFiftySixHolder {

    static final ModeFiftySixCommand INSTANCE = new ModeFiftySixCommand((byte) 0);
}
