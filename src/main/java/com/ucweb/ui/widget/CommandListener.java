/*
 * Receives a numbered command with its message and reports whether it was handled.
 */
package com.ucweb.ui.widget;

import com.ucweb.core.Message2;

public interface CommandListener
{

    boolean dispatch(int i, Message2 message2);
}
