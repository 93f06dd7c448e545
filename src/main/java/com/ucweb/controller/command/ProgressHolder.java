/*
 * Holds the one shared ProgressCommand, built through its byte constructor.
 */
package com.ucweb.controller.command;

/**
 * Simplified singleton helper
 */
final class ProgressHolder {

    static final ProgressCommand INSTANCE = new ProgressCommand((byte) 0);
}
