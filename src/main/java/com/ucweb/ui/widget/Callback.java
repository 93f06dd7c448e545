package com.ucweb.ui.widget;

/**
 * Single-method hook taking an untyped value. Implementations cast it themselves.
 */
public interface Callback
{
    void accept(Object value);
}
//end Callback
