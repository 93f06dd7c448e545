/*
 * Pairs a view with the direction that, when pressed, leads back to it.
 */
package com.ucweb.tv.ui.focus;

import android.view.View;

public final class FocusRecord
{
    public View view;
    public Direction direction = Direction.INVALID;
    
    public FocusRecord(View view, Direction direction)
    {
        this.view = view;
        this.direction = direction;
    }
}
