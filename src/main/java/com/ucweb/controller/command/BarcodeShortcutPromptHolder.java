package com.ucweb.controller.command;

/**
 * Holds the one shared BarcodeShortcutPromptHandler, created when this class is initialized.
 */
final class BarcodeShortcutPromptHolder {

	static final BarcodeShortcutPromptHandler INSTANCE = new BarcodeShortcutPromptHandler();
}
