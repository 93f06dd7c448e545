/*
 * Callback for tab taps that reports separately whether the tapped position was already selected.
 */
package com.ucweb.ui.view;

public interface TabSelectListener {
    void onTabReselected(int position);

    void onTabSelected(int position);
}
