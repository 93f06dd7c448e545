/*
 * Callback taking an int message id with source and destination Message2 objects.
 */
package com.ucweb.callback;

import com.ucweb.core.Message2;

public interface MessageHandler
{

	boolean handleMessage(int msgId, Message2 source, Message2 dest);

}
