/*
 * Holds the single RootStateHandler that other states unwind to with backTo.
 */
package com.ucweb.controller.command;

final class RootStateHolder
{

    static final RootStateHandler instance = new RootStateHandler((byte) 0);
}
