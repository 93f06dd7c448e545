/*
 * Tests whether a touch lands on a view by comparing the event's raw screen coordinates with the
 * view's on-screen rectangle.
 */
package com.ucweb.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class ViewTouchUtil {
    /**
     * Reused buffers shared by all callers, so calls must not overlap across threads.
     */
    private static int[] location = new int[2];
    private static Rect bounds = new Rect();

    private static float touchX = 0.0f;
    private static float touchY = 0.0f;

    public static boolean isTouchInsideView(MotionEvent event, View view) {
        if (null != view) {
            view.getLocationOnScreen(location);

            bounds.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());

            // Rect.contains excludes the right and bottom edges; a null view returns false.
            if (bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                return true;
            }
        }

        return false;
    }
}
