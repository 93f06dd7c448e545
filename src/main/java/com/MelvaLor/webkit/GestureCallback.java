/*
 * Callbacks through which a GestureHost reports gesture start, end, movement, ticks and hits, and
 * queries a looper and a busy state.
 */
package com.MelvaLor.webkit;

import android.os.Looper;
import android.view.MotionEvent;

public interface GestureCallback {
    void onGestureStart();

    void onGestureEnd();

    void onGestureMove(int dx, int dy, int mode);

    void onGestureTick(long currentTime);

    boolean onGestureDispatch(GestureHost gestureState, MotionEvent motionEvent, int i, int j);

    Looper getGestureLooper();

    boolean isGestureBusy();

    boolean onGestureHit(int i, int j);
}
