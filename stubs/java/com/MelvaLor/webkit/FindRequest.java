// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** A find-in-page request for the core. */
class FindRequest {
    String text;
    boolean caseSensitive;
    boolean allowMulti;
}
