/*
 * Holds the one shared KeyDispatchCommand, created when this class initializes.
 */
package com.ucweb.controller.command;

/**
 * Simplified singleton helper.
 */
final class KeyDispatchHolder {

    static final KeyDispatchCommand INSTANCE = new KeyDispatchCommand();
}
