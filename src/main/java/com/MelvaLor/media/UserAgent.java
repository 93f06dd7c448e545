/*
 * Holds the fallback user agent that MediaSource uses, built once with the platform release
 * version.
 */
package com.MelvaLor.media;

import android.os.Build;

public final class UserAgent {
    public static final String USER_AGENT = "UCBrowser/1.0.0 (Linux;Android " + Build.VERSION.RELEASE + ")";
}
