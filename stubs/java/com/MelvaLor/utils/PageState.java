// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.utils;

/** The URL of the page last shown. */
public final class PageState {
    public static String currentUrl;
}
