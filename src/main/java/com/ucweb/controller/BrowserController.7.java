package com.ucweb.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import com.ucweb.bridge.DBBridge;
import com.ucweb.bridge.MessageListener;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.language.LanguageManager;
import com.ucweb.model.ClosedTabStore;
import com.ucweb.model.DownloadTaskInfo;
import com.ucweb.model.HistoryStore2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.SearchEngineManager;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabStore;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.plugin.PluginHost;
import com.ucweb.service.AccountManager;
import com.ucweb.service.ActionService;
import com.ucweb.service.BookmarkItem;
import com.ucweb.service.BookmarkManager;
import com.ucweb.service.RemoteHttpService;
import com.ucweb.service.TaskBundle;
import com.ucweb.service.clipboard.ClipBoardClient;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.BaseTipView;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.util.FileNameUtils;
import com.ucweb.util.RequestModelBuilder;
import com.ucweb.util.SchemeUtil;
import com.ucweb.web.CoreDispatcher;

import java.io.File;
import java.util.ArrayList;

public final class BrowserController extends InputHandler implements MessageListener, ActionListener, LifecycleCallback,
        PluginHost {
    private CoreDispatcher webController;
    LanguageManager languageManager;
    private Bundle savedState;
    private InitializationManager initializationManager;
    private Bundle pendingBundle = null;
    private BaseTipView commandDispatcher = null;
    private ClipBoardClient clipboardClient = null;
    private boolean initialized = false;
    boolean restarting = false;
    final Activity activity;
    CommandEventDispatcher commandDispatcher2;

    // Returns the configured download directory with a trailing slash, creating it if needed.
    private static String resolveDownloadDir() {
        String s1 = SystemInfo.getInstance().getString("download_path");
        String s2 = PlatformInfoManager.getInstance().getString(25, "/mnt/sdcard");
        if (!s2.endsWith("/")) {
            s2 = s2 + "/";
        }
        if (TextUtils.isEmpty(s1)) {
            s1 = s2 + "UCDownloadsHD";
        } else if (!s1.startsWith("/")) {
            s1 = s2 + s1;
        }
        if (!s1.endsWith("/")) {
            s1 = s1 + "/";
        }
        File file = new File(s1);
        if (!file.exists()) {
            file.mkdirs();
        }
        return s1;
    }

    private void refreshItem(int i1) {
        BookmarkManager.getInstance();
        if (i1 != BookmarkManager.getCurrentId() && BookmarkManager.getState(i1) == 0) {
            BookmarkItem ap1 = BookmarkManager.getItem(i1);
            int b1 = BookmarkManager.getPosition(ap1.itemId, ap1.groupId);
            Message2 j1 = Message2.obtain().put(65, Integer.valueOf(ap1.itemId)).put(53, Integer.valueOf(b1));
            processCommand(878, j1, null);
            j1.recycle();
        }
    }

    private void refreshItemsForUrl(String s1) {
        BookmarkManager.getInstance();
        ArrayList<BookmarkItem> list = BookmarkManager.findItems(s1);
        if (list != null && list.size() > 0) {
            Message2 j1 = Message2.obtain();
            int size = list.size();
            for (int i1 = 0; i1 < size; i1++) {
                BookmarkItem ap1 = list.get(i1);
                j1.put(65, Integer.valueOf(ap1.itemId)).put(53,
                        Integer.valueOf(BookmarkManager.getPosition(ap1.itemId, ap1.groupId)));
                processCommand(878, j1, null);
            }
            j1.recycle();
            commandDispatcher.refresh(2);
        }
    }

    static void addHistoryRecord(String s1, String s2, String s3, int i1, int i2) {
        if (!TabManager.getInstance().getBool(9)) {
            HistoryStore2.getInstance().addRecord(s1, s2, s3, i1, i2);
        }
    }

    private void installApk(String s1) {
        File file = new File(s1);
        if (!file.exists()) {
            UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString("newversion_file_null", "filelost"), ToastDuration.Short);
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }

    private static void trimDownloadTasks() {
        int b1 = SystemInfo.getInstance().indexOf("downloadtask_maxnum");
        if (VideoDownloadManager.getInstance().getTaskCount(1002) >= b1) {
            VideoDownloadManager.getInstance().removeOldestTask();
        }
    }

    private static TaskBundle createDownloadTask(String s1, String s2, int i1) {
        TaskBundle g1 = new TaskBundle();
        g1.putString(19, s1);
        g1.putString(17, FileNameUtils.getFileNameFromUrl(s1));
        g1.putString(18, resolveDownloadDir());
        g1.putInt(24, i1);
        g1.putString(20, s2);
        g1.putString(22, null);
        if (2 == i1) {
            g1.putString(32, TabManager.getInstance().getString(2));
            g1.putInt(29, 0);
        }
        return g1;
    }

    private void downloadVideo(Message2 j1) {
        String s1 = (String) j1.get(37);
        if (VideoDownloadManager.getInstance().containsTask(s1)) {
            UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString("video_download_task_repeat", "video task existed"), ToastDuration.Short);
        } else {
            startDownload(j1, 2);
        }
    }

    private static void downloadVideoFromPage(Message2 j1) {
        String s1 = (String) j1.get(37);
        if (VideoDownloadManager.getInstance().containsTask(s1)) {
            UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString("video_download_task_repeat", "video task existed"), ToastDuration.Short);
        } else {
            TaskBundle g1 = createDownloadTask(s1, TabManager.getInstance().getString(1), 2);
            VideoDownloadManager.getInstance().ensureReady();
            VideoDownloadManager.getInstance().addTask(g1);
        }
    }

    private void downloadFile(Message2 j1) {
        startDownload(j1, 1);
    }

    private void startDownload(Message2 j1, int i1) {
        if (j1.has(62) && j1.has(63)) {
            Integer integer = (Integer) j1.get(62);
            Integer integer1 = (Integer) j1.get(63);
            Point point = new Point(integer.intValue(), integer1.intValue());
            Message2 j2 = Message2.obtain();
            j2.put(170, point);
            commandDispatcher.processCommand(1122, j2, null);
            j2.recycle();
        }
        String s1 = (String) j1.get(37);
        TaskBundle g1 = createDownloadTask(s1, (String) Message2.getOrDefault(j1, 39, s1), i1);
        VideoDownloadManager.getInstance().ensureReady();
        VideoDownloadManager.getInstance().addTask(g1);
    }

    private void startHttpService(String s1, String s2) {
        int b1 = SystemInfo.getInstance().indexOf("httpservice_port");
        Intent intent = new Intent(activity, RemoteHttpService.class);
        intent.putExtra("docroot", s1);
        intent.putExtra("port", b1);
        if (!"".equals(s2)) {
            intent.putExtra("decodekey", s2);
        }
        activity.startService(intent);
    }

    // Plays a local video through the built-in HTTP service on the loopback address.
    private void playLocalVideo(String s1, String s2) {
        String s3 = "http://127.0.0.1:$port$/"
                .replace("$port$", String.valueOf(SystemInfo.getInstance().indexOf("httpservice_port")));
        if (s1.endsWith(".m3u8")) {
            UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString("video_play_alert", "video_play_alert"), ToastDuration.Long);
        }
        String s4 = Uri.parse(s3 + s1).toString();
        Message2 j1 = Message2.obtain().put(322, s4).put(39, s4).put(60, s2).put(113, Integer.valueOf(1));
        openUrl(j1);
        j1.recycle();
    }

    private static void onLackFreeSpace() {
        UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString("video_download_lack_freespace", "lack free space"), ToastDuration.Short);
        VideoDownloadManager.getInstance().pauseAll();
    }

    private static void registerStorageDirs(boolean z1) {
        TabManager ch1 = TabManager.getInstance();
        int a1 = ch1.getInt(17);
        int a2 = ch1.getInt(11);
        for (int i1 = 0; i1 < a1; i1++) {
            int a3 = ch1.getInt(19, i1);
            if (!z1 || a2 != a3) {
                String s1 = ch1.getString(1, a3);
                String s2 = ch1.getString(2, a3);
                if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                    ClosedTabStore.getInstance().addClosedTab(s1, s2);
                }
            }
        }
    }

    private boolean openExternalUrl(String s1) {
        boolean z1;
        if (!TextUtils.isEmpty(s1) && SchemeUtil.isPlayStoreUrl(s1)) {
            Uri uri = Uri.parse(SchemeUtil.toMarketUrl(s1));
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Message2 j1 = Message2.obtain().put(37, SchemeUtil.toPlayStoreUrl(s1));
                commandDispatcher.processCommand(558, j1, null);
            } catch (Exception e) {
            }
            commandDispatcher2.dispatchCommandEvent(1477, null);
            z1 = true;
        } else {
            z1 = false;
        }
        return z1;
    }

    private static boolean handleOpenUrl(Message2 j1, Message2 j2) {
        String s1 = (String) j1.get(37);
        boolean z1;
        if (!TextUtils.isEmpty(s1) && SchemeUtil.isInnerFuncUrl(s1) && j2 != null) {
            j2.put(470, Boolean.valueOf(true));
            z1 = true;
        } else {
            z1 = false;
        }
        return z1;
    }

    private boolean handleUpdateCheck(Message2 j1) {
        String s1 = (String) j1.get(37);
        boolean z1;
        if (TextUtils.isEmpty(s1)) {
            z1 = false;
        } else {
            String s2 = SchemeUtil.removeCloudPrefix(s1);
            if (!SchemeUtil.isExtScheme(s2)) {
                z1 = false;
            } else {
                DownloadTaskInfo z2 = RequestModelBuilder.buildRequestModel(s2);
                if (z2 == null) {
                    z1 = false;
                } else {
                    Message2 j2 = Message2.obtain().put(382, z2);
                    commandDispatcher2.dispatchCommandEvent(1524, j2);
                    j2.recycle();
                    z2.getType();
                    z2.getAction();
                    if (z2.shouldRefresh()) {
                        processCommand(314, null, null);
                    }
                    z2.getSource();
                    z2.getTarget();
                    if (z2.shouldOpenSettings()) {
                        Message2 j3 = Message2.obtain().put(410, Integer.valueOf(4));
                        processCommand(306, j3, null);
                        j3.recycle();
                    }
                    z2.getExtra();
                    if (z2.shouldCheckUpdate()) {
                        if (ActionService.prepareAction(1)) {
                            ActionService.requestAsync(1, 20);
                        }
                        reportStat(0, false);
                    }
                    if (z2.shouldOpenHome()) {
                        processCommand(774, null, null);
                    }
                    if (z2.shouldLaunchGameCenter()) {
                        try {
                            ComponentName name = new ComponentName("cn.ninegame.gamemanagerhd",
                                    "cn.ninegame.gamemanagerhd.UserGuideActivity");
                            Intent intent = new Intent();
                            intent.setComponent(name);
                            intent.setAction("android.intent.action.VIEW");
                            intent.setFlags(268435456);
                            GlobalContext.getAppContext().startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                    if (z2.shouldLogin()) {
                        String s3 = z2.getSavePath();
                        if (!TextUtils.isEmpty(s3)) {
                            handleLoginResult(AccountManager.getInstance().requestSession(3, s3.getBytes()));
                        }
                    }
                    if (z2.shouldShowNetworkState()) {
                        if (PlatformInfoManager.getInstance().isEnabled(20)) {
                            UcToast.showTextWithIcon(4, ResourceManager.getInstance().getString("network_is_available", "networkavailable"), ToastDuration.Short);
                        } else {
                            UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString("network_is_invailable", "networkinvailable"), ToastDuration.Short);
                        }
                    }
                    z2.getOptions();
                    if (z2.shouldDownload()) {
                        String s3 = resolveDownloadDir();
                        File file = new File(s3);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String s4 = z2.getMimeType();
                        String s5 = z2.getReferer();
                        String s6 = z2.getCookie();
                        String s7 = z2.getUserAgent();
                        if (!TextUtils.isEmpty(s4)) {
                            String s10 = TextUtils.isEmpty(s5) ? null : lastPathSegment(s5);
                            String s8 = s10 == null ? FileNameUtils.getFileNameFromUrl(s4) : s10;
                            String s9 = TextUtils.isEmpty(s7) ? s4 : s7;
                            TaskBundle g2 = new TaskBundle();
                            g2.putString(19, s4);
                            g2.putString(17, s8);
                            g2.putString(22, s6);
                            g2.putString(20, s9);
                            g2.putString(18, s3);
                            g2.putInt(24, 0);
                            if (isSdcardAvailable()) {
                                VideoDownloadManager.getInstance().addTask(g2);
                            }
                        }
                    }
                    if (z2.shouldOpenUrl()) {
                        j1.put(37, z2.getUrl());
                        processCommand(298, j1, null);
                    }
                    z1 = true;
                }
            }
        }
        return z1;
    }

    // Reduces a requested file name to its last path segment.
    private static String lastPathSegment(String name) {
        String s1 = new File(name).getName();
        if (TextUtils.isEmpty(s1) || ".".equals(s1) || "..".equals(s1)) {
            return null;
        }
        return s1;
    }

    private void handleLoginResult(RecordTable v1) {
        if (v1 != null) {
            AccountManager.getInstance();
            if (((Integer) AccountManager.getValueOrDefault(v1, 138, 1)).intValue() == 2) {
                TabStore.notifyAllInstances();
            } else {
                AccountManager.getInstance();
                int intValue = (Integer) AccountManager.getValueOrDefault(v1, 139, 39);
                switch (intValue) {
                    case 40:
                        UcToast.showTextWithIcon(2, ResourceManager.getInstance().getString("login_success", "Login Successfully"), ToastDuration.Short);
                        handleMessage(943, null, null);
                        AccountManager.getInstance();
                        if ((Boolean) AccountManager.getValueOrDefault(v1, 149, false)) {
                            boolean z1 = TabStore.getInstance(5).getStoredValue(DBBridge.getRootId(5)) > 0;
                            if (z1) {
                                handleMessage(541, null, null);
                                break;
                            }
                        }
                        AccountManager.getInstance();
                        AccountManager.setSilentMode(false);
                        setAutoSync(true);
                        handleMessage(923, null, null);
                        break;
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                        Message2 j1 = Message2.obtain();
                        j1.put(391, Integer.valueOf(intValue));
                        handleMessage(944, j1, null);
                        j1.recycle();
                        break;
                }
            }
        }
    }

    private void sendOpenFile(String s1) {
        Message2 j1 = Message2.obtain().put(37, s1);
        processCommand(298, j1, null);
        j1.recycle();
    }

    private void moveToBackground() {
        activity.moveTaskToBack(true);
    }

    private boolean handleBackKeyEvent(Message2 j1, Message2 j2) {
        boolean z1 = true;
        if (commandDispatcher.processCommand(568, j1, j2)) {
            recordBackForwardGesture(j1);
        } else {
            TabManager ch1 = TabManager.getInstance();
            int a1 = ch1.getInt(11);
            int a2 = ch1.getInt(27, a1);
            boolean b1 = ch1.getBool(8, a1);
            if (ch1.getBool(22, a2)) {
                j1.put(104, Integer.valueOf(a1)).put(105, Integer.valueOf(a2));
                switchToWindow(j1);
            } else if (-2 == a2 && !b1) {
                processCommand(1469, j1, j2);
            } else {
                z1 = false;
            }
        }
        return z1;
    }

    private boolean handleCommandResult(Message2 j1, Message2 j2) {
        boolean processCommand = commandDispatcher.processCommand(573, j1, j2);
        if (processCommand) {
            recordBackForwardGesture(j1);
        }
        return processCommand;
    }

    private static void recordBackForwardGesture(Message2 j1) {
        switch ((Integer) Message2.getOrDefault(j1, 410, 0)) {
            case 1:
            case 2: {
                int b1 = SystemInfo.getInstance().indexOf("singergesture_backforward_with_btnorkey_count");
                SystemInfo.getInstance().setInt("singergesture_backforward_with_btnorkey_count", b1 + 1);
                break;
            }
            case 3: {
                int b1 = SystemInfo.getInstance().indexOf("singergesture_backforward_with_gesture_count");
                SystemInfo.getInstance().setInt("singergesture_backforward_with_gesture_count", b1 + 1);
                SystemInfo.getInstance().setInt("singergesture_backforward_with_btnorkey_count", 0);
                int b2 = SystemInfo.getInstance().indexOf("singergesture_trigger_foundation_cofficient");
                SystemInfo.getInstance().setInt("singergesture_trigger_foundation_cofficient", b2 + 1);
                SystemInfo.getInstance().setInt("singergesture_unused_interval_days", 0);
                break;
            }
        }
    }

    private boolean handleTutorialShown() {
        boolean processCommand = commandDispatcher.processCommand(976, null, null);
        if (processCommand) {
            int b1 = SystemInfo.getInstance().indexOf("singergesture_tutorial_shown_count");
            SystemInfo.getInstance().setInt("singergesture_tutorial_shown_count", b1 + 1);
            SystemInfo.getInstance().setInt("singergesture_backforward_with_btnorkey_count", 0);
            int b2 = SystemInfo.getInstance().indexOf("singergesture_trigger_foundation_cofficient");
            SystemInfo.getInstance().setInt("singergesture_trigger_foundation_cofficient", b2 + 1);
        }
        return processCommand;
    }

    private static void showSingleFingerTips() {
        UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString("single_finger_tips", "Swipe to go back and forward brings a better browsing experience."), ToastDuration.Short);
        SystemInfo.getInstance().setInt("singergesture_unused_interval_days", 0);
    }

    private static String getNavigationUrl(Message2 j1, String s1) {
        int intValue = (Integer) Message2.getOrDefault(j1, 374, 0);
        return SearchEngineManager.getInstance().buildSearchUrl(intValue, -1, s1);
    }

    private void forwardToWebView(Message2 j1) {
        webController.processCommand(1288, j1, null);
        syncAllSettings();
    }
}
