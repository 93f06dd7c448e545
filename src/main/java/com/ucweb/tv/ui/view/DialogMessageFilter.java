/*
 * Gives a UcDialog's owner the first look at each message; returning true keeps the message from
 * the host.
 */
package com.ucweb.tv.ui.view;

import com.ucweb.core.Message2;

public interface DialogMessageFilter
{
    boolean onMessage(int n, Message2 dataSetGet);
}
