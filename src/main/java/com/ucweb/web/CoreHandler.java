/*
 * Base for the web cores a CoreFactory builds: each keeps the host it reports to, and accept runs
 * once right after creation.
 */
package com.ucweb.web;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;

public abstract class CoreHandler implements CommandHandler, MessageHandler
{
    protected final MessageHandler host;

    public CoreHandler(MessageHandler messageHandler)
    {
        super();
        host = messageHandler;
    }

    public abstract boolean accept(Message2 msg);
}
