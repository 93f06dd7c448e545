/*
 * Holds the single shared NavigationHandler, built when this class initializes.
 */
package com.ucweb.controller.command;

final class NavigationHandlerHolder
{

    static final NavigationHandler instance = new NavigationHandler();
}
