package com.ucweb.controller.command;

/**
 * Holds the one shared NavigationHandler3, created when this class is initialized.
 */
final class NavigationHolder {
	static final NavigationHandler3 INSTANCE = new NavigationHandler3();
}
