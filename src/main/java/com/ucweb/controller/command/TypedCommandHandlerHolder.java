package com.ucweb.controller.command;

/**
 * Holds the instance returned by TypedCommandHandler.getInstance.
 */
final class TypedCommandHandlerHolder {
	static final TypedCommandHandler instance = new TypedCommandHandler((byte) 0);
}
