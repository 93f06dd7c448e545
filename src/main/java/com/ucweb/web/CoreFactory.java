/*
 * Builds a CoreHandler from a message and host; CoreDispatcher treats null as refusal.
 */
package com.ucweb.web;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;

public interface CoreFactory
{
    CoreHandler create(Message2 para, MessageHandler messageHandler);
}
