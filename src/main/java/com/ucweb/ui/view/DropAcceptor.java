/*
 * Callback that answers true or false for a view and an x, y point.
 */
package com.ucweb.ui.view;

import android.view.View;

public interface DropAcceptor
{
    boolean accept(View view, int x, int y);
}
