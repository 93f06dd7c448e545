/*
 * Holds the one shared CleanupCommand, created when this class initializes.
 */
package com.ucweb.controller.command;

/**
 * Simplified singleton helper
 */
final class CleanupHolder {

    static final CleanupCommand INSTANCE = new CleanupCommand();
}
