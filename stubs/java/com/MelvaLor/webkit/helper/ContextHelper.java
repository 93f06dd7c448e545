// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit.helper;

import android.content.Context;

/** Registers the engine's memory callbacks with a context. */
public final class ContextHelper {
    /** The platform's trim-memory callbacks, under the engine's name. */
    public interface ComponentCallbacks2 extends android.content.ComponentCallbacks2 {
    }

    private ContextHelper() {
    }

    public static void registerComponentCallbacks(Context context, ComponentCallbacks2 callbacks) {
        context.registerComponentCallbacks(callbacks);
    }
}
