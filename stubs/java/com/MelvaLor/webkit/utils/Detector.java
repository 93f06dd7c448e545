// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit.utils;

import android.os.Handler;

/**
 * The engine's detector for points the page reports through the view's callback proxy. The plain
 * engine only keeps the last point until it is stopped.
 */
public final class Detector {
    private final Handler proxy;
    private String detectPoint;
    private String extraInfo;

    public Detector(Handler proxy) {
        this.proxy = proxy;
    }

    public void detect(String detectPoint, String extraInfo) {
        this.detectPoint = detectPoint;
        this.extraInfo = extraInfo;
    }

    public void stop() {
        detectPoint = null;
        extraInfo = null;
    }
}
