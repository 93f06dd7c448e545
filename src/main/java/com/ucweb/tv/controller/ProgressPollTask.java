/*
 * Every 3 seconds picks which active download the status line should show, moving one task forward
 * on each poll. It finds the current task's index, asks findTaskFrom for the next active task
 * after it, wraps to the start when none follows, and then either restarts statusPoller for the
 * chosen task or clears the display with message 97.
 */
package com.ucweb.tv.controller;

import com.ucweb.service.TaskBundle;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.ui.util.MainHandler;

final class ProgressPollTask implements Runnable {

    final DownloadStatusPresenter presenter;
    ProgressPollTask(DownloadStatusPresenter owner) { presenter = owner; }

    @Override
    public final void run() {
        TaskBundle curr = null;
        if (presenter.currentTaskId != -1) {
            // 看当前的还是不是最开始的任务
            int currId = presenter.currentTaskId;

            int total = VideoDownloadManager.getInstance().getTaskCount(1005);

            int idx = -1;
            for (int i = 0; i < total; i++) {
                TaskBundle t = VideoDownloadManager.getInstance().getTaskAtIndex(1005, i);
                if (t.getTaskId() == currId) {
                    idx = i; // found
                    break;
                }
            }
            // If the current task has left the list, the search restarts at index 0. Example: with
            // the current task at index 1 and tasks 0 and 3 active, index 3 is picked; on the next
            // poll nothing active follows 3, so it wraps to 0.
            if (idx < 0) {
                // 当前任务已不在列表中
                curr = DownloadStatusPresenter.findTaskFrom(0);
            } else {
                // 查看下一个任务
                curr = DownloadStatusPresenter.findTaskFrom(idx + 1);
                if (curr == null) {
                    // 从头查找
                    curr = DownloadStatusPresenter.findTaskFrom(0);
                }
            }
        } else {
            // 从头开始轮询
            curr = DownloadStatusPresenter.findTaskFrom(0);
        }

        if (curr != null) {
            // 有新任务则立即发送查询数据
            presenter.currentTaskId = curr.getTaskId();
            // statusPoller is cancelled and reposted so the new task is reported at once instead
            // of after the old loop's delay.
            MainHandler.cancel(presenter.statusPoller);
            MainHandler.post(presenter.statusPoller);
        } else {
            // 没有任务，删除所有查询信息
            MainHandler.cancel(presenter.statusPoller);
            presenter.handler.handleMessage(97, null, null);
        }

        // 3s 扫描一次
        MainHandler.postDelayed(this, 3000);
    }
}
