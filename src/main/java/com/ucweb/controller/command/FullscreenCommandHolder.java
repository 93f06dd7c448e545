/*
 * Holds the single FullscreenCommand, built on first use of this holder.
 */
package com.ucweb.controller.command;

final class FullscreenCommandHolder {
    static final FullscreenCommand INSTANCE = new FullscreenCommand();
}
