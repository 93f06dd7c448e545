/*
 * Runs on ClockTicker's handler thread and calls onTick on each non-null listener, in the order
 * the listeners were added.
 */
package com.ucweb.tv.ui.view;

final class TimeChangeTask implements Runnable
{
    final TimeChangeReceiver receiver;
    TimeChangeTask(final TimeChangeReceiver timeChangeReceiver)
    {
        this.receiver = timeChangeReceiver;
    }

    @Override
    public final void run()
    {
        if (receiver.owner.listeners != null)
        {
            // Iterates the live list, so an onTick that adds a new listener makes this for-each
            // throw ConcurrentModificationException.
            for (final TimeTickListener csRef : receiver.owner.listeners)
            {
                if (csRef != null)
                {
                    csRef.onTick();
                }
            }
        }
    }
}
