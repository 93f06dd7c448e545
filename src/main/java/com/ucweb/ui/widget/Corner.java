package com.ucweb.ui.widget;

/** Corner positions. */
public enum Corner
{
    /**
     * Declaration order sets the ordinal values, so reordering changes ordinal() and values().
     */
    LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM;
}
//end Corner
