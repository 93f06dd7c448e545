/*
 * Callback taking a behavior id and source and destination Message2 objects.
 */
package com.ucweb.callback;

import com.ucweb.core.Message2;

public interface CommandHandler
{

	boolean processCommand(int behaviorId, Message2 source, Message2 dest);

}
