/*
 * VideoDownloadManager registers this listener with its PreviewChecker in its constructor, and the
 * listener reaches that manager's downloader, task map and controller through the owner field.
 */
package com.ucweb.model;

import com.ucweb.core.Message2;
import com.ucweb.model.adapter.PreviewListener;

// Forwards preview check results to the download service and the controller.
final class TaskStateListener implements PreviewListener {

	@Override
	public void onPreviewResult(int id, boolean previewable) {
		// Every result goes to the service as 1 or 0, but only a previewable one also reaches the
		// controller, with the task looked up by id.
		owner.downloader.sendIntCommand(id, previewable ? 1 : 0);
		if (previewable) {
			Message2 msg = Message2.obtain().put(272, Integer.valueOf(id))
					.put(185,
					owner.tasks.get(id));
			owner.controller.handleMessage(
					1032, msg, null);
			// Recycled only after handleMessage returns, so the controller must not keep the
			// message.
			msg.recycle();
		}
	}

	final VideoDownloadManager owner;
	TaskStateListener(VideoDownloadManager mgr) {
		super();
		owner = mgr;
	}
};
