/*
 * Wraps MotionEvent pointer calls so that callers work whether or not the runtime has indexed
 * pointer methods. A one-time reflection check decides this, and without those methods every call
 * falls back to single-pointer behaviour.
 */
package com.ucweb.ui.view;

import android.view.MotionEvent;

public final class MotionEventCompat {
    public static boolean hasPointerId;

    static {
        try {
            MotionEvent.class.getMethod("getPointerId", new Class[]{Integer.TYPE});
            hasPointerId = true;
        } catch (NoSuchMethodException e) {
            hasPointerId = false;
        }
    }

    public static float getX(MotionEvent motionEvent, int i) {
        return hasPointerId ? motionEvent.getX(i) : motionEvent.getX();
    }

    public static float getY(MotionEvent motionEvent, int i) {
        return hasPointerId ? motionEvent.getY(i) : motionEvent.getY();
    }

    public static int getPointerId(MotionEvent motionEvent, int i) {
        return hasPointerId ? motionEvent.getPointerId(i) : 0;
    }

    public static int findPointerIndex(MotionEvent motionEvent, int i) {
        // Without indexed pointers only pointer id 0 exists, at index 0, so any other id gives -1.
        return hasPointerId ? motionEvent.findPointerIndex(i) : i == 0 ? 0 : -1;
    }
}
