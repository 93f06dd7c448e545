/*
 * Holds the one shared ModeNineCommand, created when this class initializes.
 */
package com.ucweb.controller.command;

/**
 * Simplified singleton helper
 */
final class ModeNineHolder {

    static final ModeNineCommand INSTANCE = new ModeNineCommand();
}
