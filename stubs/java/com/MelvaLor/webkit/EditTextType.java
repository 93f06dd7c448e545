// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Kind of the focused text field. */
public enum EditTextType {
    INVALID, TEXT, PASSWORD, NUMBER, EMAIL, URL, SEARCH, TEXTAREA
}
