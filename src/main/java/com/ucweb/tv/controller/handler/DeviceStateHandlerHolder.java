/*
 * Holds the shared DeviceStateHandler, built on first initialization of this class.
 */
package com.ucweb.tv.controller.handler;

final class DeviceStateHandlerHolder {

    static final DeviceStateHandler instance = new DeviceStateHandler((byte) 0);
}
