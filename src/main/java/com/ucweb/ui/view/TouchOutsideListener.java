/*
 * Receives touches that land outside a popup, as reported by PopupTouchListener.
 */
package com.ucweb.ui.view;

import android.view.MotionEvent;

public interface TouchOutsideListener
{
	public void onTouchOutside(MotionEvent event);
}
