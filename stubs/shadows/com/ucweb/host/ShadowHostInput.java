/*
 * Part of the host stand-in (Robolectric stands for the TV): the TV's input dispatcher. Robolectric
 * drops the events that the app injects (Instrumentation.sendKeySync and sendPointerSync end in
 * InputManagerGlobal.injectInputEvent, a no-op there). A device hands them to a window: a key to
 * the window that has input focus, a pointer event to the top window that takes touches at its
 * point. This shadow does that on the main thread, through the window's input queue, as the start
 * runner's press does for remote keys; Robolectric's own InputManagerGlobal shadow stays for the
 * rest.
 */
package com.ucweb.host;

import android.app.Activity;
import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.util.List;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
public class ShadowHostInput extends ShadowInputManagerGlobal {

    @Implementation
    protected boolean injectInputEvent(InputEvent event, int mode, int targetUid) {
        // The event is the caller's; the window's queue recycles what it is given.
        InputEvent copy = event instanceof KeyEvent ? new KeyEvent((KeyEvent) event)
                : MotionEvent.obtain((MotionEvent) event);
        new Handler(Looper.getMainLooper()).post(() -> dispatch(copy));
        return true;
    }

    private static void dispatch(InputEvent event) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            if (window.getViewRootImpl() == null || window.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (event instanceof KeyEvent ? window.hasWindowFocus() : touches(window, (MotionEvent) event)) {
                Activity activity = activityOf(window);
                if (activity != null) {
                    // The activity's current focus is the window's, as press keeps it.
                    Shadows.shadowOf(activity).setCurrentFocus(window.findFocus());
                }
                window.getViewRootImpl().dispatchInputEvent(event);
                return;
            }
        }
    }

    /** A window takes a pointer event at a point inside it unless it is made not touchable. */
    private static boolean touches(View window, MotionEvent event) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        if ((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
            return false;
        }
        int[] at = new int[2];
        window.getLocationOnScreen(at);
        float x = event.getRawX() - at[0];
        float y = event.getRawY() - at[1];
        if (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) {
            return false;
        }
        event.offsetLocation(-at[0], -at[1]);
        return true;
    }

    private static Activity activityOf(View window) {
        try {
            Window.Callback callback = ((Window) ReflectionHelpers.getField(window, "mWindow")).getCallback();
            return callback instanceof Activity ? (Activity) callback : null;
        } catch (RuntimeException notDecor) {
            return null;
        }
    }
}
