// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Thread priority of the engine's rendering. */
public enum RenderPriority {
    HIGH
}
