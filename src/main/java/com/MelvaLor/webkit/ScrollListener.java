/*
 * Callback receiving the new horizontal and vertical scroll positions.
 */
package com.MelvaLor.webkit;

public interface ScrollListener {
    void onScrolled(int scrollX, int scrollY);
}
