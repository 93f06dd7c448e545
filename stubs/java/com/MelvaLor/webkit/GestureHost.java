// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/**
 * The engine's touch gesture detector: it turns the view's touch events into taps, long presses,
 * scrolls and flings and hands them to its GestureCallback, timing them with messages to a
 * ControllerHandler and a FlingHandler. The plain engine receives no touch events from a page, so
 * it detects no gesture; its timers do nothing.
 */
final class GestureHost {
    final TouchHandler touchHandler = new TouchHandler();
    GestureCallback gestureCallback;

    GestureHost(GestureCallback callback) {
        gestureCallback = callback;
    }

    void onTapTimeout() {
    }

    void onLongPressTimeout() {
    }

    /** Message 1: the press timer ran out. */
    static void access$400(GestureHost host) {
    }

    /** Message 3: the double tap timer ran out. */
    static void access$1200(GestureHost host) {
    }

    /** Message 2 during a gesture: the tap timer ran out while moving. */
    static void access$1000(GestureHost host) {
    }

    /** Messages 5 and 6: the core took (true) or left (false) the touch sequence. */
    static void access$800(GestureHost host, boolean handled) {
    }

    /** Fling message 1: the next fling step. */
    static void access$1400(GestureHost host) {
    }

    /** The state of the touch sequence in progress. */
    static final class TouchHandler {
        boolean isGestureActive() {
            return false;
        }

        void setScrollMode(int mode) {
        }
    }
}
