/*
 * Holds the one shared ModeTwentySixCommand, created when this class initializes.
 */
package com.ucweb.controller.command;

/**
 * Simplified singleton helper
 */
final class ModeTwentySixHolder {

    static final ModeTwentySixCommand INSTANCE = new ModeTwentySixCommand();
}
