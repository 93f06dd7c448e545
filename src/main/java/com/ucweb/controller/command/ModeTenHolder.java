/*
 * Holds the one shared ModeTenCommand, created when this class initializes.
 */
package com.ucweb.controller.command;

/**
 * Simplified singleton helper
 */
final class ModeTenHolder {

    static final ModeTenCommand INSTANCE = new ModeTenCommand();
}
