package com.ucweb.ui.view;

/**
 * An interface for generic event callbacks, which performs a dialog button is clicked.<p>
 */
public interface ButtonClickCallback
{
	/**
	 * position is the button's index in the dialog's button row, starting at 0.
	 */
	void onButtonClick(int position);
}
