/*
 * Receives the start, the values of each frame and the end of a flip animation.
 */
package com.ucweb.ui.view.pager.flip;

public interface FlipListener {
    boolean onPress();

    void onProgress(float progress);

    void onRelease();
}
