package com.ucweb.controller.command;

/**
 * Holds the one shared AddMyNaviPromptHandler, created when this class is initialized.
 */
final class AddMyNaviPromptHolder {
	static final AddMyNaviPromptHandler INSTANCE = new AddMyNaviPromptHandler();
}
