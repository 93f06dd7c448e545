/*
 * Receives the time broadcasts that ClockTicker registers for and treats every action the same
 * way, posting a TimeChangeTask to ClockTicker's handler so the listeners run on that handler's
 * thread.
 */
package com.ucweb.tv.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeChangeReceiver extends BroadcastReceiver
{
    final ClockTicker owner;
    
    TimeChangeReceiver(final ClockTicker clockTicker)
    {
        super();
        this.owner = clockTicker;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        final String action = intent.getAction();
        action.equals("android.intent.action.TIMEZONE_CHANGED");
        "android.intent.action.DATE_CHANGED".equals(action);
        this.owner.handler.post(new TimeChangeTask(this));
    }
}
