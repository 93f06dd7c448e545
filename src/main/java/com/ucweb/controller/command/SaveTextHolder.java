/*
 * Holds the one shared SaveTextCommand, created when this class initializes.
 */
package com.ucweb.controller.command;

/**
 * Simplified singleton helper
 */
final class SaveTextHolder {

    static final SaveTextCommand INSTANCE = new SaveTextCommand();
}
