// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit.utils;

import android.os.Handler;

/**
 * Takes the memory checker thread's handler, on which the engine's core writes its extra log
 * output. The plain engine has no core, so it writes none.
 */
final class ExtraLogWriter {
    static synchronized void attach(Handler handler) {
    }
}
