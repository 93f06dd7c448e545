/*
 * Lets an object report its rectangular bounds through a single getter.
 */
package com.ucweb.ui.view;

import android.graphics.Rect;

public interface Boundable {
    Rect getBounds();
}
