/*
 * Reports the selected download once a second. It publishes the task's status, or clears the
 * display with message 97 when the manager has no task with that id, and reposts itself after 1000
 * ms either way.
 */
package com.ucweb.tv.controller;

import com.ucweb.service.TaskBundle;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.ui.util.MainHandler;

final class StatusPollTask implements Runnable {

    final DownloadStatusPresenter presenter;
    StatusPollTask(DownloadStatusPresenter owner) { presenter = owner; }

    @Override
    public final void run() {
        TaskBundle t = VideoDownloadManager.getInstance().getTask(presenter.currentTaskId);
        if (t == null) {
            presenter.handler.handleMessage(97, null, null);
        } else {
            presenter.publishStatus(t);
        }

        MainHandler.postDelayed(this, 1000);
    }
}
