/*
 * Holds the single shared FileManagerHandler, built when this class initializes.
 */
package com.ucweb.controller.command;

final class FileManagerHandlerHolder
{

    static final FileManagerHandler instance = new FileManagerHandler();
}
