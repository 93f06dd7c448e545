/*
 * Holds the one shared DismissFiftyOneCommand, created when this class initializes.
 */
package com.ucweb.controller.command;

/**
 * Simplified singleton helper.
 */
final class DismissFiftyOneHolder {

    static final DismissFiftyOneCommand INSTANCE = new DismissFiftyOneCommand();
}
