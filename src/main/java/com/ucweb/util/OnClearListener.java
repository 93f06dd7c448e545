/*
 * Receives one call when ListenerRegistry notifies listeners and empties its list.
 */
package com.ucweb.util;

public interface OnClearListener {
    void onClear();
}
