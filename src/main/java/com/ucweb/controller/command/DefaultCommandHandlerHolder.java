/*
 * Holds a single package-wide ImageCommandHandler instance, created at class load.
 */
package com.ucweb.controller.command;

final class DefaultCommandHandlerHolder {
    final static ImageCommandHandler INSTANCE = new ImageCommandHandler();
}
