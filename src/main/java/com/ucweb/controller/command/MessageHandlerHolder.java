/*
 * Builds the shared MessageHandler through its package-private byte constructor; the byte value is
 * not used.
 */
package com.ucweb.controller.command;

final class MessageHandlerHolder
{

    static final MessageHandler instance = new MessageHandler((byte) 0);
}
