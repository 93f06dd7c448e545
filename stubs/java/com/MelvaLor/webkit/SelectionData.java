// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** The core's current text selection. */
class SelectionData {
    int nodePointer;
    int selectionStart;
    int selectionEnd;
    int selectionHandle;
}
