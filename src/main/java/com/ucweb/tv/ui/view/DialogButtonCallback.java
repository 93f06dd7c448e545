/*
 * Receives the index of the clicked bottom button of a dialog view.
 */
package com.ucweb.tv.ui.view;

public interface DialogButtonCallback
{
    void onButtonClick(int buttonIndex);
}
