/*
 * Default hooks return false, meaning the message is not consumed; subclasses override only the
 * hooks they need.
 */
package com.ucweb.ui.view;

import com.ucweb.core.Message2;

public abstract class MessageInterceptor
{
	public boolean onPreMessage(UcAlertDialog instance, int what, Message2 msg) { return false; }

	public boolean onMessage(UcAlertDialog instance, int what, Message2 msg) { return false; }
}
