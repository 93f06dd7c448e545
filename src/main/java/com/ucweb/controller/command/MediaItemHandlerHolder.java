/*
 * Holds the single shared MediaItemHandler, built when this class initializes.
 */
package com.ucweb.controller.command;

final class MediaItemHandlerHolder
{

    static final MediaItemHandler instance = new MediaItemHandler();
}
