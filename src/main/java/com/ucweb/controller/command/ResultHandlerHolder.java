package com.ucweb.controller.command;

/**
 * Holds a ResultHandler instance, created when this holder class loads.
 */
final class ResultHandlerHolder {
	static final ResultHandler instance = new ResultHandler();
}
