/*
 * Callback for a seek bar selecting an index and for refresh requests.
 */
package com.ucweb.ui.view;

public interface UcSeekBarChangeListener {
    void onRefresh();

    void onSelect(int i, boolean z);
}
