package com.ucweb.ui.view;

/**
 * Listener to get the information that a crumb selected
 */
public interface CrumbSelectCallback
{
	/**
	 * a notification that a crumb is clicked by the user
	 * @param name the name of crumb
	 */
	public void onCrumbSelected(String name);
}
