// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/**
 * Steps a fling of the page; UpdateRunnable runs each step. The plain engine starts no fling, so
 * a step has nothing to move.
 */
final class FlingScroller {
    void update() {
    }
}
