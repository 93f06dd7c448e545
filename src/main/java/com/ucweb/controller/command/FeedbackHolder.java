/*
 * Holds the one shared FeedbackCommand, created when this class initializes.
 */
package com.ucweb.controller.command;

/**
 * Simplified singleton helper.
 */
final class FeedbackHolder {

    static final FeedbackCommand INSTANCE = new FeedbackCommand();
}
