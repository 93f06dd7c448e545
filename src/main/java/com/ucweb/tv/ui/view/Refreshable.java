package com.ucweb.tv.ui.view;

/**
 * One method, no arguments; implementers redo their content when refresh2 is called.
 */
public abstract interface Refreshable {
    public abstract void refresh2();
}
