/*
 * Called on ClockTicker's handler thread after each time tick, time set, timezone or date change
 * broadcast.
 */
package com.ucweb.tv.ui.view;

public interface TimeTickListener
{
    void onTick();
}
