/*
 * Per-view record of the theme version last applied, kept in the view's tag.
 */
package com.ucweb.ui.base;

public final class ViewState {

    public int version = 0;
    public int flags = 0;

    public ViewState() {}
}
