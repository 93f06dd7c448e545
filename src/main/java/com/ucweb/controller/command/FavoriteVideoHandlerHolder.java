/*
 * Holds the single shared FavoriteVideoHandler, built when this class initializes.
 */
package com.ucweb.controller.command;

final class FavoriteVideoHandlerHolder
{

    static final FavoriteVideoHandler instance = new FavoriteVideoHandler();
}
