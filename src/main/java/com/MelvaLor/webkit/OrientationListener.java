/*
 * Watches configuration changes and tells registered handlers when the display rotation changes.
 * The constructor records the starting rotation. onConfigurationChanged compares the current
 * rotation with the stored one, and only on a change sends message 1002 to each live handler, with
 * the angle in arg1. Handlers are held through weak references, so registering does not keep them
 * alive. References whose handler has been collected are removed during the next broadcast.
 * addHandler and the broadcast both lock this object.
 */
package com.MelvaLor.webkit;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class OrientationListener implements ComponentCallbacks {
    private final WindowManager windowManager;
    private final ArrayList<WeakReference<Handler>> handlers = new ArrayList();

    private int orientation;

    OrientationListener(WindowManager wm) {
        windowManager = wm;
        orientation = windowManager.getDefaultDisplay().getOrientation();
    }

    public synchronized final void addHandler(Handler handler) {
        handlers.add(new WeakReference<Handler>(handler));
    }

    @Override 
    public final void onConfigurationChanged(Configuration newConfig) {
        // With no handlers, the method returns before the stored rotation is updated. The first
        // change after a handler registers is therefore measured against the older value.
        if (handlers.size() == 0) {
            return;
        }

        int newOrientation = windowManager.getDefaultDisplay().getOrientation();
        if (orientation == newOrientation) {
            return;
        }

        orientation = newOrientation;
        // unknown rotation values are passed on unchanged
        int degrees = newOrientation;
        // Maps rotation codes to degrees. For example, 1 gives 90 and 3 gives -90 rather than 270.
        switch (orientation) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = -90;
                break;
            default:
                break;
        }

        synchronized (this) {
            // Dead references are collected into a separate list and removed after the loop.
            // Removing them from handlers while iterating over it would throw
            // ConcurrentModificationException.
            ArrayList<WeakReference> obsoleteHandlers = new ArrayList<WeakReference>(handlers.size());
            for (WeakReference<Handler> ref : handlers) {
                Handler handler = ref.get();
                if (handler != null) {
                    Message msg = handler.obtainMessage(1002, degrees, 0);
                    handler.sendMessage(msg);
                } else {
                    obsoleteHandlers.add(ref);
                }
            }

            for (WeakReference ref : obsoleteHandlers) {
                handlers.remove(ref);
            }
        }
    }

    @Override
    public final void onLowMemory() {}
}
