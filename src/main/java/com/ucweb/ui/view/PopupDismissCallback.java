/*
 * Dismiss callback whose default onDismiss does nothing; subclasses override it.
 */
package com.ucweb.ui.view;

public class PopupDismissCallback
{
	public void onDismiss(){}
}
