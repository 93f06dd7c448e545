package com.ucweb.controller.command;

/**
 * Holds a ModeSwitchHandler instance created when this holder class is first loaded.
 */
final class ModeSwitchHandlerHolder {
	static final ModeSwitchHandler instance = new ModeSwitchHandler();
}
