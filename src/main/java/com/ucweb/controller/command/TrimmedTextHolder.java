/*
 * Holds the one shared TrimmedTextCommand, created when this class initializes.
 */
package com.ucweb.controller.command;

/**
 * Simplified singleton helper
 */
final class TrimmedTextHolder {

    static final TrimmedTextCommand INSTANCE = new TrimmedTextCommand();
}
