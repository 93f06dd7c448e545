/*
 * Holds the one shared ModeHundredOneCommand returned by getInstance.
 */
package com.ucweb.controller.command;

/**
 * Simplified singleton helper
 */
final class ModeHundredOneHolder {

    static final ModeHundredOneCommand INSTANCE = new ModeHundredOneCommand((byte) 0);
}
