// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit.helper;

import android.graphics.Canvas;

/** Hands the engine's GL draw functor to a hardware canvas; the plain engine has no functor. */
public final class GLFunctorHelper {
    public static boolean isHardwareAccelerated(Canvas canvas) {
        return canvas.isHardwareAccelerated();
    }

    public static void callDrawGLFunction(Canvas canvas, int functor) {
    }
}
