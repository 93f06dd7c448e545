// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.os.Handler;

/** The view's handler for its own delayed work. */
class PrivateHandler extends Handler {
}
