/*
 * Receives each non-empty event list that ListenerHub.notifyListeners delivers.
 */
package com.ucweb.web;

import java.util.ArrayList;

public interface Listener
{
    void onEvent(ArrayList<Object> list);
}
