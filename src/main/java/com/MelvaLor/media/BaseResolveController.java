/*
 * Connects a ResolveTask to a SourceCallback and delivers the task's result on the handler's
 * thread. The task reports through the ResolveListener methods, possibly from a worker thread.
 * Those reports become messages to ControllerHandler, which calls notifySource or notifyFailure
 * unless stop has set stopped. The callback is held weakly, so a collected callback silently
 * receives nothing.
 */
package com.MelvaLor.media;

import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class BaseResolveController extends DefaultPlaybackControl implements ResolveListener {
	/**
	 * A Handler built with no Looper argument binds to the Looper of the thread that constructs
	 * the controller, so construction must happen on a thread that has one.
	 */
	private Handler handler = new ControllerHandler(this);
	/**
	 * Package-private so that ControllerHandler can read it and drop messages that arrive after
	 * stop.
	 */
	boolean stopped = false;
	
	protected WeakReference<SourceCallback> listenerRef;
	
	BaseResolveController(SourceCallback listener) {
		listenerRef = new WeakReference<SourceCallback>(listener);
	}
	
	protected abstract ResolveTask getTask();
	
	@Override
	public final void startResolve() {
		// Each call delegates to the one task that getTask returns, so the subclass must hand back
		// the same instance every time.
		getTask().start();
	}

	@Override
	public final void stop() {
		super.stop();
		// Set before the task is cancelled, so any message already queued for the handler is
		// discarded rather than delivered.
		stopped = true;
		getTask().cancel();
	}
	
	@Override
	public final void halt() {
		stop();
	}

	protected void notifySource() {
		SourceCallback callback = listenerRef.get();
		if (callback != null) {
			callback.onAssistantReady(getTask().getSource());
		}
	}
	
	protected final void notifyFailure(String reason) {
		SourceCallback callback = listenerRef.get();
		if (callback != null) {
			callback.onAssistantError(getTask().getSource(), reason);
		}
	}

	@Override
	public final void onResolved() {
		// What 1 matches the resolved case in ControllerHandler.handleMessage.
		handler.sendEmptyMessage(1);
	}

	@Override
	public final void onResolveError(String errorMessage) {
		// What 2 with the error text in obj, which ControllerHandler casts back to String.
		handler.obtainMessage(2, errorMessage).sendToTarget();
	}
}
