/*
 * Holds one TrackController, built the first time this class is initialized.
 */
package com.ucweb.tv.controller.handler;

final class TrackHolder {
    static final TrackController instance = new TrackController();
}
