/*
 * Holds the single PageSaveCommand, built on first use of this holder.
 */
package com.ucweb.controller.command;

final class PageSaveCommandHolder {
    static final PageSaveCommand INSTANCE = new PageSaveCommand();
}
