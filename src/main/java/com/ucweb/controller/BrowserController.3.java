package com.ucweb.controller;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.ucweb.bridge.MessageListener;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.content.ContentTypeInfo;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.app.AppContext;
import com.ucweb.core.Message2;
import com.ucweb.crashcollector.CrashLogUploader;
import com.ucweb.language.LanguageManager;
import com.ucweb.model.BookmarkStore;
import com.ucweb.model.BrowserSettings;
import com.ucweb.model.CategoryRegistry;
import com.ucweb.model.ClosedTabStore;
import com.ucweb.model.DownloadManager;
import com.ucweb.model.IconEntryManager;
import com.ucweb.model.NavigationModel;
import com.ucweb.model.PageStore;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.SearchEngineManager;
import com.ucweb.model.SearchHistory;
import com.ucweb.model.SearchType;
import com.ucweb.model.UrlHistory;
import com.ucweb.platform.FeatureSwitch;
import com.ucweb.platform.StorageUtils;
import com.ucweb.plugin.PluginHost;
import com.ucweb.service.AccountManager;
import com.ucweb.service.ActionService;
import com.ucweb.service.BookmarkManager;
import com.ucweb.service.DownloadRequest;
import com.ucweb.service.FaviconLoader;
import com.ucweb.service.FileItem;
import com.ucweb.service.NewsPageLoader;
import com.ucweb.service.StatsReporter;
import com.ucweb.service.SyncManager;
import com.ucweb.service.clipboard.ClipBoardClient;
import com.ucweb.ui.BaseTipView;
import com.ucweb.ui.ViewType;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.widget.ContextMenuModel;
import com.ucweb.util.FileUtils;
import com.ucweb.util.PressedItem;
import com.ucweb.util.StringUtils;
import com.ucweb.util.UrlUtils;
import com.ucweb.web.CoreDispatcher;
import com.ucweb.web.CoreView;

/**
 * Central controller that turns numbered events and user actions into Message2 commands for the
 * dispatchers. Each Message2 it obtains for a synchronous call is recycled right after that call
 * returns.
 */
public final class BrowserController extends InputHandler
        implements MessageListener, ActionListener, LifecycleCallback, PluginHost {
    // member variables
    private StateMachine stateMachine;
    private MenuItemFactory menuItemFactory;
    private CoreDispatcher webController;
    LanguageManager languageManager;
    private InitializationManager initManager;
    private BaseTipView commandDispatcher = null;
    private ClipBoardClient clipboardService = null;
    private boolean paused = false;
    private boolean backPressed = false;
    private UiHelper uiHelper = null;
    Handler handler = new ForwardingHandler(this);
    final Activity activity;
    StatEventController commandDispatcher2;

    // callbacks
    @Override
    public final void onEvent(int code, int arg1, int arg2) {
        // Only the upgrade branch (action 3, stage 0) ever clears this flag. In actions 4, 18 and
        // 28 it is still true, so those checks depend on code alone.
        boolean success = true;
        switch (code) {
            case 10016: {
                // Startup order: the crash server address and the video cache state are pushed
                // first, then auto sync is turned off, then command 1451 goes to the web core.
                CrashLogUploader.setServerUrl(SystemInfo.getInstance().lookup("CrashLogServerAddress"));
                notifyVideoCacheState();
                setAutoSync(false);
                webController.processCommand(1451, null, null);
                break;
            }

            case 10017:
                switch (arg1) {
                    case 1: {
                        NewsPageLoader.getInstance();
                        // When news loading is off, its flags and stored data are wiped and
                        // command 1172 is not sent.
                        if (!NewsPageLoader.isEnabled()) {
                            NewsPageLoader.getInstance();
                            NewsPageLoader.resetFlags();
                            NewsPageLoader.getInstance();
                            NewsPageLoader.clearStoredData();
                            break;
                        }
                        commandDispatcher.processCommand(1172, null, null);
                        break;
                    }

                    case 2:
                        SearchEngineManager.getInstance().addObserver(this);
                        break;

                    case 4: {
                        commandDispatcher.processCommand(1174, null, null);
                        break;
                    }

                    case 5:
                        loadPreReadKey();
                        break;

                    case 12: {
                        CategoryRegistry.getInstance().load(this);
                        break;
                    }

                    case 13:
                        IconEntryManager.getInstance().loadEntries();
                        break;

                    case 14:
                        BookmarkManager.getInstance().refresh();
                        break;

                    case 16:
                        if (ActionService.prepareAction(25)) {
                            RecordTable reqTable = ActionService.requestSync(25, 207);
                            if (reqTable != null) {
                                // Only a stored value of exactly 1 counts as enabled; any other
                                // number sends false in field 234.
                                boolean enabled = 1 == ((Integer) reqTable.get(204)).intValue();
                                Message2 sendMsg = Message2.obtain();
                                sendMsg.put(234, Boolean.valueOf(enabled));
                                handleMessage(946, sendMsg, null);
                                sendMsg.recycle();
                            }
                        }
                        break;

                    default:
                        break;
                }
                break;

            case 10018: {
                StatsReporter.getInstance();
                StatsReporter.stopTimer();
                break;
            }

            case 10020: {
                // Only arg2 is forwarded, as field 485; arg1 is ignored for this event.
                Message2 msg = Message2.obtain().put(485, Integer.valueOf(arg2));
                handleMessage(1145, msg, null);
                msg.recycle();
                break;
            }

            case 10022:
            case 10023:
            case 10024: {
                // service flow done; arg2 is the action, arg1 the request
                int errorCode = ActionService.getIntAttribute(arg2, 6, -1, arg1);
                switch (arg2) {
                    case 0:
                        // Server settings are applied only on event 10022. Events 10023 and 10024
                        // skip straight to the release step at the end.
                        if (code == 10022) {
                            initManager.markUiReady();
                            paused = true;
                            SystemInfo sysInfo = SystemInfo.getInstance();
                            StringUtils.isBlank(ActionService.getStringAttribute(0, 9, null, arg1));
                            String cd = ActionService.getStringAttribute(0, 17, null, arg1);
                            // A value that is not an integer string leaves the stored interval
                            // unchanged. The same holds for the upgrade cycle below.
                            if (StringUtils.isInteger(cd)) {
                                sysInfo.setInt("cd_interval", Integer.valueOf(cd).intValue());
                            }
                            String us = ActionService.getStringAttribute(0, 14, null, arg1);
                            if (!StringUtils.isBlank(us)) {
                                sysInfo.setString("us_server", us);
                            }
                            String upgradeUrl = ActionService.getStringAttribute(0, 13, null, arg1);
                            if (!StringUtils.isBlank(upgradeUrl)) {
                                sysInfo.setString("UpgradeServerUrl", upgradeUrl);
                            }
                            String upgradeCycle = ActionService.getStringAttribute(0, 11, null, arg1);
                            if (StringUtils.isInteger(upgradeCycle)) {
                                sysInfo.setInt("UpgradeMobileCycle", Integer.valueOf(upgradeCycle).intValue());
                            }
                            // Saved once, after all fields are set, so a partial update is never
                            // persisted midway.
                            sysInfo.save();
                            reportStat(10000, false);
                            onConfigSynced();
                        }
                        break;

                    case 3:
                        // upgrade
                        if (code == 10022) {
                            // Stage 0 is also the default when attribute 42 is missing.
                            int stageId = ActionService.getIntAttribute(3, 42, 0, arg1);
                            if (stageId == 0) {
                                if (ActionService.prepareAction(3)) {
                                    ActionService.setIntAttribute(3, 89, 0);
                                    RecordTable info = ActionService.requestSync(3, 15);
                                    // The check fails if the action cannot be prepared, no record
                                    // comes back, or field 30 is not 1.
                                    if (info == null || ((Integer) info.get(30)).intValue() != 1) {
                                        success = false;
                                    }
                                } else {
                                    success = false;
                                }
                                // Attribute 31 defaults to 2. Value 1 offers an upgrade; 2 and any
                                // other value only report the result.
                                switch (ActionService.getIntAttribute(3, 31, 2, arg1)) {
                                    case 1: {
                                        String title = ActionService.getStringAttribute(3, 40, "", arg1);
                                        String description = ActionService.getStringAttribute(3, 41, "", arg1);
                                        int intentType = ActionService.getIntAttribute(3, 33, 0, arg1);
                                        String upgradeUrl;
                                        // Intent type 1 takes its URL from attribute 35 and every
                                        // other type from 34. A null URL means no prompt is sent.
                                        switch (intentType) {
                                            case 1:
                                                upgradeUrl = ActionService.getStringAttribute(3, 35, null, arg1);
                                                break;
                                            default:
                                                upgradeUrl = ActionService.getStringAttribute(3, 34, null, arg1);
                                                break;
                                        }
                                        if (upgradeUrl != null) {
                                            Message2 msg = Message2.obtain();
                                            msg.put(268, title);
                                            msg.put(269, description);
                                            msg.put(37, upgradeUrl);
                                            msg.put(284, Integer.valueOf(intentType));
                                            // trigger prompt signal upgrade is available
                                            handleMessage(762, msg, null);
                                            msg.recycle();
                                        }
                                        break;
                                    }

                                    case 2:
                                        // The "latest version" toast appears only when the check
                                        // itself failed. Cases 2 and default behave the same.
                                        if (!success) {
                                            UcToast.showTextWithIcon(4,
                                                    ResourceManager.getInstance().getString("lastest_version", "noupdate"),
                                                    ToastDuration.Short);
                                        }
                                        break;

                                    default:
                                        if (!success) {
                                            UcToast.showTextWithIcon(4,
                                                    ResourceManager.getInstance().getString("lastest_version", "noupdate"),
                                                    ToastDuration.Short);
                                        }
                                        break;
                                }
                                break;
                            }
                            if (stageId == 1) {
                                // Here attribute 31 defaults to 4. Value 4 sends message 833 and
                                // leaves gray_package_status untouched; any other value sets it to
                                // 2.
                                if (ActionService.getIntAttribute(3, 31, 4, arg1) == 4) {
                                    Message2 msg = Message2.obtain();
                                    handleMessage(833, msg, null);
                                    msg.recycle();
                                    break;
                                }
                                SystemInfo.getInstance().setInt("gray_package_status", 2);
                            }
                        }
                        break;

                    case 4:
                        if (code == 10022 && success) {
                            handleMessage(855, null, null);
                        }
                        break;

                    case 5:
                        if (code == 10022) {
                            BookmarkManager.getInstance().notifyChanged();
                            FaviconLoader.getInstance().notifyListeners();
                        }
                        break;

                    case 18:
                        switch (code) {
                            case 10022:
                                if (1 == ActionService.getIntAttribute(18, 192, 1, arg1)) {
                                    UcToast.showTextWithIcon(2,
                                            ResourceManager.getInstance().getString("sync_bookmark_done", "Synced!"),
                                            ToastDuration.Short);
                                }
                                break;
                            case 10023:
                                switch (errorCode) {
                                    // Error 34 clears the account and sends message 936 before the
                                    // failure toast. The toast is shown for every 10023 error
                                    // code.
                                    case 34: {
                                        AccountManager.getInstance();
                                        AccountManager.clearAccount();
                                        handleMessage(936, null, null);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                UcToast.showTextWithIcon(1,
                                        ResourceManager.getInstance().getString("sync_bookmark_failed", "Synced Failed!"),
                                        ToastDuration.Short);
                                break;
                            default:
                                break;
                        }
                        // Runs for all three completion codes, not just the two toasted above.
                        // Only 10022 is reported as success.
                        SyncManager.getInstance().onSyncResult(code == 10022 && success, arg1, errorCode);
                        break;

                    case 20:
                        // user account synchronized
                        if (10023 == code) {
                            // Error 49 fires event 465, starts async request 205 on action 25 if
                            // it can be prepared, sends message 945, and skips the attribute 133
                            // check.
                            if (49 == errorCode) {
                                commandDispatcher2.dispatchEvent(465, null);
                                if (ActionService.prepareAction(25)) {
                                    ActionService.requestAsync(25, 205);
                                }
                                handleMessage(945, null, null);
                                break;
                            }
                            switch (ActionService.getIntAttribute(20, 133, -1, arg1)) {
                                case 1: {
                                    Message2 msg = Message2.obtain();
                                    msg.put(391, Integer.valueOf(errorCode));
                                    handleMessage(944, msg, null);
                                    msg.recycle();
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        }
                        // Reached for 10022 and 10024, so pages are restored from the account data
                        // of request arg1.
                        applyRestoredPages(AccountManager.getInstance().getAccountData(arg1));
                        break;

                    case 28: {
                        // Fields: 226 holds the result, 183 the request id (arg1), 340 the error
                        // code.
                        boolean synced = code == 10022 && success;
                        Message2 msg = Message2.obtain();
                        msg.put(226, Boolean.valueOf(synced))
                                .put(183, Integer.valueOf(arg1))
                                .put(340, Integer.valueOf(errorCode));
                        processCommand(1570, msg, null);
                        msg.recycle();
                        break;
                    }

                    default:
                        break;
                }
                // Runs after every action branch, handled or not. Attribute 5 of action arg2 is
                // set to request arg1, then request 5 runs synchronously.
                if (ActionService.prepareAction(arg2)) {
                    ActionService.setIntAttribute(arg2, 5, arg1);
                    ActionService.requestSync(arg2, 5);
                }
                break;
            }

            case 10026: {
                Message2 sendMsg = Message2.obtain();
                // arg1 goes into field 139 and arg2 into field 140.
                sendMsg.put(139, Integer.valueOf(arg1)).put(140, Integer.valueOf(arg2));
                processCommand(1571, sendMsg, null);
                sendMsg.recycle();
                break;
            }

            case 10028:
                PageStore.getInstance().notifyObservers();
                break;

            case 10030: {
                Message2 sendMsg = Message2.obtain().put(92, Integer.valueOf(arg1));
                commandDispatcher.processCommand(1173, sendMsg, null);
                sendMsg.recycle();
                break;
            }

            default:
                break;
        }
    }

    private UiHelper getUiHelper() {
        if (uiHelper == null) {
            // Created lazily on first use; it keeps the dispatcher that was set at that moment.
            uiHelper = new UiHelper(activity, stateMachine, commandDispatcher);
        }
        return uiHelper;
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        return commandDispatcher.onTouch(event);
    }

    @Override
    public final boolean handleKey(KeyEvent event) {
        return commandDispatcher.onKeyDown(event);
    }

    @Override
    public final boolean handleKeyPreIme(KeyEvent event) {
        return commandDispatcher.onKeyUp(event);
    }

    private View getView(ViewType type) {
        return commandDispatcher.getView(type);
    }

    @Override
    public final State createEventSink() {
        return initManager;
    }

    private void showBookmarkMenu(PressedItem item, int bookmarkType) {
        // For bookmark items, data holds the Integer id. Whether it is a folder decides between
        // the folder menu and the item menu.
        int id = (Integer) item.data;
        ContextMenuModel menu;
        if (BookmarkStore.getInstance(bookmarkType).isFolder(id)) {
            menu = MenuItemFactory.create("bookmark_dir");
        } else {
            menu = MenuItemFactory.create("bookmark_item");
        }
        // A menu the factory does not return is skipped silently.
        if (menu != null) {
            menu.title = item.title;
            menu.x = (int) item.x;
            menu.y = (int) item.y;
            menu.tag = id;
            Message2 msg = Message2.obtain();
            msg.put(166, menu);
            msg.put(81, Integer.valueOf(bookmarkType));
            commandDispatcher.processCommand(931, msg, null);
            msg.recycle();
        }
    }

    private void showFileMenu(PressedItem item) {
        ContextMenuModel menu;
        if (((FileItem) item.data).isDirectory()) {
            menu = MenuItemFactory.create("filemgr_folder");
        } else {
            menu = MenuItemFactory.create("filemgr_file");
        }
        menu.title = item.title;
        menu.x = (int) item.x;
        menu.y = (int) item.y;
        menu.tag = item.data;
        Message2 msg = Message2.obtain();
        msg.put(166, menu);
        commandDispatcher.processCommand(931, msg, null);
        msg.recycle();
    }

    private void resetNavigation() {
        NavigationModel.getInstance().reset();
        commandDispatcher.showScreen(1);
    }

    // records a typed url in the input history unless private browsing is on
    private static void recordTypedUrl(String input) {
        // Only input that parses as a URL is recorded. Its normalized form is stored as both the
        // URL and the title.
        if (UrlUtils.isUrl(input)) {
            String url = UrlUtils.normalize(input);
            // Setting 9 is the same flag that picks the private menus in showWebContextMenu.
            if (!BrowserSettings.getInstance().getBoolean(9)) {
                UrlHistory.getInstance().add(url, url, System.currentTimeMillis());
            }
        }
    }

    private static void recordSearchKeyword(String keyword) {
        // Both a null keyword and private mode skip recording.
        if (keyword != null && !BrowserSettings.getInstance().getBoolean(9)) {
            SearchHistory.getInstance();
            SearchHistory.add(keyword);
        }
    }

    // unlocks the local video cache after enough video searches
    private void checkVideoCacheUnlock(Message2 msg, String keyword) {
        // Acts only when field 113 is 2 (absent counts as 0) and the local switch is still off.
        if (msg != null && ((Integer) Message2.getOrDefault(msg, 113, Integer.valueOf(0))).intValue() == 2
                && !SystemInfo.getInstance().getBoolean("local_video_cache_switch")) {
            boolean unlocked;
            if (SystemInfo.getInstance().getBoolean("local_video_cache_switch")) {
                unlocked = true;
            } else if (keyword != null && SearchType.VIDEO == SearchEngineManager.getInstance().getSearchType()) {
                // The counter only grows for non-null video searches. With threshold 5 and count
                // 4, newCount 5 is not below 5, so event 964 is posted and the switch is turned
                // on.
                int count = SystemInfo.getInstance().getInt("video_search_number");
                SystemInfo sysInfo = SystemInfo.getInstance();
                int newCount = count + 1;
                sysInfo.setInt("video_search_number", newCount);
                if (newCount < SystemInfo.getInstance().getInt("video_search_threshold")) {
                    unlocked = false;
                } else {
                    commandDispatcher2.postEvent(964, null);
                    // unlocked takes the return value of setBoolean, not a fixed true.
                    unlocked = SystemInfo.getInstance().setBoolean("local_video_cache_switch", true);
                }
            } else {
                unlocked = false;
            }
            // The toast and state push also need the server switch; a local unlock alone stays
            // silent.
            if (unlocked && SystemInfo.getInstance().getBoolean("server_video_cache_switch")) {
                notifyVideoCacheState();
                UcToast.showTextWithIcon(2,
                        ResourceManager.getInstance().getString("player_video_cache_switch_on_tips", "Watch It Later Unlocked"),
                        ToastDuration.Short);
            }
        }
    }

    private void notifyVideoCacheState() {
        boolean serverSwitch = SystemInfo.getInstance().getBoolean("server_video_cache_switch");
        boolean localSwitch = SystemInfo.getInstance().getBoolean("local_video_cache_switch");
        // Field 327 carries the server switch alone. Field 328 is true only when both switches are
        // on.
        boolean enabled = serverSwitch && localSwitch;
        Message2 msg = Message2.obtain().put(327, Boolean.valueOf(serverSwitch)).put(328, Boolean.valueOf(enabled));
        commandDispatcher.processCommand(962, msg, null);
        msg.recycle();
    }

    private void openUrl(Message2 msg, String url) {
        if (url != null) {
            navigateTo(buildUrl(msg, url));
        }
    }

    private void selectNextTab() {
        int index = getNextTabIndex();
        // A negative index means there is no tab to switch to, so nothing is sent.
        if (index >= 0) {
            Message2 msg = Message2.obtain().put(104, Integer.valueOf(index));
            processCommand(245, msg, null);
            msg.recycle();
        }
    }

    private void selectAdjacentTab() {
        int index = getAdjacentTabIndex(false);
        if (index >= 0) {
            Message2 msg = Message2.obtain().put(104, Integer.valueOf(index));
            processCommand(245, msg, null);
            msg.recycle();
        }
    }

    // shows the restore-closed-tabs tip once, after at least two closed tabs
    private void showRestoreClosedTipsIfNeeded() {
        if (!SystemInfo.getInstance().getBoolean("closed_restore_tips_shown")) {
            ClosedTabStore.getInstance();
            // Shown only once two or more tabs have been closed. The flag is set right after, so
            // the tip never repeats.
            if (ClosedTabStore.getCount() >= 2) {
                commandDispatcher.processCommand(1554, null, null);
                SystemInfo.getInstance().setBoolean("closed_restore_tips_shown", true);
            }
        }
    }

    private void refreshModeUi(boolean enabled) {
        // Order: popups are closed, command 1233 is sent, then 1230 when enabled or 1229 when not,
        // then status and the indicator are refreshed.
        dismissPopups();
        commandDispatcher.processCommand(1233, null, null);
        commandDispatcher.processCommand(enabled ? 1230 : 1229, null, null);
        refreshStatus();
        updateSettingIndicator();
    }

    private void updateSettingIndicator() {
        BrowserSettings settings = BrowserSettings.getInstance();
        int value = settings.getInt(11);
        Boolean disabled = settings.getBoolean(8);
        // The indicator is sent only for a non-negative value while setting 8 is false.
        if (value >= 0 && !disabled) {
            Message2 msg = Message2.obtain();
            msg.put(116, Integer.valueOf(value));
            commandDispatcher.processCommand(1168, msg, null);
            msg.recycle();
        }
    }

    private void showDownloadMenu(ContentTypeInfo info) {
        ContextMenuModel menu;
        // Statuses 1000–1002, 1004 and 1005 get the unfinished menu, 1003 the finished one, and
        // anything else gets no menu.
        switch (info.status) {
            case 1000:
            case 1001:
            case 1002:
            case 1004:
            case 1005: {
                menu = MenuItemFactory.create("downloadmgr_unfinished");
                break;
            }
            case 1003: {
                menu = MenuItemFactory.create("downloadmgr_finished");
                break;
            }
            default:
                menu = null;
                break;
        }
        if (menu != null) {
            Point position = info.position;
            menu.x = position.x;
            menu.y = position.y;
            menu.title = info.title;
            menu.tag = info;
            Message2 msg = Message2.obtain();
            msg.put(166, menu);
            commandDispatcher.processCommand(931, msg, null);
            msg.recycle();
        }
    }

    private void showTabMenu(PressedItem item) {
        ContextMenuModel menu = MenuItemFactory.create("tab");
        if (menu != null) {
            menu.title = item.title;
            menu.x = (int) item.x;
            menu.y = (int) item.y;
            menu.tag = item.data;
            Message2 msg = Message2.obtain().put(166, menu);
            commandDispatcher.processCommand(931, msg, null);
            msg.recycle();
        }
    }

    private void showHistoryMenu(Message2 msg) {
        PressedItem item = (PressedItem) msg.get(194);
        Integer historyType = (Integer) msg.get(81);
        ContextMenuModel menu = MenuItemFactory.create("history");
        if (menu != null) {
            menu.title = item.title;
            menu.x = (int) item.x;
            menu.y = (int) item.y;
            menu.tag = item.data;
            Message2 sendMsg = Message2.obtain();
            sendMsg.put(166, menu);
            sendMsg.put(81, historyType);
            commandDispatcher.processCommand(931, sendMsg, null);
            sendMsg.recycle();
        }
    }

    // builds the context menu for a long press inside a web page
    private void showWebContextMenu(Message2 msg, Message2 reply) {
        int type = (Integer) Message2.getOrDefault(msg, 52, Integer.valueOf(-1));
        // Type -1 (also used when field 52 is absent) shows nothing and leaves reply unchanged.
        if (type != -1) {
            boolean privateMode = BrowserSettings.getInstance().getBoolean(9);
            ContextMenuModel menu;
            switch (type) {
                case 0: {
                    menu = MenuItemFactory.create("webview_plain_area");
                    break;
                }
                case 1: {
                    menu = MenuItemFactory.create(privateMode ? "private_webview_link" : "normal_webview_link");
                    break;
                }
                case 2: {
                    // Image links whose URL cannot be saved get the menu variant without a save
                    // entry.
                    if (!UrlUtils.isUnsavableImageUrl((String) msg.get(37))) {
                        menu = MenuItemFactory.create(privateMode ? "private_webview_image_link" : "normal_webview_image_link");
                        break;
                    }
                    menu = MenuItemFactory.create(privateMode ? "private_webview_image_link_without_save"
                            : "normal_webview_image_link_without_save");
                    break;
                }
                case 3: {
                    menu = MenuItemFactory.create(privateMode ? "private_webview_image" : "normal_webview_image");
                    break;
                }
                // Type 4, like any unlisted type, produces no menu.
                case 4:
                    menu = null;
                    break;
                case 6: {
                    menu = MenuItemFactory.create(privateMode ? "private_homewebview_link" : "normal_homewebview_link");
                    break;
                }
                case 7: {
                    menu = MenuItemFactory.create("edit_text");
                    // Paste is removed when the clipboard has no text. Select entries are removed
                    // when field 84 is empty.
                    if (!((ClipboardManager) AppContext.getSystemService("clipboard")).hasText()) {
                        menu.removeItem("web_paste");
                    }
                    if (TextUtils.isEmpty((String) msg.get(84))) {
                        menu.removeItem("web_select");
                        menu.removeItem("web_select_all");
                    }
                    break;
                }
                default:
                    menu = null;
                    break;
            }
            // An edit menu with every item removed has a count of 0, so it is not shown and reply
            // is not marked.
            if (menu != null && menu.getItemCount() > 0) {
                ContentTypeInfo info = new ContentTypeInfo();
                info.type = type;
                info.position = (Point) msg.get(53);
                info.url = (String) msg.get(37);
                info.text = (String) msg.get(54);
                info.pageUrl = (String) msg.get(39);
                // The title comes from the CoreView in field 56, not from the message text.
                info.title = ((CoreView) msg.get(56)).getTitle();
                Point position = info.position;
                menu.title = info.title;
                menu.x = position.x;
                menu.y = position.y;
                menu.tag = info;
                // The incoming msg is reused and not recycled here, because the caller owns it.
                msg.put(166, menu);
                commandDispatcher.processCommand(931, msg, null);
                // Field 422 tells the caller that a menu was shown.
                reply.put(422, Boolean.valueOf(true));
            }
        }
    }

    private void showContextMenu(ContextMenuModel menu) {
        Message2 msg = Message2.obtain();
        msg.put(166, menu);
        commandDispatcher.processCommand(931, msg, null);
        msg.recycle();
    }

    private void hideContextMenu() {
        commandDispatcher.processCommand(932, null, null);
    }

    private void copyUrl(String url) {
        String text = UrlUtils.toDisplayUrl(url);
        ClipboardManager systemService = (ClipboardManager) activity.getSystemService("clipboard");
        if (text != null) {
            systemService.setText(text);
        }
        UcToast.showTextWithIcon(2, ResourceManager.getInstance().getString("copy_success", "copysuccess"),
                ToastDuration.Short);
    }

    // queues a download of the image or link from the pressed content
    private void saveImage(Message2 msg) {
        if (msg != null) {
            ContentTypeInfo info = (ContentTypeInfo) msg.get(216);
            // Nothing is queued without content info in field 216 or when the directory check
            // fails. That check may itself post message 1146.
            if (info != null && ensureDownloadDirAvailable()) {
                msg.put(170, info.position);
                commandDispatcher.processCommand(1122, msg, null);
                recordSaveImageStat();
                DownloadManager downloadManager = DownloadManager.getInstance();
                DownloadRequest request = new DownloadRequest();
                String url = info.url;
                String fileName = StringUtils.getFileName(url);
                switch (info.type) {
                    case 2:
                    case 3:
                        // Image types 2 and 3 get ".jpg" when the name has no image extension, so
                        // "photo" becomes "photo.jpg".
                        if (!FileUtils.hasImageExtension(fileName)) {
                            fileName = fileName + ".jpg";
                        }
                        break;
                    default:
                        break;
                }
                request.setString(19, url);
                request.setString(17, fileName);
                request.setString(20, info.pageUrl);
                request.setString(18, getDownloadDir());
                request.setInt(24, 0);
                downloadManager.add(request);
            }
        }
    }

    // true if the download directory lies on the current storage; otherwise asks to move it
    private boolean ensureDownloadDirAvailable() {
        boolean available = false;
        String storagePath = StorageUtils.getExternalStoragePath();
        // An empty storage path or an empty download directory makes the result false without any
        // prompt.
        if (!TextUtils.isEmpty(storagePath)) {
            String downloadDir = getDownloadDir();
            if (!TextUtils.isEmpty(downloadDir)) {
                // A directory outside storage counts as available unless feature 71 is on. In that
                // case "/BrowserDownloadsHD" under the storage path (for example
                // "/storage/emulated/0/BrowserDownloadsHD") is offered through message 1146, and
                // false is returned.
                if (!downloadDir.startsWith(storagePath) && FeatureSwitch.getInstance().isEnabled(71)) {
                    String newDir = storagePath + "/BrowserDownloadsHD";
                    Message2 msg = Message2.obtain().put(188, newDir);
                    handleMessage(1146, msg, null);
                    msg.recycle();
                } else {
                    available = true;
                }
            }
        }
        return available;
    }
}
