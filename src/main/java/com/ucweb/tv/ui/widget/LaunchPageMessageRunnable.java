package com.ucweb.tv.ui.widget;

/**
 * Sends message 636 to the launch page widget's callback.
 */
final class LaunchPageMessageRunnable implements Runnable {

	LaunchPageMessageRunnable(LaunchPageWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void run() {
		// Both payload arguments are null, so the callback must accept that.
		this.widget.callback.handleMessage(636, null, null);
	}
	
	final LaunchPageWidget widget;
}
