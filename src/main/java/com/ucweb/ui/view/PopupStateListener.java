/*
 * Marker interface with no methods, held by UcPopupWindow as its state listener.
 */
package com.ucweb.ui.view;

public interface PopupStateListener
{
}
