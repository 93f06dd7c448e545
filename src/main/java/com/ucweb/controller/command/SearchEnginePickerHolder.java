package com.ucweb.controller.command;

/**
 * Lazy holder for the single SearchEnginePickerHandler instance.
 */
final class SearchEnginePickerHolder {
	static final SearchEnginePickerHandler instance = new SearchEnginePickerHandler((byte) 0);
}
