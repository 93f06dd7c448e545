/*
 * Dispatches messages sent to the download service by its clients, switching on message.what. Each
 * branch turns a message into ActionService commands on slot 2, TaskManager lookups or
 * RemoteDownloadService callbacks. The ActionService branches only stage attributes when
 * ActionService.prepareAction(2) returns true, and requestSync then runs the staged command,
 * returning a RecordTable or null. Results go back to every registered client through
 * service.sendToClients as reply codes such as 1009, 1011, 1012, 1014, 1019 and 1025. Codes 1006
 * and 1007 maintain the client list, and code 1000 stores storagePath and minFreeSpaceMb on the
 * service.
 */
package com.ucweb.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ucweb.tv.app.UcMobile;
import com.ucweb.controller.RecordTable;
import com.ucweb.model.TabDataManager;

import java.io.File;

/**
 * Uses the no-argument Handler constructor, so messages are processed on the Looper of the thread
 * that builds it. It keeps the service so each branch can reach its task manager, stats reporter
 * and client list.
 */
final class DownloadMessageHandler extends Handler {
    final RemoteDownloadService service;

    private DownloadMessageHandler(RemoteDownloadService service) {
        this.service = service;
    }

    /**
     * The byte argument is never read; it only tells this package-visible constructor apart from
     * the private one it delegates to.
     */
    DownloadMessageHandler(RemoteDownloadService service, byte marker) {
        this(service);
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Configuration message: copies download settings from the bundle into the service,
            // UcMobile and ActionService slot 2, then passes the stats settings to the reporter.
            case 1000:
                {
                    Bundle data = message.getData();
                    // The whole bundle is handed to the task manager through setBundle before any
                    // field is read from it.
                    this.service.taskManager.setBundle(data);
                    this.service.storagePath = data.getString("download_path");
                    // A missing "download_path" and an empty one both fall back to the fixed path,
                    // because TextUtils.isEmpty treats null and "" alike.
                    if (TextUtils.isEmpty(this.service.storagePath)) {
                        this.service.storagePath = "/mnt/sdcard";
                    }
                    String version = data.getString("version");
                    if (version == null) {
                        version = "unknown";
                    }
                    String videoCacheDir = data.getString("offlinevideo_download_path");
                    if (videoCacheDir == null) {
                        // Unlike download_path, only a null value triggers this default; an empty
                        // string is passed through unchanged to attribute 56.
                        videoCacheDir = "UCDownloadsHD" + File.separator + ".cache";
                        String logText = "Can't find videoCacheDir, use default dir:" + videoCacheDir;
                    }
                    String bseq = data.getString("bseq");
                    if (bseq == null) {
                        bseq = "unknown";
                    }
                    UcMobile.setVersionName(version);
                    UcMobile.setBuildSeq(bseq);
                    UcMobile.setCrashBackupFlag(data.getBoolean("crash_backup_flag"));
                    UcMobile.setCrashBackupType(data.getInt("crash_backup_type"));
                    // The numeric keys are the decimal strings of the attribute ids they are later
                    // written to; for example, key "45" feeds attribute 45. An absent key gives -1
                    // here, while retryIfFail and minFreeSpaceMb default to 0.
                    int concurrentSocket = data.getInt(Integer.toString(45), -1);
                    int concurrentSocketPerHost = data.getInt(Integer.toString(46), -1);
                    int concurrentTask = data.getInt(Integer.toString(47), -1);
                    int concurrentTaskThread = data.getInt(Integer.toString(51), -1);
                    int taskSegmentSize = data.getInt(Integer.toString(52), -1);
                    int retryIfFail = data.getInt(Integer.toString(59), 0);
                    this.service.minFreeSpaceMb = data.getInt(Integer.toString(62), 0);
                    String infoText = "set systminfo version[" + version + "], bseq[" + bseq + "], concurrentSocket["
                            + concurrentSocket + "], concurrentSocketPerHost[" + concurrentSocketPerHost
                            + "], concurrentTask[" + concurrentTask + "], concurrentTaskThread["
                            + concurrentTaskThread + "], taskSegmentSize[" + taskSegmentSize + ", version[" + version
                            + "], retryIfFail [" + retryIfFail + "]";
                    TaskManager taskManager = this.service.taskManager;
                    // The limits reach ActionService only when slot 2 can be prepared, and
                    // requestSync(2, 63) applies them as one command. If preparation fails, none
                    // of them are sent, although the UcMobile values above are already set.
                    if (ActionService.prepareAction(2)) {
                        ActionService.setIntAttribute(2, 45, concurrentSocket);
                        ActionService.setIntAttribute(2, 46, concurrentSocketPerHost);
                        ActionService.setIntAttribute(2, 47, concurrentTask);
                        ActionService.setIntAttribute(2, 51, concurrentTaskThread);
                        ActionService.setIntAttribute(2, 52, taskSegmentSize);
                        ActionService.setStringAttribute(2, 55, version);
                        ActionService.setStringAttribute(2, 56, videoCacheDir);
                        ActionService.setIntAttribute(2, 59, retryIfFail);
                        ActionService.requestSync(2, 63);
                    }
                    int joinUxPlan = data.getInt("join_ux_plan");
                    int statisticSwitch = data.getInt("statistic_switch");
                    int delaySaveDataInterval = data.getInt("delay_save_data_interval");
                    StatsReporter statsManager = this.service.dataManager;
                    // The reporter is called statically, and the last argument is always 1.
                    StatsReporter.reportEvent(joinUxPlan, statisticSwitch, delaySaveDataInterval, 1);
                    break;
                }
            // Task creation: the TaskBundle fields are copied into slot 2 attributes,
            // requestSync(2, 56) creates the task, and the new id is read from field 46 of the
            // result table.
            case 1001:
                {
                    Bundle data = message.getData();
                    TaskBundle task = new TaskBundle(data);
                    TaskManager taskManager = this.service.taskManager;
                    int taskId = -1;
                    if (ActionService.prepareAction(2)) {
                        ActionService.setStringAttribute(2, 41, task.getString(19, ""));
                        ActionService.setStringAttribute(2, 42, task.getString(20, ""));
                        ActionService.setStringAttribute(2, 39, task.getString(17, ""));
                        ActionService.setStringAttribute(2, 40, task.getString(18, ""));
                        ActionService.setStringAttribute(2, 38, task.getString(22, ""));
                        ActionService.setIntAttribute(2, 43, task.getInt(21, -1));
                        ActionService.setIntAttribute(2, 44, task.getInt(24, -1));
                        // Field 15 is sent as a lowercase hex string; for example, 255 becomes
                        // "ff". TaskManager.loadTask parses it back with radix 16.
                        ActionService.setStringAttribute(2, 36, Long.toString(task.getLong(15), 16));
                        ActionService.setIntAttribute(2, 53, task.getInt(26, -1));
                        ActionService.setIntAttribute(2, 54, task.getInt(27, -1));
                        // Only tasks whose field 24 is 2 also carry attributes 61 and 63, matching
                        // the extra fields that loadTask reads back for that type.
                        if (2 == task.getInt(24, -1)) {
                            ActionService.setStringAttribute(2, 61, task.getString(32, ""));
                            ActionService.setIntAttribute(2, 63, task.getInt(29, 0));
                        }
                        RecordTable result = ActionService.requestSync(2, 56);
                        if (result != null) {
                            taskId = (Integer) result.getInt2(46);
                        }
                    }
                    // taskId stays -1 when preparation fails or requestSync returns null, so no
                    // 1012 reply follows.
                    String logText = "create task finish, task id =" + taskId + "task name ="
                            + task.getString(17, "unknow");
                    if (taskId > 0) {
                        Message reply = Message.obtain(null, 1012);
                        TaskManager manager = this.service.taskManager;
                        // The task is reloaded from the table, so reply 1012 carries the stored
                        // form rather than the request bundle.
                        reply.setData(TaskManager.loadTask(taskId).getBundle());
                        this.service.sendToClients(reply);
                    }
                    break;
                }
            case 1002:
                // For both start and pause, arg1 carries the task id, and the work is delegated to
                // the service.
                this.service.onTaskStarted(message.arg1);
                break;
            case 1003:
                this.service.onTaskPaused(message.arg1);
                break;
            case 1004:
                if (message.arg1 > 0) {
                    TaskManager taskManager = this.service.taskManager;
                    int taskId = message.arg1;
                    // Any arg2 other than 1 maps to flag 0; for example, arg2 = 2 writes 0 to
                    // attribute 49.
                    int flag = message.arg2 == 1 ? 1 : 0;
                    int done;
                    if (ActionService.prepareAction(2)) {
                        ActionService.setIntAttribute(2, 34, taskId);
                        ActionService.setIntAttribute(2, 49, 1 == flag ? 1 : 0);
                        // done is 1 only when requestSync(2, 60) returns a non-null table. Only
                        // then are clients told, through reply 1019 with the task id in arg1.
                        done = ActionService.requestSync(2, 60) != null ? 1 : 0;
                    } else {
                        done = 0;
                    }
                    if (1 == done) {
                        RemoteDownloadService downloadService = this.service;
                        int doneTaskId = message.arg1;
                        Message reply = Message.obtain(null, 1019, message.arg1, 0);
                        this.service.sendToClients(reply);
                    }
                }
                break;
            case 1005:
                // Code 1005 is accepted and ignored.
                break;
            case 1006:
                {
                    // Registers the sender's replyTo messenger, then broadcasts 10000 to all
                    // clients, including the one just added.
                    this.service.clientMessengers.add(message.replyTo);
                    this.service.sendToClients(Message.obtain(null, 10000, 0, 0));
                    break;
                }
            case 1007:
                {
                    // Removes the sender's replyTo messenger, so it stops receiving broadcasts.
                    this.service.clientMessengers.remove(message.replyTo);
                    break;
                }
            case 1008:
                // Ids of zero or below are ignored, and a task that loadTask cannot find produces
                // no reply.
                if (message.arg1 > 0) {
                    TaskManager taskManager = this.service.taskManager;
                    TaskBundle task = TaskManager.loadTask(message.arg1);
                    if (task != null) {
                        Message reply = Message.obtain(null, 1009);
                        reply.setData(task.getBundle());
                        this.service.sendToClients(reply);
                    }
                }
                break;
            case 1010:
                {
                    Bundle bundle = new Bundle();
                    TaskManager taskManager = this.service.taskManager;
                    // Reply 1011 carries every id from loadTaskIds under the key
                    // "download_taskid_array".
                    bundle.putIntegerArrayList("download_taskid_array", TaskManager.loadTaskIds());
                    Message reply = Message.obtain(null, 1011);
                    reply.setData(bundle);
                    this.service.sendToClients(reply);
                    break;
                }
            case 1013:
                // Updates string attribute 48 of task arg1 from bundle key "48". A null bundle, a
                // failed preparation or a null result leaves updated at 0, and then no 1014 reply
                // is sent.
                if (message.arg1 > 0) {
                    int updated = 0;
                    Bundle data = message.getData();
                    if (data != null) {
                        TaskManager taskManager = this.service.taskManager;
                        int taskId = message.arg1;
                        String value = data.getString(Integer.toString(48));
                        if (ActionService.prepareAction(2)) {
                            ActionService.setIntAttribute(2, 34, taskId);
                            ActionService.setStringAttribute(2, 48, value);
                            updated = ActionService.requestSync(2, 61) != null ? 1 : 0;
                        } else {
                            updated = 0;
                        }
                    }
                    if (updated != 0) {
                        Message reply = Message.obtain(null, 1014);
                        TaskManager taskManager = this.service.taskManager;
                        // On success the task is reloaded, so reply 1014 holds the stored values.
                        reply.setData(TaskManager.loadTask(message.arg1).getBundle());
                        this.service.sendToClients(reply);
                    }
                }
                break;
            case 1015:
                this.service.restartTask(message.arg1);
                break;
            case 1021:
                {
                    Bundle data = message.getData();
                    // getBoolean returns false for a missing key. In that case the value is not
                    // read, attribute 57 is not sent, and only 58 = 0 is written.
                    boolean enabled = data.getBoolean(Integer.toString(58));
                    String value = null;
                    if (enabled) {
                        value = data.getString(Integer.toString(57));
                    }
                    TaskManager taskManager = this.service.taskManager;
                    if (ActionService.prepareAction(2)) {
                        ActionService.setIntAttribute(2, 58, enabled ? 1 : 0);
                        if (enabled) {
                            ActionService.setStringAttribute(2, 57, value);
                        }
                        ActionService.requestSync(2, 64);
                    }
                    break;
                }
            case 1023:
                // Code 1023 shuts the service down through exitService.
                this.service.exitService();
                break;
            case 1024:
                {
                    StringBuilder builder = new StringBuilder();
                    StatsReporter statsManager = this.service.dataManager;
                    // Reply 1025 is sent only when appendReport returns true, with the built text
                    // under key "107".
                    if (StatsReporter.appendReport(builder)) {
                        Message reply = Message.obtain(null, 1025);
                        Bundle bundle = new Bundle();
                        bundle.putString(Integer.toString(107), builder.toString());
                        reply.setData(bundle);
                        this.service.sendToClients(reply);
                    }
                    break;
                }
            case 1027:
                {
                    StatsReporter statsManager = this.service.dataManager;
                    // Code 1027 resets the reporter's timer and sends no reply.
                    StatsReporter.resetTimer();
                    break;
                }
            case 1028:
                {
                    TaskManager taskManager = this.service.taskManager;
                    int arg1 = message.arg1;
                    int arg2 = message.arg2;
                    // Passes table 71, field 37, arg2 and arg1, in that order, to
                    // TabDataManager.updateItemInt. loadTask later reads field 37 back as an int.
                    TabDataManager.getInstance().updateItemInt(71, 37, arg2, arg1);
                    break;
                }
            default:
                // Unknown codes go to the base Handler, whose handleMessage does nothing.
                super.handleMessage(message);
                break;
        }
    }
}
