/*
 * Holds the one shared ToggleFlagCommand, created when this class initializes.
 */
package com.ucweb.controller.command;

/**
 * Simplified singleton helper.
 */
final class ToggleFlagHolder {

    static final ToggleFlagCommand INSTANCE = new ToggleFlagCommand();
}
