/*
 * Holds the shared SleepStateHandler, built on first initialization of this holder.
 */
package com.ucweb.tv.controller.handler;

final class SleepStateHandlerHolder {

	static final SleepStateHandler instance = new SleepStateHandler((byte) 0);
}
