// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Told when the core injects the shell's script into a page. */
public interface InjectJSListener {
}
