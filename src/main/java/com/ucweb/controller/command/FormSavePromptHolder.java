package com.ucweb.controller.command;

/**
 * Lazy holder for the single FormSavePromptHandler instance.
 */
final class FormSavePromptHolder {
	static final FormSavePromptHandler instance = new FormSavePromptHandler();
}
