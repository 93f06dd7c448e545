/*
 * Holds the single TabCloseCommand, built on first use of this holder.
 */
package com.ucweb.controller.command;

final class TabCloseCommandHolder {
    static final TabCloseCommand INSTANCE = new TabCloseCommand();
}
