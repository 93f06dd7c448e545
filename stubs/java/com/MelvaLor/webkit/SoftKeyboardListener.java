// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Takes over showing and hiding the soft keyboard for the view. */
public interface SoftKeyboardListener {
}
