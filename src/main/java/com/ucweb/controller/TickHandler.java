/*
 * Drives a Ticker on the looper of the thread that created it. Each message 1 calls onTick,
 * reposts itself after intervalMs while onTick returns true, and otherwise clears running.
 */
package com.ucweb.controller;

import android.os.Handler;
import android.os.Message;

final class TickHandler extends Handler {

	final Ticker owner;

	TickHandler(Ticker t) {
		super();
		owner = t;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The post-increment passes the count before bumping it, so the first tick sees 0.
			if (owner.onTick(owner.tickCount++)) {
				this.owner.handler.sendEmptyMessageDelayed(1, owner.intervalMs);
			} else {
				this.owner.running = false;
				if (this.owner.listener != null) {
					TickListener listener = this.owner.listener;
				}
			}
			break;
		}
	}
}
