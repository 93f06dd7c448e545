package com.ucweb.ui.view;

import com.ucweb.core.Message2;

/**
 * This is consulted after the interceptor's onPreMessage and before the dialog's own handling.
 */
public interface MessageFilter
{
	/**
	 * Takes a message of the dialog before it is passed to the parent message handler.<br>
	 * @return true to consume this message
	 */
	boolean filterMessage(UcAlertDialog instance, int what, Message2 msg);
}
