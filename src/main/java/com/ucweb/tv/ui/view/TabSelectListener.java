/*
 * Callback that receives the index of a tab once it is selected.
 */
package com.ucweb.tv.ui.view;

public interface TabSelectListener {
    public abstract void onTabSelected(int index);
}
