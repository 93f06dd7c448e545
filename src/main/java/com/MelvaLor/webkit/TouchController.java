/*
 * Contract for a touch component that takes motion events, toggles touch and long press, and
 * reports gesture states. It also starts and stops flings, follows pause and resume, and exposes
 * its looper, context, scroll position and scroll mode.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;

public interface TouchController {
    void dispatchTouch(MotionEvent event, int source);

    void setTouchEnabled(boolean enabled);
    boolean isTouchEnabled();

    void setLongPressEnabled(boolean enabled);

    boolean handleTouch(MotionEvent event);

    void handleTouchEnd(MotionEvent event);

    void cancelGesture();

    boolean isGestureActive();
    boolean isDragging();
    boolean isPinching();
    boolean isLongPressing();
    boolean isFlinging();
    boolean isScrolling();

    void startFling();
    void stopFling();

    void onPause();
    void onResume();
    boolean isReady();

    Looper getLooper();

    Context getContext();

    void setScrollPosition(int scrollX, int scrollY);

    void setScrollMode(int mode);
}
