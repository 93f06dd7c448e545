package com.ucweb.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import com.ucbrowser.tv.R;
import com.ucweb.activity.CameraActivity;
import com.ucweb.activity.MainActivity;
import com.ucweb.app.UcMobile;
import com.ucweb.bridge.DBBridge;
import com.ucweb.bridge.MessageListener;
import com.ucweb.content.ContentTypeInfo;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.defaultbrowser.DefaultBrowserChecker;
import com.ucweb.language.LanguageManager;
import com.ucweb.mediaplayer.PlaybackInfo;
import com.ucweb.mediaplayer.UcMediaPlayerActivity;
import com.ucweb.model.ClosedTabStore;
import com.ucweb.model.CategoryRegistry;
import com.ucweb.model.HistoryModel;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.SavedItemManager;
import com.ucweb.model.SearchEngineManager;
import com.ucweb.model.TabDataManager;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabStore;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.model.source.VideoThumb;
import com.ucweb.plugin.PluginHost;
import com.ucweb.service.ActionService;
import com.ucweb.service.BookmarkItem;
import com.ucweb.service.BookmarkManager;
import com.ucweb.service.FaviconLoader;
import com.ucweb.service.FileEntry;
import com.ucweb.service.SyncManager;
import com.ucweb.service.TaskBundle;
import com.ucweb.service.clipboard.ClipBoardClient;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.BaseTipView;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.widget.ContextMenuModel;
import com.ucweb.util.FileNameUtils;
import com.ucweb.util.FileUtils;
import com.ucweb.util.ProgressTracker;
import com.ucweb.util.StringUtils;
import com.ucweb.web.CoreDispatcher;

import java.io.File;

public final class BrowserController extends InputHandler implements MessageListener, ActionListener, LifecycleCallback, PluginHost {
    private MenuItemFactory gestureHandler;
    final Activity activity;
    private CoreDispatcher webController;
    LanguageManager uiHelper;
    StatEventController commandDispatcher2;
    private BaseTipView commandDispatcher = null;
    private ProgressTracker fileHelper = null;
    private ClipBoardClient clipboardService = null;
    private Bundle savedState = null;

    private static void submitDownloadTask(Message2 commandIn) {
        String url = (String) Message2.getValue(commandIn, 37, "");
        String title = (String) Message2.getValue(commandIn, 38, "");
        String fileName = FileNameUtils.getFileNameFromUrl(url);
        TaskBundle task = new TaskBundle();
        task.putString(17, fileName);
        task.putString(18, title);
        task.putString(19, url);
        // The URL is stored under both keys 19 and 20.
        task.putString(20, url);
        task.putInt(24, 7);
        VideoDownloadManager.getInstance().addTask(task);
    }

    private void refreshState() {
        this.commandDispatcher.processCommand(1561, null, null);
        Message2 msgIn = Message2.obtain().putValue(244, false).putValue(84, "");
        TabManager.getInstance().processCommand(1563, msgIn, null);

        // The same message is sent to 1563 and then 1562, and it is recycled only after both.
        TabManager.getInstance().processCommand(1562, msgIn, null);
        msgIn.recycle();
    }

    private void addFavoriteVideo(Message2 commandIn) {
        String videoUrl = (String) Message2.getValue(commandIn, 37, "");
        if (!TextUtils.isEmpty(videoUrl)) {
            String title = (String) Message2.getValue(commandIn, 60, "");
            String pageUrl = (String) Message2.getValue(commandIn, 39, "");
            // Toggles by page URL: a saved page is removed, otherwise it is saved. The tip appears
            // only on adding, and event 1067 is sent in both cases. An empty video URL does
            // nothing.
            if (isVideoFavorited(pageUrl)) {
                SavedItemManager.getInstance().removeItem(pageUrl);
            } else {
                VideoThumb thumb = new VideoThumb(title, videoUrl, pageUrl);
                SavedItemManager.getInstance().saveItem(thumb);
                showTipOnce("favorite_video_tips_show_count", 6, ((Boolean) Message2.getValue(commandIn, 418, false)).booleanValue());
            }
            this.commandDispatcher2.dispatchEvent(1067, null);
        }
    }

    private static boolean isVideoFavorited(String pageUrl) {
        SavedItemManager.getInstance();
        return -1 != SavedItemManager.indexOfItem(pageUrl);
    }

    private void handleDownloadResult(TaskBundle taskInfo) {
        String fileName = taskInfo.getName();
        String filePath = taskInfo.getFilePath();
        // A ready file is served and played directly. Otherwise an existing local copy is renamed
        // to its temp name. A failed rename is ignored and leaves the file where it was.
        if (taskInfo.isFileReady()) {
            startHttpService(taskInfo.getString(18, ""), taskInfo.getString(30, ""));
            playStreamVideo(fileName, filePath);
            return;
        }
        String parentDir = taskInfo.getString(18, "");
        String localPath = parentDir + "/" + fileName;
        File file = new File(localPath);
        if (file.exists()) {
            try {
                String newName = ProgressTracker.toTempName(fileName);
                this.fileHelper.moveFile(file, newName);
            } catch (Exception e) {
            }
        }
    }

    private static void setAutoSync(boolean enabled) {
        SyncManager.getInstance().requestSync(enabled, 0);
    }

    private static void reportStartupStats() {
        // Stats are sent only when action 3 can be prepared.
        if (ActionService.prepareAction(3)) {
            ActionService.setIntAttribute(3, 89, 1);
            ActionService.requestAsync(3, 13);
        }
    }

    private void openMediaPlayer(Message2 commandIn) {
        if (commandIn != null) {
            String videoUrl = (String) Message2.getValue(commandIn, 322, "");
            if (!TextUtils.isEmpty(videoUrl)) {
                String title = (String) Message2.getValue(commandIn, 60, "");
                String pageUrl = (String) Message2.getValue(commandIn, 39, "");
                int duration = ((Integer) Message2.getValue(commandIn, 326, 0)).intValue();
                int position = ((Integer) Message2.getValue(commandIn, 324, 0)).intValue();
                int origin = ((Integer) Message2.getValue(commandIn, 113, 0)).intValue();

                Intent intent = new Intent(this.activity, UcMediaPlayerActivity.class);
                // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so a running player is brought
                // forward rather than stacked again.
                intent.setFlags(131072);
                intent.putExtra("video_play_title", title);
                intent.putExtra("video_play_url", videoUrl);
                intent.putExtra("video_page_url", pageUrl);
                intent.putExtra("video_play_position", position);
                intent.putExtra("video_play_duration", duration);
                intent.putExtra("video_play_origin", origin);
                SystemInfo sysInfo = SystemInfo.getInstance();
                intent.putExtra("classname_android_surfaceview", sysInfo.lookup("classname_android_surfaceview"));
                intent.putExtra("classname_vitamio_surfaceview", sysInfo.lookup("classname_vitamio_surfaceview"));
                try {
                    // Request code 7 identifies the player's result; the barcode camera uses 6. A
                    // launch failure is swallowed.
                    this.activity.startActivityForResult(intent, 7);
                } catch (Exception e) {
                }
            }
        }
    }

    private void handleDownloadClick(Message2 commandIn) {
        PlaybackInfo playerState = (PlaybackInfo) Message2.getValue(commandIn, 48, (Object) null);
        if (playerState != null) {
            String pageUrl = playerState.getPageUrl();
            TabManager tabManager = TabManager.getInstance();
            String referral = tabManager.getString(1);
            VideoDownloadManager downloadManager = VideoDownloadManager.getInstance();
            TaskBundle task = downloadManager.findTaskByName(pageUrl);
            Message2 msgIn = Message2.obtain().putValue(330, true);
            if (task != null) {
                int status = task.getInt(14, -1);
                msgIn.putValue(272, task.getInt(13, -1));
                // Statuses 1001, 1002 and 1004 forward the task id (key 13, sent as 272) to their
                // commands. 1003 only warns that the task exists. Any other status does nothing.
                switch (status) {
                    case 1001:
                        processCommand(860, msgIn, null);
                        break;
                    case 1002:
                        processCommand(861, msgIn, null);
                        break;
                    case 1003:
                        ResourceManager resManager = ResourceManager.getInstance();
                        String defaultTxt = resManager.getStringOrDefault("video_download_task_repeat", "video task existed");
                        UcToast.showTextWithIcon(1, defaultTxt, ToastDuration.Short);
                        break;
                    case 1004:
                        processCommand(864, msgIn, null);
                        break;
                }
                msgIn.recycle();
            } else {
                // A new task is keyed by the page URL, with the current tab's URL as referral. The
                // offline-video tip is shown only for new tasks.
                msgIn.putValue(37, pageUrl);
                msgIn.putValue(39, referral);
                processCommand(408, msgIn, null);
                msgIn.recycle();
                showOfflineVideoTips(commandIn);
            }
        }
    }

    private void showOfflineVideoTips(Message2 commandIn) {
        boolean sameAutoTree = ((Boolean) Message2.getValue(commandIn, 418, false)).booleanValue();
        showTipOnce("offline_video_tips_show_count", 5, sameAutoTree);
    }

    // Shows the given tip at most three times, counting shows under the config key.
    private void showTipOnce(String config, int tipType, boolean sameAutoTree) {
        if (!sameAutoTree) {
            SystemInfo sysInfo = SystemInfo.getInstance();
            int showCount = sysInfo.indexOf(config);
            // The counter is raised before the tip is shown. When sameAutoTree is true nothing is
            // shown or counted.
            if (showCount < 3) {
                sysInfo.setInt(config, showCount + 1);
                Message2 msgIn = Message2.obtain().putValue(461, Integer.valueOf(tipType));
                this.commandDispatcher.processCommand(1535, msgIn, null);
                msgIn.recycle();
            }
        }
    }

    private static void recordHistory(int tabId) {
        TabManager tabManager = TabManager.getInstance();
        // Only valid tabs (key 22) are recorded. The last visited URL is updated even for
        // untitled, private or entry tabs. History also needs a title and excludes private and
        // entry tabs.
        if (tabManager.getBool(22, tabId)) {
            String url = tabManager.getString(1, tabId);
            String title = tabManager.getString(2, tabId);
            if (!TextUtils.isEmpty(url) && !StringUtils.isSpecialUrl(url) && !StringUtils.isLocalUrl(url)) {
                UcMobile.setLastVisitedUrl(url);
                if (!TextUtils.isEmpty(title)) {
                    boolean isPrivate = tabManager.getBool(9, tabId);
                    boolean isSpecial = StringUtils.isSpecialUrl(url);
                    boolean isWelcome = tabManager.getBool(8, tabId);
                    if (!isPrivate && !isWelcome && !isSpecial) {
                        HistoryModel.getInstance().addHistory(url, title, System.currentTimeMillis());
                    }
                }
            }
        }
    }

    private void enterPrivateMode() {
        setPrivateMode(true);
    }

    private void exitPrivateMode() {
        setPrivateMode(false);
    }

    private void setPrivateMode(boolean enabled) {
        Message2 msgIn = Message2.obtain().putValue(281, enabled);
        processCommand(232, msgIn, null);
        msgIn.recycle();

        // The second command carries the inverted flag together with key 67. The home view is
        // refreshed only when leaving private mode.
        Message2 modeIn = Message2.obtain();
        modeIn.putValue(281, !enabled).putValue(67, true);
        processCommand(241, modeIn, null);
        modeIn.recycle();
        if (!enabled) {
            refreshHomeView();
        }
    }

    private boolean handleWindowCommand(Message2 commandIn) {
        boolean handled = false;
        if (this.commandDispatcher.processCommand(583, commandIn, null)) {
            handled = true;
            // History is recorded for the current window only when the dispatcher handled the
            // command.
            recordHistory(TabManager.getInstance().getInt(11));
        }
        return handled;
    }

    private static boolean hasFreeWindowSlot(Message2 commandIn) {
        TabManager tabManager = TabManager.getInstance();
        // Key 281 overrides the current private state. Private and normal windows are counted
        // separately (18 vs 17) but against one shared limit (21). With a limit of 10 and 10
        // normal windows this returns false even if no private window is open.
        boolean privateMode = ((Boolean) Message2.getValue(commandIn, 281, tabManager.getBool(9))).booleanValue();
        int countToCheck = tabManager.getInt(privateMode ? 18 : 17);
        int maxNum = tabManager.getInt(21);
        return countToCheck < maxNum;
    }

    private void openNewWindow(Message2 commandIn, Message2 commandOut) {
        int windowId = -1;
        boolean handled = false;
        TabManager tabManager = TabManager.getInstance();
        boolean isEntry = tabManager.getBool(8);
        boolean exitOnSingleTab = ((Boolean) Message2.getValue(commandIn, 296, false)).booleanValue();
        // Reuses the current window when it is an entry page and key 296 is set. Its id is written
        // into the caller's own commandIn under key 104.
        if (isEntry && exitOnSingleTab) {
            int curr = tabManager.getInt(11);
            commandIn.putValue(104, curr);
            tabManager.processCommand(726, commandIn, null);
            processCommand(298, commandIn, commandOut);
        } else if (hasFreeWindowSlot(commandIn)) {
            if (((Boolean) Message2.getValue(commandIn, 281, false)).booleanValue() && !SystemInfo.getInstance().contains("private_browsing")) {
                int enterPrivateModeValue = SystemInfo.getInstance().indexOf("enter_private_mode_value");
                if (enterPrivateModeValue > 0) {
                    ResourceManager resManager = ResourceManager.getInstance();
                    String defaultTxt = resManager.getStringOrDefault("enter_private_mode_success", "Enter private mode success");
                    UcToast.showTextWithIcon(2, defaultTxt, ToastDuration.Short);
                    // The toast is shown while the stored counter is positive, and each show
                    // lowers it by one: a value of 3 allows three more toasts.
                    int showTimes = enterPrivateModeValue - 1;
                    SystemInfo.getInstance().setInt("enter_private_mode_value", showTimes);
                }
            }
            this.commandDispatcher.processCommand(545, commandIn, commandOut);
            // The new window is only loaded when the command carries key 37 or key 50.
            if (Message2.hasValue(commandIn, 37) || Message2.hasValue(commandIn, 50)) {
                processCommand(298, commandIn, commandOut);
            }
        } else {
            boolean findWhenReachMax = ((Boolean) Message2.getValue(commandIn, 292, false)).booleanValue();
            if (!handled && findWhenReachMax) {
                windowId = tabManager.getInt(11);
                commandIn.putValue(104, windowId);
                handled = true;
            }
            if (!handled) {
                boolean activeInvalid = ((Boolean) Message2.getValue(commandIn, 297, false)).booleanValue();
                if (activeInvalid) {
                    boolean privateMode2 = ((Boolean) Message2.getValue(commandIn, 281, tabManager.getBool(9))).booleanValue();
                    int countToCheck2 = tabManager.getInt(privateMode2 ? 18 : 17);
                    int destKey = privateMode2 ? 20 : 19;
                    // Takes the first entry window in the active pool. If none matches, windowId
                    // is left as the last window checked, which becomes the fallback below. With
                    // an empty pool it stays -1.
                    for (int i = 0; i < countToCheck2; i++) {
                        windowId = tabManager.getInt(destKey, i);
                        boolean isEntry2 = tabManager.getBool(8, windowId);
                        if (isEntry2) {
                            commandIn.putValue(104, windowId);
                            break;
                        }
                    }
                    // Only the fallback is guarded, so a key 104 the caller already supplied
                    // survives when no entry window matches.
                    if (!commandIn.hasKey(104)) {
                        commandIn.putValue(104, windowId);
                    }
                    handled = true;
                }
            }
            if (handled) {
                tabManager.processCommand(726, commandIn, null);
                processCommand(298, commandIn, commandOut);
            } else {
                ResourceManager resManager2 = ResourceManager.getInstance();
                String defaultTxt2 = resManager2.getStringOrDefault("max_window_hint", "maxwindows");
                UcToast.showTextWithIcon(1, defaultTxt2, ToastDuration.Short);
            }

            // Only this branch reports key 104 back. When nothing was handled, -1 is written.
            if (commandOut != null) {
                commandOut.putValue(104, windowId);
            }
        }
    }

    private void switchToWindow(Message2 commandIn) {
        TabManager tabManager = TabManager.getInstance();
        int currId = ((Integer) Message2.getValue(commandIn, 104, tabManager.getInt(11))).intValue();
        int destId = ((Integer) Message2.getValue(commandIn, 105, -1)).intValue();
        TabManager tabManager2 = TabManager.getInstance();
        boolean isWelcome = tabManager2.getBool(8, currId);
        // The window being left is added to the closed-tab list unless it is an entry, private or
        // special page. A blank title is replaced by a title derived from its URL.
        if (!isWelcome) {
            String white = tabManager2.getString(1, currId);
            boolean isPrivate = tabManager2.getBool(9, currId);
            boolean isSpecial = StringUtils.isSpecialUrl(white);
            if (!isSpecial && !isPrivate) {
                String title = tabManager2.getString(2, currId);
                String title2 = title.trim();
                String title3 = title2.isEmpty() ? StringUtils.fallbackTitle(white) : title2;
                ClosedTabStore.getInstance().addClosedTab(white, title3);
            }
        }
        // An active current window moves to destId, or to the previous window when destId is not
        // valid. A non-active one keeps the current window as the target.
        boolean isActive = tabManager.getBool(13, currId);
        if (isActive) {
            boolean isValid = tabManager.getBool(22, destId);
            if (!isValid) {
                destId = previousWindowIndex(true);
            }
        } else {
            destId = tabManager.getInt(11);
        }
        // -1 means there was only one window. The target falls back to the current window and the
        // restore tips are shown.
        if (destId == -1) {
            destId = tabManager.getInt(11);
            showRestoreTips();
        }
        // The copy carries the resolved target, so the caller's key 105 is left unchanged.
        Message2 msgIn = Message2.copyOf(commandIn).putValue(105, destId);
        tabManager.processCommand(701, msgIn, null);
        msgIn.recycle();
    }

    // Window after the current one, wrapping to the first; -1 if there is only one window.
    private static int nextWindowIndex() {
        TabManager tabManager = TabManager.getInstance();
        int current = tabManager.getInt(11);
        boolean privateMode = tabManager.getBool(9);
        int count = tabManager.getInt(privateMode ? 18 : 17);
        int index = tabManager.getInt(23, current);
        if (count <= 1) {
            return -1;
        }
        int destKey = privateMode ? 20 : 19;
        int index2 = index + 1;
        // Wraps past the end: with 3 windows and the current at index 2, the result is the window
        // at index 0.
        if (index2 == count) {
            index2 = 0;
        }
        return tabManager.getInt(destKey, index2);
    }

    // Window before the current one; -1 if there is only one window.
    private static int previousWindowIndex(boolean findWhenReachMax) {
        TabManager tabManager = TabManager.getInstance();
        int current = tabManager.getInt(11);
        boolean privateMode = tabManager.getBool(9);
        int count = tabManager.getInt(privateMode ? 18 : 17);
        int index = tabManager.getInt(23, current);
        if (count <= 1) {
            return -1;
        }
        int destKey = privateMode ? 20 : 19;
        int index2 = index - 1;
        if (index2 == -1) {
            // At the first slot the fallback depends on the flag: with 4 windows and index 0, true
            // gives index 1 (the next window) and false wraps to index 3.
            index2 = findWhenReachMax ? 1 : count - 1;
        }
        return tabManager.getInt(destKey, index2);
    }

    private void openFavoriteVideo(ContentTypeInfo target) {
        MenuItemFactory gestureHandler = this.gestureHandler;
        // The menu is anchored at the target's point and view. The target itself is kept as the
        // tag so menu actions can reach it.
        ContextMenuModel model = MenuItemFactory.buildMenuItems("favorite_video");
        Point pos = target.anchorPoint;
        model.anchorX = pos.x;
        model.anchorY = pos.y;
        model.anchorView = target.anchorView;
        model.tag = target;
        Message2 cmd = Message2.obtain();
        cmd.putValue(166, model);
        this.commandDispatcher.processCommand(931, cmd, null);
        cmd.recycle();
    }

    private void openDownloadManager(ContentTypeInfo currentTarget) {
        MenuItemFactory gestureHandler = this.gestureHandler;
        ContextMenuModel model = MenuItemFactory.buildMenuItems("video_download_mgr");
        Point pos = currentTarget.anchorPoint;
        model.anchorX = pos.x;
        model.anchorY = pos.y;
        model.anchorView = currentTarget.anchorView;
        model.tag = currentTarget;
        Message2 cmd = Message2.obtain();
        cmd.putValue(166, model);
        this.commandDispatcher.processCommand(931, cmd, null);
        cmd.recycle();
    }

    private void openBarcodeCamera() {
        Intent intent = new Intent();
        intent.putExtra("ok", ResourceManager.getInstance().getStringOrDefault("ok", "ok"));
        intent.putExtra("uc_browser", ResourceManager.getInstance().getStringOrDefault("uc_browser", "uc_browser"));
        intent.putExtra("connect_camera_error", ResourceManager.getInstance().getStringOrDefault("connect_camera_error", "connect_camera_error"));
        intent.setClass(this.activity, CameraActivity.class);
        try {
            this.activity.startActivityForResult(intent, 6);
        } catch (Exception e) {
        }
    }

    private void addBarcodeShortcut() {
        String defaultTxt = ResourceManager.getInstance().getStringOrDefault("barcode_shortcut", "Nimbus Scan");
        Intent newIntent = new Intent("com.ucweb.intent.action.BARCODE");
        createLauncherShortcut(defaultTxt, R.drawable.comment_video_seekbar, newIntent);
    }

    private void addMyVideosShortcut() {
        // Runs only while the flag is set, and clears it after the broadcast.
        if (SystemInfo.getInstance().contains("first_open_my_video_menu")) {
            String defaultTxt = ResourceManager.getInstance().getStringOrDefault("my_videos", "My Videos");
            Intent newIntent = new Intent(GlobalContext.getAppContext(), MainActivity.class);
            newIntent.setAction("com.ucweb.intent.action.OPEN_MY_VIDEO");
            createLauncherShortcut(defaultTxt, 2130837525, newIntent);
            SystemInfo.getInstance().setBool("first_open_my_video_menu", false);
        }
    }

    private void addAppShortcut() {
        String defaultTxt = ResourceManager.getInstance().getStringOrDefault("app_name", "Nimbus Surf");
        Intent newIntent = new Intent(GlobalContext.getAppContext(), MainActivity.class);
        createLauncherShortcut(defaultTxt, 2130837521, newIntent);
    }

    private void createLauncherShortcut(String title, int iconId, Intent newIntent) {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("android.intent.extra.shortcut.NAME", title);
        // Asks the launcher not to add a second shortcut with the same name and intent.
        shortcut.putExtra("duplicate", false);
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this.activity, iconId);
        shortcut.putExtra("android.intent.extra.shortcut.INTENT", newIntent);
        shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconRes);
        this.activity.sendBroadcast(shortcut);
    }

    private static void recordFirstRunTime() {
        // Stored in seconds so it fits an int: 1,700,000,000,000 ms becomes 1,700,000,000.
        int now = (int) (System.currentTimeMillis() / 1000);
        SystemInfo.getInstance().setInt("first_run_time", now);
    }

    private void addNaviByUrl(String str) {
        String[] strArr = {StringUtils.titleFromUrl(str), str};
        if (validateNaviEntry(strArr[0], strArr[1])) {
            saveNaviEntry(strArr);
        }
    }

    private void updateNaviItem(int catIdx, int itemIdx, String title, String url) {
        boolean saveOk;
        if (validateNaviEntry(title, url)) {
            BookmarkManager bookmarkManager = BookmarkManager.getInstance();
            // An out-of-range index changes nothing but still sets state 2 and shows success. A
            // null item shows no toast.
            if (itemIdx >= 0 && itemIdx < BookmarkManager.getItemField(catIdx)) {
                BookmarkItem catBookMarkItem = BookmarkManager.getItemByIndex(catIdx, itemIdx);
                if(catBookMarkItem == null) {
                    saveOk = false;
                } else {
                    // Only fields that differ are written. A new URL also triggers a favicon
                    // request.
                    if (!TextUtils.isEmpty(title) && !title.equals(catBookMarkItem.title)) {
                        bookmarkManager.renameItemAt(catIdx, itemIdx, title);
                    }
                    if (!TextUtils.isEmpty(url) && !url.equals(catBookMarkItem.url)) {
                        bookmarkManager.setItemUrlAt(catIdx, itemIdx, url);
                        FaviconLoader.getInstance().requestFaviconForUrl(url);
                    }
                    this.commandDispatcher.setState(2);
                    saveOk = true;
                }
            } else {
                this.commandDispatcher.setState(2);
                saveOk = true;
            }
            if (saveOk) {
                ResourceManager resMgr = ResourceManager.getInstance();
                UcToast.showTextWithIcon(2, resMgr.getStringOrDefault("add_my_navi_succeed", "addmynavisucceed"), ToastDuration.Short);
            }
        }
    }

    private void addNaviWithTitle(String str, String str2) {
        String[] strArr = {str, str2};
        if (validateNaviEntry(strArr[0], strArr[1])) {
            saveNaviEntry(strArr);
        }
    }

    private void addCurrentPageToNavi() {
        TabManager tabManager = TabManager.getInstance();
        boolean bool = tabManager.getBool(8);
        if (!bool) {
            String[] naviEntry = {tabManager.getString(2), tabManager.getString(1)};
            if (TextUtils.isEmpty(naviEntry[0])) {
                // With no title, a page still loading (key 4) is rejected with a toast. Otherwise
                // the title is derived from the URL.
                if (tabManager.getBool(4)) {
                    ResourceManager resManager = ResourceManager.getInstance();
                    String defaultTxt = resManager.getStringOrDefault("web_loading", "page loading..., please wait");
                    UcToast.showTextWithIcon(1, defaultTxt, ToastDuration.Short);
                    return;
                }
                naviEntry[0] = StringUtils.titleFromUrl(naviEntry[1]);
            }
            if (validateNaviEntry(naviEntry[0], naviEntry[1])) {
                saveNaviEntry(naviEntry);
            }
        }
    }

    private static boolean validateNaviEntry(String title, String url) {
        boolean valid = false;
        // The URL is normalized only for this check. The duplicate check and the saved entry use
        // it as given.
        if (!StringUtils.isValidUrl(StringUtils.normalizeUrl(url))) {
            ResourceManager resManager = ResourceManager.getInstance();
            String defaultTxt = resManager.getStringOrDefault("url_invalid", "invalid");
            UcToast.showTextWithIcon(1, defaultTxt, ToastDuration.Short);
        } else {
            BookmarkManager.getInstance();
            boolean isExist = BookmarkManager.containsItem(title, url);
            if (isExist) {
                ResourceManager resManager = ResourceManager.getInstance();
                String defaultTxt = resManager.getStringOrDefault("add_my_navi_exist_already", "addRepeat");
                UcToast.showTextWithIcon(1, defaultTxt, ToastDuration.Short);
            } else {
                valid = true;
            }
        }
        return valid;
    }

    private void saveNaviEntry(String[] naviEntry) {
        BookmarkManager.getInstance();
        int rootSize = BookmarkManager.getItemField(-1);
        if (rootSize >= 2147483647) {
            ResourceManager resManager = ResourceManager.getInstance();
            String defaultTxt = resManager.getStringOrDefault("add_my_navi_full", "lastaddmynavisucceed");
            UcToast.showTextWithIcon(1, defaultTxt, ToastDuration.Long);
            return;
        }

        BookmarkItem item = new BookmarkItem();
        item.type = 35;
        item.title = naviEntry[0];
        item.url = naviEntry[1];
        BookmarkManager.getInstance().saveItem(item);
        BookmarkManager.getInstance();
        int size = BookmarkManager.getItemField(-1);
        // After saving, favicons are requested for every root item still lacking an icon, not just
        // the new one.
        for (int i = 0; i < size; i++) {
            BookmarkItem catBookMarkItem = BookmarkManager.getItemByIndex(-1, i);
            if (catBookMarkItem.getIcon() == null) {
                FaviconLoader.getInstance().requestFaviconForUrl(catBookMarkItem.getUrl());
            }
        }
        this.commandDispatcher.setState(2);
        ResourceManager resManager = ResourceManager.getInstance();
        String defaultTxt = resManager.getStringOrDefault("add_my_navi_succeed", "addmynavisucceed");
        UcToast.showTextWithIcon(2, defaultTxt, ToastDuration.Short);
    }

    public final boolean isSupported() {
        return this.uiHelper.isAvailable();
    }

    final void reloadUserData() {
        if (ActionService.prepareAction(1)) {
            ActionService.requestSync(1, 21);
        }
        String serverUrl = queryConfigString("sync_server_url");
        SystemInfo.getInstance().reload();
        ResourceManager.getInstance().reload(2);
        ResourceManager.getInstance().reload(1);
        TabDataManager.getInstance().reload(62);
        TabDataManager.getInstance().reload(25);
        TabDataManager.getInstance().reload(26);
        TabDataManager.getInstance().reload(46);
        TabDataManager.getInstance().reload(58);
        TabDataManager.getInstance().reload(7);
        TabDataManager.getInstance().reload(9);
        TabDataManager.getInstance().reload(8);
        TabDataManager.getInstance().reload(14);
        TabDataManager.getInstance().reload(38);
        reportStat(2000, false);
        SearchEngineManager.getInstance().addObserver(this);
        CategoryRegistry.getInstance().load(this);
        DefaultBrowserChecker.getInstance().refreshStatus();
        String newServerUrl = queryConfigString("sync_server_url");
        // The sync server URL is read before and after the reload. Only a change clears stores 48
        // and 51 at their roots and restarts sync from scratch.
        boolean serverChanged = !newServerUrl.equals(serverUrl);
        if (serverChanged) {
            TabStore.getInstance(48).deleteItem(DBBridge.getRootId(48));
            TabStore.getInstance(51).deleteItem(DBBridge.getRootId(51));
            SyncManager.getInstance().cancelSync();
            setAutoSync(true);
        }
        this.commandDispatcher.processCommand(400, null, null);
        this.webController.processCommand(400, null, null);
        loadPreReadKey();
        VideoDownloadManager.getInstance().stopAll();
    }

    private void onConfigChanged(int i) {
        boolean result = this.uiHelper.checkConfigChange(i);
        if (result) {
            // Everything is reloaded only when the helper reports a relevant change.
            reloadUserData();
        }
    }

    private void handleDownloadEvent(Message2 commandIn, boolean isTaskEvent) {
        // The flag selects the payload: a TaskBundle under key 185 or a FileEntry under key 219.
        if (isTaskEvent) {
            TaskBundle taskInfo = (TaskBundle) commandIn.getValue(185);
            handleDownloadResult(taskInfo);
        } else {
            FileEntry fileInfo = (FileEntry) commandIn.getValue(219);
            String fileName = fileInfo.getPath();
            if (!TextUtils.isEmpty(fileName)) {
                openLocalFile(fileName);
            }
        }
    }

    private void openLocalFile(String fileName) {
        File file = new File(fileName);
        String curName = file.getName();
        if (!file.exists()) {
            ResourceManager resManager = ResourceManager.getInstance();
            String defaultTxt = resManager.getStringOrDefault("file_notexist", "file_notexist");
            UcToast.showText(defaultTxt, ToastDuration.Short);
            return;
        }
        // For streamable video the service is rooted at the file's parent directory, and the bare
        // file name is passed for both arguments.
        if (FileUtils.isStreamableVideo(curName)) {
            startHttpService(file.getParent(), "");
            playStreamVideo(curName, curName);
            return;
        }
        // Unlike the download path, a failure in this rename is not caught and reaches the caller.
        String newName = ProgressTracker.toTempName(curName);
        this.fileHelper.moveFile(file, newName);
    }
}
