/*
 * Runs on the thread that owns the controller's handler and turns message codes into notifySource
 * or notifyFailure calls. It does nothing if the controller has been collected or stopped.
 */
package com.MelvaLor.media;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ControllerHandler extends Handler {
	/**
	 * Weak so that a pending message does not keep a discarded controller alive.
	 */
	private WeakReference<BaseResolveController> controllerRef;

	ControllerHandler(BaseResolveController controller) {
		controllerRef = new WeakReference<BaseResolveController>(controller);
	}

	@Override
	public final void handleMessage(Message message) {
		BaseResolveController controller = controllerRef.get();
		if (controller == null || controller.stopped) {
			return;
		}

		// 1: resolved, 2: resolve error
		switch (message.what) {
		case 1:
			controller.notifySource();
			break;
		case 2:
			controller.notifyFailure((String) message.obj);
			break;
		// Unknown codes are ignored.
		default:
			break;
		}
	}
}
