package com.ucweb.ui.view;

/**
 * Marker Interface
 */
public interface Marker {
}
