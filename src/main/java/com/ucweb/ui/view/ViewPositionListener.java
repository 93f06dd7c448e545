/*
 * Callback told a view's new position as an int.
 */
package com.ucweb.ui.view;

import android.view.View;

public interface ViewPositionListener {
    void onViewPositionChanged(View view, int i);
}
