package com.ucweb.ui.flux.animation2;

/** Can control the start and end position of a property. */
public interface IntRange {
    /**
     * The start is subtracted from the scaled position before a child's ratio is computed.
     */
    int getStart();
    int getEnd();
}
