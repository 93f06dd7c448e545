package com.ucweb.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebIconDatabase;
import com.ucweb.Barcode.client.result.ScanResult;
import com.ucweb.activity.ForegroudService;
import com.ucweb.app.AppContext;
import com.ucweb.app.DialogInfo;
import com.ucweb.app.RuntimeInfoStore;
import com.ucweb.app.UcMobile;
import com.ucweb.breakpad.CrashHandlerJNIHelper;
import com.ucweb.bridge.AndroidBootBridge;
import com.ucweb.bridge.ControllerBridge;
import com.ucweb.bridge.MessageListener;
import com.ucweb.broadcastreceiver.SystemBroadcastReceiver;
import com.ucweb.clipboardmon.ClipboardTextTracker;
import com.ucweb.controller.command.DefaultInputHandler;
import com.ucweb.controller.command.KeyEventCommand;
import com.ucweb.controller.state.CommandDispatcher;
import com.ucweb.controller.state.StackStateMachine;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.Message2;
import com.ucweb.core.NativeLibLoader;
import com.ucweb.defaultbrowser.DefaultBrowserChecker;
import com.ucweb.language.LanguageManager;
import com.ucweb.model.BrowsingHistory;
import com.ucweb.model.HistoryModel;
import com.ucweb.model.Refreshable;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabDataManager;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabSessionState;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.model.VideoHistoryModel;
import com.ucweb.plugin.PluginClasses;
import com.ucweb.plugin.PluginHost;
import com.ucweb.plugin.PluginManager;
import com.ucweb.scan.BarcodeResultHandler;
import com.ucweb.service.ActionService;
import com.ucweb.service.BookmarkManager;
import com.ucweb.service.RemoteHttpService;
import com.ucweb.service.ServiceSingleton;
import com.ucweb.service.StatsReporter;
import com.ucweb.service.StoragePathManager;
import com.ucweb.service.clipboard.ClipBoardClient;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.DefaultThemeDrawables;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.theme.skin.WebCoreType;
import com.ucweb.ui.BaseTipView;
import com.ucweb.ui.base.AssetDrawableCache;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ListenerRegistry;
import com.ucweb.util.ProgressTracker;
import com.ucweb.util.TextHelper;
import com.ucweb.web.CoreDispatcher;
import com.ucweb.web.OpenUrlPolicy;

public final class BrowserController extends InputHandler implements MessageListener, ActionListener, LifecycleCallback, PluginHost {

    private final ControllerBridge                      bridge                      = new ControllerBridge(this);
    
    //UI Object
    private CoreDispatcher                                 webController               = null;
    private Bundle                                      savedState                = null;
    private Bundle                                      initialState              = null;
    private InitializationManager                      initManager                 = null;
    private int                                         mainState                   = 0;
    private BaseTipView                                commandDispatcher                           = null;
    private MenuItemFactory                              gestureHandler                           = null;
    LanguageManager                             uiHelper              = null;
    private ToolbarManager                              toolbarManager                         = null;
    UploadChooser                              pageLoader = null;
    private ProgressTracker                                 fileHelper                          = null;
    private SystemBroadcastReceiver                             broadcastReceiver                       = null;
    private ClipBoardClient                                   clipboardService                             = null;
    private IntentRouter                                 intentRouter                   = null;
    private ClipboardTextTracker                           gestureHandler2                   = null;
    private StateMachine                          dataSource                  = null;
    
    final Activity                               activity;
    /**
     * Starts true and means "not yet resumed": onResume runs only while it is true and clears it,
     * onPause runs only while it is false and sets it, so repeated calls of either do the work
     * once.
     */
    private boolean                                     isForeground                = true;
    private boolean                                     paused                      = false;
    private InputMethodManager                          inputMethodManager          = null;
    boolean                                    destroyed2                  = false;
    long                                        pollIntervalMs                      = 150;
    private boolean                                       interactive                 = true;
    private SessionRecovery                             sessionManager              = null;
    private boolean                                     destroyed                   = false;
    private final Refreshable            modelObserver                 = new SettingsWatcher(this);    
    private boolean                                     backPressed                 = false;
    
    private JsMessenger                                getMenu                    = null;
        
    Handler                                    handler                     = new ForwardingHandler(this);
    
    StatEventController                            commandDispatcher2                          = null;

    /**
     * False until initializeComponents has created sessionManager.
     */
    public final boolean isSessionActive() {
        return (sessionManager != null ? sessionManager.hasSavedPages() : false);
    }

    /**
     * Requires initializeComponents to have run; sessionManager is null before that.
     */
    public final void closeSession() {
        sessionManager.saveState();
    }

    static boolean isDesktopMode() {
        // True only for the exact value "desktop"; a missing value gives false.
        return "desktop".equals(SystemInfo.getInstance().lookup("ua"));
    }

    final Activity getActivity() {
        return activity;
    }

    // Handles the results of activities started for the file chooser, barcode scanner,
    // video player and default browser settings.
    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        DisplayHelper.applyAdjustedMetrics();
        switch (requestCode) {
        case 4:
            if (pageLoader != null) {
                pageLoader.onActivityResult(resultCode, data);
            }
            break;
        case 6:
            // -1 is Activity.RESULT_OK; data must then carry extras holding the scan result.
            if (-1 == resultCode) {
                StatsReporter.getInstance().recordEvent(129);
                ScanResult scanResult = (ScanResult) data.getExtras().getSerializable("barcode_result");
                BarcodeResultHandler.init(activity, this);
                BarcodeResultHandler.handleResult(scanResult);
            }
            break;
        case 7:
            // Cancel (0) and OK (-1) are ignored; the player reports its outcome through its own
            // result codes.
            if (resultCode != 0 && -1 != resultCode) {
                int position = data.getExtras().getInt("video_play_position", 0);
                int duration = data.getExtras().getInt("video_play_duration", 0);
                String title = TextHelper.normalize(data.getExtras().getString("video_play_title"));
                String videoUrl = TextHelper.normalize(data.getExtras().getString("video_play_url"));
                String pageUrl = TextHelper.normalize(data.getExtras().getString("video_page_url"));
                int[] statistics = data.getIntArrayExtra("video_play_statistics");
                switch (resultCode) {
                case 875:
                    // played to the end
                    VideoHistoryModel.getInstance().markFinished(videoUrl);
                    VideoHistoryModel.getInstance().save();
                    // Position is passed as the full duration, so the record shows the video as
                    // finished.
                    saveVideoRecord(videoUrl, title, pageUrl, duration, duration);
                    break;
                case 877:
                    VideoHistoryModel.getInstance().updateProgress(videoUrl, position, duration);
                    VideoHistoryModel.getInstance().save();
                    saveVideoRecord(videoUrl, title, pageUrl, position, duration);
                    break;
                case 911:
                    // An error result with no page URL does nothing but report statistics.
                    if (!TextUtils.isEmpty(pageUrl)) {
                        openUrlPage(pageUrl);
                        UcToast.showTextWithIcon(1, ResourceManager.getInstance().getTextOrDefault(
                                "video_url_error_tips", "video url is valid"), ToastDuration.Short);
                    }
                    break;
                default:
                    break;
                }
                // Statistics are reported for every player code, including unknown ones.
                StatEventController.reportVideoStatistics(statistics);
            }
            break;
        case 8: {
            boolean isDefault = DefaultBrowserChecker.getInstance().isDefaultBrowser();
            if (isDefault) {
                // 985 is sent only when this is the default browser; 982 is always sent with the
                // flag under key 370.
                handleMessage(985, null, null);
            }
            Message2 msg = Message2.obtain();
            msg.put(370, Boolean.valueOf(isDefault));
            handleMessage(982, msg, null);
            msg.recycle();
            break;
        }
        case 9: {
            Message2 msg = Message2.obtain();
            // The flag is inverted here: true when no default has been chosen.
            msg.put(370, Boolean.valueOf(!DefaultBrowserChecker.getInstance().isDefaultChosen()));
            handleMessage(983, msg, null);
            msg.recycle();
            break;
        }
        default:
            break;
        }
    }

    /**
     * Only stores the activity and the stat controller; everything else is built in
     * initializeComponents.
     */
    public BrowserController(Activity act) {
        activity = act;

        commandDispatcher2 = new StatEventController();
    }

    private static void reportStartup() {
        // 0 : 在桌面进入
        reportStat(0, false);
    }

    /**
     * Nothing is reported when action 1 cannot be prepared; attribute 12 gets 1 or 0 from outFlow.
     */
    private static void reportStat(int statPage, boolean outFlow) {
        if (ActionService.prepareAction(1)) {
            ActionService.setIntAttribute(1, 12, outFlow ? 1 : 0);
            // 打开时的页面
            ActionService.setIntAttribute(1, 11, statPage);

            ActionService.requestAsync(1, 19);
        }
    }

    private static void showKeySuccessToast() {
        UcToast.showTextWithIcon(2,
                ResourceManager.getInstance().getTextOrDefault("M10_get_key_success", "get m10 key success"), ToastDuration.Short);
    }

    private void loadPreReadKey() {
        String encKey = queryConfigString("pre_read_key");
        if (!TextUtils.isEmpty(encKey)) {
            byte[] raw = Base64.decode(encKey, Base64.DEFAULT);
            String msg = new String(raw);
            Message2 webEvent = Message2.obtain().put(244, msg);
            webController.processCommand(1450, webEvent, null);
            webEvent.recycle();
        }
    }

    private void applyStatisticsConfig() {
        SystemInfo sysInfo = SystemInfo.getInstance();
        int join_ux_plan = sysInfo.indexOf("join_ux_plan");
        int statistic_switch = sysInfo.indexOf("statistic_switch");
        int delay_save_interval = sysInfo.indexOf("delay_save_data_interval");
        int ux_plan_switch = join_ux_plan;
        // Without an ux_plan_switch key the plan is reported as on (1); otherwise the join_ux_plan
        // value is used.
        if (!sysInfo.contains("ux_plan_switch")) {
            ux_plan_switch = 1;
        }

        StatsReporter.getInstance().reportEvent(ux_plan_switch, statistic_switch, delay_save_interval, 0);
        StatsReporter.getInstance().startTimer();

        // 1 and 2 mean the previous run ended while in the foreground or background; 0 records
        // nothing.
        switch (mainState) {
        case 1:
            StatsReporter.getInstance().recordEvent(136);
            break;
        case 2:
            StatsReporter.getInstance().recordEvent(137);
            break;
        default:
            break;
        }
    }

    private void initialize() {
        DisplayHelper.applyAdjustedMetrics();
        HistoryModel.getInstance().setListener(this);
        resetFlag();

        // 最近N天未使用客户端的计数
        final int last_update_unused_day = SystemInfo.getInstance().indexOf("singergesture_last_update_unused_day");
        // Whole days since the epoch in UTC, e.g. 1,700,000,000,000 ms / 86,400,000 = 19,675; the
        // counter below rises at most once per UTC day on which initialize runs.
        final int today_day = (int) (System.currentTimeMillis() / (24 * 60 * 60 * 1000));
        if (today_day != last_update_unused_day) {
            final int unused_interval_days = SystemInfo.getInstance().indexOf("singergesture_unused_interval_days");
            SystemInfo.getInstance().setInt("singergesture_last_update_unused_day", today_day);
            SystemInfo.getInstance().setInt("singergesture_unused_interval_days", unused_interval_days + 1);
        }

        Intent intent = activity.getIntent();
        sessionManager.restoreWithIntent(intent);

        ServiceSingleton.getInstance().applySettings();

        if (VersionTracker.getInstance().isNewOrUpgraded()) {
            if (VersionTracker.getInstance().isNewInstall()) {
                // A new install always starts with the mobile user agent.
                SystemInfo.getInstance().setString("ua", "mobile");
                applyUserAgent("currentUA");
            }

            // 每次更新后重置计数器
            SystemInfo.getInstance().setInt("app_start_count", 0);
        } else {
            // Sent only on a start that is neither new nor an upgrade, and only when all three
            // settings match.
            if (SystemInfo.getInstance().indexOf("show_satisfaction_view_entry") == 1
                && TextUtils.equals(SystemInfo.getInstance().lookup("bid"), "355")
                && TextUtils.equals(SystemInfo.getInstance().lookup("satisfaction_showed"), "0")) {
                handleMessage(861, null, null);
            }
        }

        int app_start_count = SystemInfo.getInstance().indexOf("app_start_count");
        app_start_count += 1;
        SystemInfo.getInstance().setInt("app_start_count", app_start_count);
        // Prompts on the 3rd and 5th start only; the counter is reset to 0 on install or upgrade,
        // so those starts are counted from there. The same message goes to the view and the stat
        // controller before it is recycled.
        if (app_start_count == 3 || app_start_count == 5) {
            if (!DefaultBrowserChecker.getInstance().isDefaultBrowser()) {
                Message2 dmsg = Message2.obtain().put(461, 1);
                commandDispatcher.processCommand(1535, dmsg, null);
                commandDispatcher2.dispatchCommandEvent(1535, dmsg);
                dmsg.recycle();
            }
        }
        destroyed2 = true;
        // 装载插件

        PluginManager pluginManager = PluginManager.getInstance();
        SystemInfo info = SystemInfo.getInstance();
        // 加载基本插件
        pluginManager.attachPlugin(PluginClasses.PLUGIN_G_CLASS);
        pluginManager.attachPlugin(PluginClasses.PLUGIN_H_CLASS);
        pluginManager.attachPlugin(PluginClasses.PP_VIDEO_CLASS);
        pluginManager.attachPlugin(PluginClasses.PLUGIN_D_CLASS);
        pluginManager.attachPlugin(PluginClasses.NOVEL_CLASS);
        pluginManager.attachPlugin(PluginClasses.PLUGIN_D2_CLASS);

        // These plugins depend only on the key being present, not on its value; the feedback
        // plugin below needs the value 1.
        if (info.contains("finger_gesture")) {
            pluginManager.attachPlugin(PluginClasses.PLUGIN_E_CLASS);
            pluginManager.attachPlugin(PluginClasses.PLUGIN_F_CLASS);
        }
        if (info.contains("auto_fullscreen")) {
            pluginManager.attachPlugin(PluginClasses.PLUGIN_C_CLASS);
        }

        // 意见反馈插件
        if (info.indexOf("show_feedback_entry") == 1) {
            pluginManager.attachPlugin(PluginClasses.PLUGIN_B_CLASS);
        }

        // Gray-package handling is skipped on the first start after an install or upgrade.
        if (!VersionTracker.getInstance().isNewOrUpgraded()) {
            handleGrayPackage();
        }

        VideoDownloadManager.getInstance().startDownloadService();

        // 初始化Dialog显示的字符串资源
        ResourceManager rm = ResourceManager.getInstance();
        String title = rm.getTextOrDefault("crash_dialog_title", "Sorry");
        String msg = rm.getTextOrDefault("crash_dialog_content", "Sorry, UC Browser has crash, restart?");
        String ok = rm.getTextOrDefault("ok", "Restart");
        String cancel = rm.getTextOrDefault("cancel", "Cancel");
        // The English fallbacks are used when the resources lack these keys.
        UcMobile.setDialogInfo(new DialogInfo(title, msg, ok, cancel));

        // The launch intent is dispatched last, after session restore, settings and plugins are in
        // place.
        dispatchIntent(activity.getIntent());
    }

    private void handleGrayPackage() {
        if (SystemInfo.getInstance().indexOf("gray_package_switch") == 1) {
            // Status 0 runs command 1360 and status 1 sends message 833; any other status does
            // nothing.
            switch (SystemInfo.getInstance().indexOf("gray_package_status")) {
            case 0:
                processCommand(1360, null, null);
                break;

            case 1:
                Message2 msg = Message2.obtain();
                handleMessage(833, msg, null);
                msg.recycle();
                break;

            default:
                break;
            }
        }
    }

    public final void onExit() {
        commandDispatcher.processCommand(1118, null, null);
        openNewWindow((Message2) null, (Message2) null);
        getMenu().scheduleUpgradeCheck();
    }

    public final void recoverPreviousPages(Bundle state, Intent intent) {
        // mainState 1 counts as a crash; session cookies are removed on every other start.
        boolean isFromCrash = (mainState == 1 ? true : false);
        String debugInfo = "recoverPreviousPages: state: " + state + " intent: " + intent
                + " isFromCrash: " + isFromCrash;

        savedState = state;
        if (!isFromCrash) {
            CookieManager.getInstance().removeSessionCookie();
        }

        TabSessionState presetState = TabSessionState.restore(savedState);
        // Nothing is restored when there is no saved state or it holds zero tabs.
        if (presetState == null || presetState.getTabCount() <= 0) {
            return;
        }

        Message2 event = Message2.obtain().put(483, presetState);
        applyRestoredPages(event);
        event.recycle();
    }

    private void applyRestoredPages(Message2 event) {
        if (event == null || !event.hasKey(483)) {
            return;
        }

        Message2 result = Message2.obtain();
        // runCommand creates the tabs and puts the selected index under key 174; a negative index
        // is clamped, e.g. -1 becomes 0.
        if (runCommand(event, result)) {// Create Tabs.
            int selIdx = (Integer) result.get(174);
            selIdx = Math.max(0, selIdx);// 避免没有找到。
            event.put(104, selIdx);
            processCommand(245, event, null);
        }
        result.recycle();
    }

    private static void resetFlag() {
        // Runs on initialize and on restart.
        PlatformInfoManager.getInstance().setInt(29, -1);
    }

    private void applyDisplayOptions(final Message2 options) {
        // Picture mode defaults to off and enabling to on when the keys are absent.
        boolean isPictureMode = (Boolean) Message2.getOrDefault(options, 279, false);
        boolean pictureCanEnable = (Boolean) Message2.getOrDefault(options, 69, true);

        if (isPictureMode) {
            ThemeHolder.getTheme().setDrawables(WebCoreType.INSTANCE);
        } else {
            ThemeHolder.getTheme().setDrawables(DefaultThemeDrawables.instance);
        }

        if (webController != null) {
            // webController is null until initializeComponents creates it.
            webController.processCommand(406, options, null);
        }
        if (pictureCanEnable) {
            commandDispatcher.processCommand(406, null, null);
        }

    }

    private void exitActivity() {
        sessionManager.tryRestore();
        activity.finish();
    }

    public final void setContentView(BaseTipView view) {
        commandDispatcher = view;
    }

    private void hideKeyboard() {
        // Needs commandDispatcher and inputMethodManager, both set before or during
        // initializeComponents.
        IBinder iBinder = commandDispatcher.getWindowToken();
        inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
    }

    private void startBarcodeScan(String barcodeData) {
        // Opens nothing when action 22 cannot be prepared or the request returns no record.
        if (!ActionService.prepareAction(22)) {
            return;
        }

        try {
            ActionService.setStringAttribute(22, 230,
                    ResourceManager.getInstance().getString("barcode_page", ""));
            ActionService.setStringAttribute(22, 229, barcodeData);
            RecordTable recordTb = ActionService.requestSync(22, 198);
            if (recordTb != null) {
                String strUrl = recordTb.getString(177);
                String barcodeScan = ResourceManager.getInstance().getTextOrDefault("barcode_scan", "Barcode_Scan");

                // The result is loaded as data with a base URL, titled with the barcode_scan text.
                Message2 msg = Message2.obtain()
                        .put(108, false)
                        .put(296, true)
                        .put(292, true)
                        .put(59, OpenUrlPolicy.LoadDataWithBaseUrl)
                        .put(50, barcodeScan)
                        .put(48, strUrl);
                openNewWindow(msg, null);
                msg.recycle();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    private boolean hasHelpPage() {
        return openConfiguredUrl("help_page_url");
    }

    private boolean hasSyncHelp() {
        return openConfiguredUrl("sync_help_url");
    }

    /**
     * Returns false and opens nothing when the configured value is null or empty.
     */
    private boolean openConfiguredUrl(String urlKey) {
        String url = queryConfigString(urlKey);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        openUrlPage(url);
        return true;
    }

    private static String queryConfigString(final String key) {
        return TabQuery.create(46).setColumn(210)
                .whereText(209, 9, key)
                .execute().getBytes();
    }

    private void openUrlPage(String url) {
        Message2 msg = Message2.obtain()
                .put(108, false)
                .put(37, url)
                .put(292, true);
        openNewWindow(msg, null);
        msg.recycle();
    }

    private void openFeedbackPage() {
        openUrlPage(SystemInfo.getInstance().lookup("menu_feedback_url"));
    }

    private void openGooglePlusPage() {
        openUrlPage(SystemInfo.getInstance().lookup("menu_join_googleplus_url"));
    }

    @Override
    public final boolean dispatchEvent(ViewEvent mainEvt, int srcId, Object cusInfo) {
        switch (mainEvt) {
        case Touch:
            // While not interactive, touch, key and pre-IME events are consumed (true) and never
            // reach the view or the current state.
            if (interactive) {
                MotionEvent motionEvent = (MotionEvent) cusInfo;
                Message2 msg = Message2.obtain().put(70, motionEvent);
                // The view sees every touch (1541) before the current state does.
                commandDispatcher.processCommand(1541, msg, null);
                msg.recycle();
                
                State state = dataSource.getCurrentState();
                return ((state == null) ? false : state.onTouchEvent(dataSource, motionEvent));
            } else {
                return true;
            }

        case Key: {
            if (interactive) {
                KeyEvent e = (KeyEvent) cusInfo;
                State state = dataSource.getCurrentState();
                if (state != null) {
                    // BACK DOWN sets backPressed; a later BACK event with no prior DOWN is
                    // swallowed unless the current state is the KeyEventCommand instance; a BACK
                    // UP after a DOWN clears the flag and is delivered.
                    if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        if (e.getAction() == KeyEvent.ACTION_DOWN) {
                            backPressed = true;
                        } else if ((!backPressed) && state != KeyEventCommand.getInstance()) {
                            // an UP without a matching DOWN is swallowed
                            return true;
                        } else if (e.getAction() == KeyEvent.ACTION_UP) {
                            backPressed = false;
                        }
                    }
                }

                // DOWN and UP events alike go to onKeyDown; returns false when there is no current
                // state.
                return ((state == null) ? false : state.onKeyDown(dataSource, e));
            } else {
                return true;
            }
        }

        case Orientation: {
            String msg = "handleOrientationChanged: " + srcId;

            State state = dataSource.getCurrentState();
            if (state != null) {
                state.onEvent(dataSource, srcId);
            }

            break;
        }

        case KeyPreIme: {
            if (interactive) {
                KeyEvent e = (KeyEvent) cusInfo;
                State state = dataSource.getCurrentState();
                // Pre-IME keys are routed to onKeyUp, not onKeyDown.
                return ((state == null) ? false : state.onKeyUp(dataSource, e));
            } else {
                return true;
            }
        }

        case PlatfromLanguageChanged:
            // The language change is queued as a pending action, not run at once; it is dropped if
            // the state machine does not exist yet.
            if (null != dataSource) {
                dataSource.addPending(new ActionGuard(this));
            }

            break;
        default:
            break;
        }

        // Orientation, language and unknown events always report handled.
        return true;
    }

    /**
     * Order matters: GlobalContext and MainHandler must exist before the native libraries
     * register, since nativeRegisterSo takes the main handler; the event dispatcher and
     * ComponentRegistry come after. A failed registration aborts startup with a RuntimeException.
     */
    private void initializeComponents(Message2 msg) {
        initialState = (Bundle) Message2.getOrDefault(msg, 76, null);

        Activity activity = this.activity;
        GlobalContext.init(activity);
        MainHandler.init();

        LifecycleDispatcher.pruneDone();

        // Load so.
        NativeLibLoader.loadLibraries(0);
        if (!AndroidBootBridge.nativeRegisterSo(MainHandler.getHandler(), activity.getAssets(), 2)) {
            throw new RuntimeException("Fail to register so");
        }
        
        bridge.nativeConstructEventDispatcher();
        ComponentRegistry.createInstance(new ServiceProvider(this));

        // 根据上次退出的状态确定启动状态
        if (!VersionTracker.getInstance().isNewOrUpgraded()) {
            int stCode = RuntimeInfoStore.getRuntimeInt("main_state");
            switch (stCode) {
            case 1:
                mainState = 1;
                break;
            case 2:
                mainState = 2;
                break;
            default:
                mainState = 0;
                break;
            }
        } else {
            mainState = 0;
        }

        // Only a normal start (mainState 0) creates the session tab view by default.
        boolean createSesionTabViewByDefault = (mainState == 0);

        sessionManager = new SessionRecovery(this, createSesionTabViewByDefault);

        String.valueOf(mainState);

        DefaultInputHandler defaultState = DefaultInputHandler.getInstance();
        CommandDispatcher commandState = new CommandDispatcher();
        dataSource = new StackStateMachine(this, defaultState, commandState);

        DisplayHelper.applyAdjustedMetrics();

        uiHelper = new LanguageManager(this);
        AssetDrawableCache.updateDensity();
        Window window = activity.getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);

        PluginManager.createInstance(this);

        // commandDispatcher must already be set through setContentView, or this throws; the
        // startup message is passed on as 452.
        commandDispatcher.processCommand(452, msg, null);
        webController = new CoreDispatcher(this);
        initManager = new InitializationManager(this);
        initManager.start();
        toolbarManager = new ToolbarManager(this);

        broadcastReceiver = new SystemBroadcastReceiver(this, this);
        broadcastReceiver.registerActions();

        fileHelper = new ProgressTracker(this.activity);

        // Needs dataSource, so it must follow creation of the state machine.
        intentRouter = new IntentRouter(this, dataSource);// 处理intent
        
        gestureHandler = new MenuItemFactory();
        inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        BookmarkManager.getInstance().registerObserver(dataObserver);
        TabManager.getInstance().addListener(modelObserver);
        
        // 复制黏贴相关的初始化
        clipboardService = new ClipBoardClient(activity, this);
        clipboardService.bind();
        gestureHandler2 = new ClipboardTextTracker(clipboardService);

        String localFilesDir = this.activity.getDir("icons", Context.MODE_PRIVATE).getPath();
        WebIconDatabase webIcon = WebIconDatabase.getInstance();
        webIcon.open(localFilesDir);

        // Started only when flag 57 is on; releaseResources stops it under the same check.
        if (PlatformInfoManager.getInstance().isEnabled(57)) {
            // 启动服务
            activity.startService(new Intent(activity, ForegroudService.class));
        }

        if (PlatformInfoManager.getInstance().isEnabled(62)) {
            this.activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
        }

    }
    /**
     * Declared after initializeComponents but still set during construction, because Java runs
     * field initializers before the constructor body, so it is non-null when that method registers
     * it.
     */
    private final DataSetObserver dataObserver = new AdapterChangeObserver(this);

    private void onRestart() {
        resetFlag();

        commandDispatcher.processCommand(453, null, null);

    }

    private void onResume() {
        if (isForeground) {
            isForeground = false;
            ActionService.resume();

            // main_state is read back on the next start: 1 is written on resume, 2 on pause and 3
            // in releaseResources, so a stored 1 or 2 means the last run ended without
            // releaseResources.
            RuntimeInfoStore.putRuntimeInt("main_state", 1);
            // 告诉崩溃收集模块，程序进入前台了
            CrashHandlerJNIHelper.clearBackgroundFlag();
            DisplayHelper.applyAdjustedMetrics();

            commandDispatcher.processCommand(455, null, null);
            webController.processCommand(200, null, null);

            // 通知剪切板
            ClipBoardClient.setCopyMode(true);

            gestureHandler2.requestUpdate();
        }
    }

    private void onPause() {
        if (!isForeground) {
            isForeground = true;
            ActionService.suspend();

            RuntimeInfoStore.putRuntimeInt("main_state", 2);
            // 告诉崩溃收集模块，程序进入后台了
            CrashHandlerJNIHelper.setBackgroundFlag();
            DisplayHelper.applyAdjustedMetrics();

            commandDispatcher.processCommand(456, null, null);
            webController.processCommand(201, null, null);
        }
    }

    private void onStart() {
        AppContext.getInstance().preload();
        toolbarManager.start();

        commandDispatcher.processCommand(454, null, null);

        LifecycleDispatcher.dispatchPause();
    }

    private void onStop() {
        AppContext.getInstance().flush();
        toolbarManager.stop();

        commandDispatcher.processCommand(457, null, null);

        ClipBoardClient.setCopyMode(false);

        LifecycleDispatcher.dispatchDestroy();
    }
	
    /**
     * Teardown order: components and listeners are released first, the native libraries are
     * unregistered next, and MainHandler and GlobalContext are cleared last because the earlier
     * steps still use them.
     */
    private void releaseResources() {
        ActionService.destroy();

        // 设置程序彻底退出的标志
        RuntimeInfoStore.putRuntimeInt("main_state", 3);
        StatsReporter.getInstance().stopTimer();
        Intent intentHttpService = new Intent(activity, RemoteHttpService.class);
        activity.stopService(intentHttpService);
        
        StoragePathManager.getInstance();
        if (ActionService.prepareAction(29)) {
            ActionService.requestSync(29, 229);
        }
        // 释放所有注册的侦听器列表
        ListenerRegistry.getInstance().notifyAndClear();
        
        TabDataManager.getInstance().saveAll();
        
        // Stops the service under the same flag 57 that started it in initializeComponents.
        if (PlatformInfoManager.getInstance().isEnabled(57)) {
            activity.stopService(new Intent(activity, ForegroudService.class));
        }
        
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        getMenu().release();
        HistoryModel.getInstance().release();
        BrowsingHistory.getInstance().release();
        
        VideoDownloadManager.getInstance().initService();
        // Unbinds the client bound in initializeComponents.
        clipboardService.unbind();
        
        PluginManager.destroyInstance();
        commandDispatcher.processCommand(458, null, null);
        
        // 销毁主handler上所有的runnable动作
        if (handler != null) {
            // Drops every pending callback and message so none runs after teardown; the field is
            // then null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // 清空选择文件回调
        if (pageLoader != null && !pageLoader.isCaptured()) {
            pageLoader.onActivityResult(0, null);
            pageLoader = null;
        }
        
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
            broadcastReceiver = null;
        }
        
        // Unregister so.
        AndroidBootBridge.nativeUnregisterSo();

        LifecycleDispatcher.pruneRemovable();

        MainHandler.release();
        GlobalContext.clear();
        destroyed = true;
    }

}
