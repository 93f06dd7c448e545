/*
 * Callback for taps on a speed dial tile, implemented by ItemEditListener.
 */
package com.ucweb.ui.widget;

public interface SpeedDialItemListener
{
	/** 当条目被点击时 */
	public void onItemTapped(SpeedDialWidget$SpeedDialItemView item);
}
