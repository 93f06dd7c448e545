/*
 * Callback that receives the boolean FocusManager.notifyListeners broadcasts.
 */
package com.ucweb.tv.ui.focus;

public interface FocusListener
{
    public void onFocusChanged(boolean focus);
}
