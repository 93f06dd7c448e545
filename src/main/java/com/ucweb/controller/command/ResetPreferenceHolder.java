/*
 * Holds the one shared ResetPreferenceCommand, created when this class initializes.
 */
package com.ucweb.controller.command;

/**
 * Simplified singleton helper
 */
final class ResetPreferenceHolder {

    static final ResetPreferenceCommand INSTANCE = new ResetPreferenceCommand();
}
