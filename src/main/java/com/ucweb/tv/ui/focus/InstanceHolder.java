/*
 * Holds the shared FocusManager, built when getInstance first touches this class.
 */
package com.ucweb.tv.ui.focus;

final class InstanceHolder {
    static FocusManager instance = new FocusManager();
}
