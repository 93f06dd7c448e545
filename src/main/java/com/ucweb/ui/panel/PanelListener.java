/*
 * Callbacks through which a panel reports a new value and the end of its animation.
 */
package com.ucweb.ui.panel;

public interface PanelListener {
    void onFinished();

    void onValueChanged(int i);
}
