package com.ucweb.controller;

import android.os.Handler;

//just like something timeout timer, but this is a simple timer.
public abstract class Ticker {
    //ticker counter
    int tickCount = 0;
    /**
     * Delay between ticks after the first one, in milliseconds.
     */
    int intervalMs = 100;
    TickListener listener = null;
    boolean running = false;
    Handler handler = new TickHandler(this);

    /**
     * Ignored while already running; a negative delay is treated as zero for the first tick.
     */
    public final void start(final int msDelay) {
        if (!this.running) {
            this.running = true;
            int delayMs = msDelay;
            if (msDelay < 0) {
                delayMs = 0;
            }
            this.handler.sendEmptyMessageDelayed(1, delayMs);
        }
    }

    /**
     * Receives the running tick count; returning false stops the ticker.
     */
    protected abstract boolean onTick(int count);
}
