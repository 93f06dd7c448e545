/*
 * Holds the single ShareCommand, built on first use of this holder.
 */
package com.ucweb.controller.command;

final class ShareCommandHolder {
    static final ShareCommand INSTANCE = new ShareCommand();
}
