// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Receives find-in-page results. */
public interface FindListener {
}
