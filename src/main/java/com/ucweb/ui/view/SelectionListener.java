/*
 * Callback that receives the new int position each time a selection moves.
 */
package com.ucweb.ui.view;

public interface SelectionListener {
    void onPositionChanged(int i);
}
