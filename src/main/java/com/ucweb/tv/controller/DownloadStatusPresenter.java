/*
 * Shows the status of one active video download at a time by cycling through the manager's task
 * list. ProgressPollTask runs every 3 seconds, picks the next task whose status is 1001 or 1000,
 * and stores its id in currentTaskId. StatusPollTask then reports that task each second through
 * publishStatus, which sends message 98 to the handler. Commands 145 and 149, and command 144 when
 * the bundle's command code is 1005, cancel both pollers, change the display and restart
 * selection.
 */
package com.ucweb.tv.controller;

import android.annotation.SuppressLint;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.service.TaskBundle;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.util.FileNameUtils;

@SuppressLint("HandlerLeak")
public final class DownloadStatusPresenter implements CommandHandler {


    MessageHandler handler;

    /**
     * -1 means no task is selected. The value is compared with getTaskId in ProgressPollTask.
     */
    int currentTaskId = -1;

    public DownloadStatusPresenter(MessageHandler handler) {
        this.handler = handler;
        // Selection starts as soon as the presenter is built; statusPoller is only posted once a
        // task has been found.
        MainHandler.post(progressPoller);
    }

    @Override
    public final boolean processCommand(int messageCode, Message2 p1, Message2 p2) {
        switch (messageCode) {
        case 145: case 149: {
            MainHandler.cancel(statusPoller);
            MainHandler.cancel(progressPoller);
            handler.handleMessage(97, null, null);
            // Resetting to no selection makes the next progress poll search from the first task.
            currentTaskId = -1;
            MainHandler.post(progressPoller);
        } break;
        case 144: {
            TaskBundle bundle = (TaskBundle)p1.get(185);
            // Only a bundle whose command code is 1005 triggers the final status display; other
            // 144 commands change nothing.
            final boolean completed = bundle.getCommandCode() == 1005;
            if (completed) {
                MainHandler.cancel(statusPoller);
                MainHandler.cancel(progressPoller);
                publishStatus(bundle);
                // The finished status stays visible because the selection poll resumes only after
                // 3 seconds.
                currentTaskId = -1;
                // 延迟3000，再开始轮询
                MainHandler.postDelayed(progressPoller, 3000);
            }
        } break;
        }

        return false; // 不拦截
    }

    /**
     * Returns the first task at or after offset whose status at key 14 (1004 when absent) is 1001
     * or 1000. With statuses [1003, 1000, 1001] and offset 2, the task at index 2 is returned; an
     * offset of 3 or a negative offset gives null.
     */
    static TaskBundle findTaskFrom(int offset) {
        TaskBundle retval = null;
        if (offset >= 0) {
            int total = VideoDownloadManager.getInstance().getTaskCount(1005);
            for (int i = offset; i < total; i++) {
                TaskBundle t = VideoDownloadManager.getInstance().getTaskAtIndex(1005, i);
                if (t != null) {
                    int status = t.getInt(14, 1004);
                    if (status == 1001 || status == 1000) {
                        retval = t; // found
                        break;
                    }
                }
            }
        } // else out of range

        return retval;
    }

    /**
     * Package-visible so ProgressPollTask can cancel and repost it.
     */
    Runnable statusPoller = new StatusPollTask(this);

    /**
     * Builds one line: the text at key 17, then a percentage and speed for status 1001, or a
     * waiting, success or error string from ResourceManager for 1000, 1003 and 1004. Any other
     * status shows the text alone.
     */
    void publishStatus(TaskBundle t) {
        int status = t.getInt(14, 1004);

        String line = null;
        if (t == null) {
            line = "";
        } else {
            StringBuffer sb = new StringBuffer("");
            int st = t.getInt(14, 1004);
            sb.append(t.getString(17, ""));
            if (st == 1001) {
                long total = t.getLong(15);
                long done = t.getLong(16);
                int speed = t.getInt(23, 0);
                // 防止除0异常
                if (total > 0 && done > 0) {
                    // The percentage is truncated: 250 done of 1000 gives 25%.
                    sb.append("    ").append((int)(((float)done/total) * 100)+"%");
                }

                // The speed appears only when key 23 is positive and is formatted as a file size
                // per second.
                if (t.getInt(23, 0) > 0) {
                    String speedStr = FileNameUtils.formatFileSize(speed);
                    sb.append("    ").append(speedStr).append("/s");
                }
            } else if (st == 1000) {
                sb.append("    ").append(ResourceManager.getInstance().getString("download_waiting", "download_wait"));
            } else if (st == 1003) {
                sb.append("    ").append(ResourceManager.getInstance().getString("download_success", "download_success"));
            } else if (st == 1004) {
                sb.append("    ").append(ResourceManager.getInstance().getString("download_error", "download_error"));
            }
            line = sb.toString();
        }
        Message2 status_info = Message2.obtain();
        status_info.put(22, Integer.valueOf(status));
        status_info.put(23, line);
        // The raw status goes under key 22 and the text line under key 23.
        handler.handleMessage(98, status_info, null);
        status_info.recycle();

    }

    private Runnable progressPoller = new ProgressPollTask(this);


}
