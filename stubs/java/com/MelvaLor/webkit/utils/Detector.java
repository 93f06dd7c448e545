// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit.utils;

import android.os.Handler;

/**
 * The engine's detector for points the page reports through the view's callback proxy. The plain
 * engine has no core to hand them to.
 */
public final class Detector {
    public Detector(Handler proxy) {
    }

    public void detect(String detectPoint, String extraInfo) {
    }

    public void stop() {
    }
}
