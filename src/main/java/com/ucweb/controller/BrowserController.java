/*
 * Routes the browser activity's work by numeric command ids. processCommand takes lifecycle,
 * settings, window, bookmark and download commands; handleMessage takes messages from other
 * components; onNativeMessage takes results of the native action service; dispatchEvent hands
 * input to the current state of a stack state machine. Most branches forward to the UI view in
 * commandDispatcher, the web core controller, the tab model, the download manager or the settings
 * store, in pooled Message2 objects that are recycled after use. Command 197 must follow
 * setContentView and come before the other lifecycle commands, because it builds the helpers they
 * use. After command 203, both entry points return true without acting.
 */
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
import com.ucweb.Barcode.client.result.ParsedBarcodeResult;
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
import com.ucweb.web.CoreDispatcher;
import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Message;
import com.ucweb.model.TabStore;
import com.ucweb.service.AccountManager;
import com.ucweb.service.DownloadTaskRepository;
import com.ucweb.service.FaviconLoader;
import com.ucweb.service.SilentDownloadCache;
import com.ucweb.service.TaskBundle;
import com.ucweb.util.ReferrerTracker;
import com.ucweb.util.StringUtils;
import com.ucweb.web.FileChooserRequest;
import java.io.File;
import android.graphics.Point;
import android.text.ClipboardManager;
import android.view.View;
import com.ucweb.content.ContentTypeInfo;
import com.ucweb.crashcollector.CrashLogUploader;
import com.ucweb.model.CategoryRegistry;
import com.ucweb.model.ClosedTabStore;
import com.ucweb.model.IconEntryManager;
import com.ucweb.model.PageStore;
import com.ucweb.model.SearchEngineManager;
import com.ucweb.model.SearchHistory;
import com.ucweb.model.SearchType;
import com.ucweb.service.NewsPageLoader;
import com.ucweb.service.SyncManager;
import com.ucweb.ui.ViewType;
import com.ucweb.ui.widget.ContextMenuModel;
import com.ucweb.util.FileUtils;
import com.ucweb.web.CoreView;
import android.webkit.URLUtil;
import com.ucweb.bridge.DBBridge;
import com.ucweb.entity.BookmarkQueryResult;
import com.ucweb.settings.ClearDataOptions;
import com.ucweb.model.ServiceGate;
import com.ucweb.model.SuggestionEngine;
import com.ucweb.model.SuggestionManager;
import com.ucweb.model.SuggestionStore;
import com.ucweb.model.TabCursor;
import com.ucweb.model.source.HistorySource;
import com.ucweb.service.FileEntry;
import com.ucweb.sysinfo.StorageInfo;
import com.ucweb.util.FileNameUtils;
import com.ucweb.web.LoadType;
import com.ucweb.util.ShareUtils;
import java.util.List;
import android.content.pm.ResolveInfo;
import com.ucweb.activity.CameraActivity;
import com.ucweb.controller.action.IdCommand;
import com.ucweb.controller.action.ModelForwardCommand;
import com.ucweb.model.PageModeStore;
import com.ucweb.model.SavedItemManager;
import com.ucweb.model.TabInfo;
import com.ucweb.model.source.Source;
import com.ucweb.service.BookmarkItem;
import com.ucweb.util.DownloadTask;
import com.ucweb.util.FullScreenHelper;
import com.ucweb.web.callback.Lifecycle;
import com.ucweb.web.factory.RendererFactory;
import java.util.ArrayList;
import com.ucbrowser.tv.R;
import com.ucweb.activity.MainActivity;
import com.ucweb.mediaplayer.PlaybackInfo;
import com.ucweb.mediaplayer.UcMediaPlayerActivity;
import com.ucweb.model.source.VideoThumb;
import android.content.ComponentName;
import com.ucweb.model.DownloadTaskInfo;
import com.ucweb.model.WatchHistoryStore;
import com.ucweb.util.RequestModelBuilder;
import com.ucweb.util.SchemeUtil;

// Command routing of the browser controller: processCommand maps each command id
// to a handler, a settings, storage or plugin call, or forwards it to other components.
public final class BrowserController extends InputHandler implements MessageListener, ActionListener, LifecycleCallback, PluginHost, Refreshable {

    /**
     * Bridge to the native side, built around this controller. initializeComponents asks it to
     * construct the native event dispatcher only after the native libraries are loaded and
     * registered, so it is not used before command 197.
     */
    private final ControllerBridge                      bridge                      = new ControllerBridge(this);
    
    //UI Object
    private CoreDispatcher                                 webController               = null;
    /**
     * Bundle last handed to recoverPreviousPages. The tab layout to restore is read from it with
     * TabSessionState.restore.
     */
    private Bundle                                      savedState                = null;
    /**
     * Bundle found under key 76 of the message that started command 197. It is null when the start
     * message carried none.
     */
    private Bundle                                      initialState              = null;
    /**
     * Started at the end of initializeComponents and returned by createEventSink, so that method
     * yields null before command 197. It also learns window focus changes from message 142, and it
     * is told the UI is ready when service flow 0 first succeeds in onNativeMessage.
     */
    private InitializationManager                      initManager                 = null;
    /**
     * How the previous run ended, read from the stored runtime value main_state. It is 1 when that
     * run was last in the foreground (onResume writes 1) and 2 when it was last in the background
     * (onPause writes 2). It is 0 otherwise, which covers a clean exit (releaseResources writes 3)
     * and any new or upgraded install. recoverPreviousPages treats 1 as recovery after a crash,
     * and applyStatisticsConfig records a statistic for 1 and 2.
     */
    private int                                         mainState                   = 0;
    /**
     * The UI side, set by setContentView. Most commands this class does not handle itself go to
     * its processCommand, often under another id. It is used from the first lines of command 197
     * on, so setContentView has to be called first.
     */
    private BaseTipView                                commandDispatcher                           = null;
    private MenuItemFactory                              gestureHandler                           = null;
    /**
     * Language helper. isSupported applies the default language through it, and onConfigChanged
     * reloads user data only when setLanguage reports that the language changed.
     */
    LanguageManager                             uiHelper              = null;
    /**
     * Resumed in onStart after the app context preload, and paused in onStop after the app context
     * flush.
     */
    private LifecycleHelper                             toolbarManager                         = null;
    /**
     * Chooser for one pending file-upload request from a page (message 674). It receives the
     * result of request code 4 in handleActivityResult. releaseResources gives a chooser that has
     * not been captured a cancel result, so the page's upload callback is still answered.
     */
    UploadChooser                              pageLoader = null;
    /**
     * Renames an opened or downloaded file to the name given by ProgressTracker.toTempName; see
     * handleDownloadResult and openLocalFile.
     */
    private ProgressTracker                                 fileHelper                          = null;
    /**
     * Registered for its actions during startup; releaseResources unregisters it and clears the
     * field.
     */
    private SystemBroadcastReceiver                             broadcastReceiver                       = null;
    /**
     * Clipboard service client, bound in initializeComponents and unbound in releaseResources. The
     * clipboard text tracker below reads through it.
     */
    private ClipBoardClient                                   clipboardService                             = null;
    /**
     * Routes the launch intent and later intents (command 207). It is built with the state
     * machine, so it exists only after command 197.
     */
    private IntentRouter                                 intentRouter                   = null;
    /**
     * Watches clipboard text. onResume asks it for an update, and message 1030 shows tip type 4
     * only when it consumes the text carried in the message.
     */
    private ClipboardTextTracker                           gestureHandler2                   = null;
    /**
     * Stack state machine. Its current state receives touch and key events, and every message
     * after handleMessage's own switch. Commands 1500, 1567 and 1568 and platform language changes
     * queue pending work on it.
     */
    private StateMachine                          dataSource                  = null;
    
    final Activity                               activity;
    /**
     * Guard that pairs onResume with onPause. True means the resume work is due; false means the
     * pause work is due. Each handler checks the value and flips it, so a second resume in a row,
     * or a second pause, does nothing until the other handler has run.
     */
    private boolean                                     isForeground                = true;
    /**
     * Set when service flow 0 completes successfully (native code 10022). Message 863 sends the
     * out-flow startup statistic only after that.
     */
    private boolean                                     paused                      = false;
    private InputMethodManager                          inputMethodManager          = null;
    /**
     * Becomes true part-way through initialize, after the start-count prompt and before the
     * plugins are attached. Command 335 reports it under key 244.
     */
    boolean                                    destroyed2                  = false;
    long                                        pollIntervalMs                      = 150;
    /**
     * Cleared by command 361 and set again by 357. While it is false, touch, key and pre-IME key
     * events are reported as consumed without reaching the state machine. Orientation and language
     * events still go through.
     */
    private boolean                                       interactive                 = true;
    /**
     * Created in initializeComponents. It restores pages from the launch intent, schedules saves
     * after tab changes, and runs tryRestore before the activity finishes.
     */
    private SessionRecovery                             sessionManager              = null;
    /**
     * Set as the very last step of releaseResources; from then on processCommand and handleMessage
     * return true at once. Commands issued while the release itself is running are still
     * processed.
     */
    private boolean                                     destroyed                   = false;
    /**
     * Registered with the tab model in initializeComponents. The window switch, close and select
     * commands also call its refresh directly, after the tab model has changed.
     */
    private final Refreshable            modelObserver                 = new SettingsWatcher(this);    
    /**
     * True between a back-key DOWN and its UP. dispatchEvent uses it to swallow an UP whose DOWN
     * this controller never saw.
     */
    private boolean                                     backPressed                 = false;
    
    /**
     * Created on first use by getMenu, with the state machine and the UI view; it should not be
     * reached before command 197.
     */
    private JsMessenger                                getMenu                    = null;
        
    /**
     * Receives copies of messages for later handling, with what 0: message 132 and activity
     * results (command 211) post here. releaseResources empties its queue and sets it to null.
     */
    Handler                                    handler                     = new ForwardingHandler(this);
    
    /**
     * Statistics hub. processCommand reports each command to it before acting, and handleMessage
     * reports each message to it last, whether or not the message was handled.
     */
    StatEventController                            commandDispatcher2                          = null;

    /**
     * Whether the session manager holds saved pages; false before command 197 creates the manager.
     */
    public final boolean isSessionActive() {
        return (sessionManager != null ? sessionManager.hasSavedPages() : false);
    }

    /**
     * Saves the session; the session manager exists only after command 197 has run.
     */
    public final void closeSession() {
        sessionManager.saveState();
    }

    /**
     * True only when the stored ua setting is exactly desktop. Commands 1528 and 1529 leave the
     * web core's user agent alone in that case.
     */
    static boolean isDesktopMode() {
        return "desktop".equals(SystemInfo.getInstance().getString("ua"));
    }

    final Activity getActivity() {
        return activity;
    }

    // Handles the results of activities started for the file chooser, barcode scanner,
    // video player and default browser settings.
    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        DisplayHelper.applyAdjustedMetrics();
        // The request codes match the starts in this class: 4 for the upload chooser, 6 for the
        // camera (openBarcodeCamera and command 1055), 7 for the media player (openMediaPlayer),
        // and 8 and 9 for the default-browser settings.
        switch (requestCode) {
        case 4:
            if (pageLoader != null) {
                pageLoader.onActivityResult(resultCode, data);
            }
            break;
        case 6:
            // -1 is Activity.RESULT_OK; a cancelled scan returns 0 and is ignored. On success the
            // extras must carry the parsed barcode under barcode_result, because data and its
            // extras are used without a null check.
            if (-1 == resultCode) {
                StatsReporter.getInstance().recordEvent(129);
                ParsedBarcodeResult scanResult = (ParsedBarcodeResult) data.getExtras().getSerializable("barcode_result");
                BarcodeResultHandler.init(activity, this);
                BarcodeResultHandler.handleResult(scanResult);
            }
            break;
        case 7:
            // 0 (cancelled) and -1 (OK) carry no play state and are skipped; other result codes
            // are the player's own. Missing strings become empty through nullToEmpty, and missing
            // ints default to 0.
            if (resultCode != 0 && -1 != resultCode) {
                int position = data.getExtras().getInt("video_play_position", 0);
                int duration = data.getExtras().getInt("video_play_duration", 0);
                String title = FileNameUtils.nullToEmpty(data.getExtras().getString("video_play_title"));
                String videoUrl = FileNameUtils.nullToEmpty(data.getExtras().getString("video_play_url"));
                String pageUrl = FileNameUtils.nullToEmpty(data.getExtras().getString("video_page_url"));
                int[] statistics = data.getIntArrayExtra("video_play_statistics");
                switch (resultCode) {
                case 875:
                    // played to the end
                    VideoHistoryModel.getInstance().markFinished(videoUrl);
                    VideoHistoryModel.getInstance().save();
                    // The full duration is stored as the position, so the watch history shows the
                    // video as played to its end. For example, a duration of 600 stores 600 of
                    // 600.
                    addHistoryRecord(videoUrl, title, pageUrl, duration, duration);
                    break;
                // 877 stores the position reached and the duration, both in the video history and
                // in the watch history.
                case 877:
                    VideoHistoryModel.getInstance().updateProgress(videoUrl, position, duration);
                    VideoHistoryModel.getInstance().save();
                    addHistoryRecord(videoUrl, title, pageUrl, position, duration);
                    break;
                // 911 opens the page url in a window and shows the video-url error tip. Without a
                // page url nothing happens.
                case 911:
                    if (!TextUtils.isEmpty(pageUrl)) {
                        openUrlPage(pageUrl);
                        UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString(
                                "video_url_error_tips", "video url is valid"), ToastDuration.Short);
                    }
                    break;
                default:
                    break;
                }
                // Player counters go to statistics for every result code other than cancelled and
                // OK, including codes that are not recognised.
                StatEventController.reportCounterArray(statistics);
            }
            break;
        case 8: {
            // Back from the default-browser settings. When the browser is now the default, message
            // 985 goes out first. Message 982 then carries the check result under key 370 in
            // either case.
            boolean isDefault = DefaultBrowserChecker.getInstance().isDefaultBrowser();
            if (isDefault) {
                handleMessage(985, null, null);
            }
            Message2 msg = Message2.obtain();
            msg.put(370, Boolean.valueOf(isDefault));
            handleMessage(982, msg, null);
            msg.recycle();
            break;
        }
        case 9: {
            // Message 983 carries true under key 370 when no default browser has been chosen.
            Message2 msg = Message2.obtain();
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
     * Only the activity and the statistics controller are set here. Every other helper is built
     * later by command 197, so calls made before it would meet null fields.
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
     * Sends a startup statistic through action 1. Attribute 12 is 1 when outFlow is set and 0
     * otherwise, attribute 11 is the entry page, and request 19 goes out asynchronously. If the
     * action cannot be prepared, nothing is sent.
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
                ResourceManager.getInstance().getString("M10_get_key_success", "get m10 key success"), ToastDuration.Short);
    }

    /**
     * Reads the pre_read_key config value, base64-decodes it into a string using the platform
     * charset, and passes the string to the web core as command 1450 under key 244. An empty value
     * sends nothing. It uses the web core controller that command 197 creates.
     */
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

    /**
     * Passes the statistics switches and the save interval to the reporter and starts its timer.
     * It then records event 136 or 137 when the previous run ended in the foreground (state 1) or
     * in the background (state 2).
     */
    private void applyStatisticsConfig() {
        SystemInfo sysInfo = SystemInfo.getInstance();
        int join_ux_plan = sysInfo.getInt("join_ux_plan");
        int statistic_switch = sysInfo.getInt("statistic_switch");
        int delay_save_interval = sysInfo.getInt("delay_save_data_interval");
        // When the ux_plan_switch setting is off, 1 is passed in place of join_ux_plan. For
        // example, join_ux_plan 0 reports 1 with the switch off and 0 with the switch on.
        int ux_plan_switch = join_ux_plan;
        if (!sysInfo.getBool("ux_plan_switch")) {
            ux_plan_switch = 1;
        }

        StatsReporter.getInstance().reportEvent(ux_plan_switch, statistic_switch, delay_save_interval, 0);
        StatsReporter.getInstance().startTimer();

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

    /**
     * Second stage of startup (command 191), run after initializeComponents. It updates the usage
     * counters, restores the session from the launch intent, applies settings that depend on the
     * install version, may prompt about the default browser, attaches plugins, and finally routes
     * the launch intent.
     */
    private void initialize() {
        DisplayHelper.applyAdjustedMetrics();
        HistoryModel.getInstance().setListener(this);
        resetFlag();

        // 最近N天未使用客户端的计数
        final int last_update_unused_day = SystemInfo.getInstance().getInt("singergesture_last_update_unused_day");
        // Days since the epoch in UTC, by integer division; for example, 172,800,000 ms gives day
        // 2.
        final int today_day = (int) (System.currentTimeMillis() / (24 * 60 * 60 * 1000));
        // The unused-days counter grows by one on the first start of each new day, however many
        // days have passed. Two starts on the same day add 1; a start after a five-day gap also
        // adds only 1. Using a gesture (recordBackForwardGesture) and showSingleFingerTips set it
        // back to 0.
        if (today_day != last_update_unused_day) {
            final int unused_interval_days = SystemInfo.getInstance().getInt("singergesture_unused_interval_days");
            SystemInfo.getInstance().setInt("singergesture_last_update_unused_day", today_day);
            SystemInfo.getInstance().setInt("singergesture_unused_interval_days", unused_interval_days + 1);
        }

        Intent intent = activity.getIntent();
        // Pages are restored from the launch intent before the plugins attach and before the same
        // intent is routed at the end of this method.
        sessionManager.restoreWithIntent(intent);

        ServiceSingleton.getInstance().applySettings();

        // On a new or upgraded install the start counter restarts at 0, so the default-browser
        // prompts on the third and fifth start can come again. A new install also stores the
        // mobile user agent and pushes it to the web core.
        if (VersionTracker.getInstance().isNewOrUpgraded()) {
            if (VersionTracker.getInstance().isNewInstall()) {
                SystemInfo.getInstance().setString("ua", "mobile");
                applyUserAgent("currentUA");
            }

            // 每次更新后重置计数器
            SystemInfo.getInstance().setInt("app_start_count", 0);
        } else {
            // Only on runs that are neither new nor upgraded: message 861 asks for the
            // satisfaction view when all three stored values match.
            if (SystemInfo.getInstance().getInt("show_satisfaction_view_entry") == 1
                && TextUtils.equals(SystemInfo.getInstance().getString("bid"), "355")
                && TextUtils.equals(SystemInfo.getInstance().getString("satisfaction_showed"), "0")) {
                handleMessage(861, null, null);
            }
        }

        // Counts this start. On exactly the third and the fifth start, and only when the browser
        // is not the default, tip type 1 (key 461) goes to the UI and to statistics as command
        // 1535. Starts 4, 6 and later do not prompt.
        int app_start_count = SystemInfo.getInstance().getInt("app_start_count");
        app_start_count += 1;
        SystemInfo.getInstance().setInt("app_start_count", app_start_count);
        if (app_start_count == 3 || app_start_count == 5) {
            if (!DefaultBrowserChecker.getInstance().isDefaultBrowser()) {
                Message2 dmsg = Message2.obtain().put(461, 1);
                commandDispatcher.processCommand(1535, dmsg, null);
                commandDispatcher2.dispatchCommandEvent(1535, dmsg);
                dmsg.recycle();
            }
        }
        // From here on, command 335 reports true.
        destroyed2 = true;
        // 装载插件

        PluginManager pluginManager = PluginManager.getInstance();
        // Six plugins are attached on every start. The swipe, overscroll and feedback plugins
        // follow their settings below, and the commands that change those settings (765 to 769,
        // 681, 682) attach or detach them while running.
        SystemInfo info = SystemInfo.getInstance();
        // 加载基本插件
        pluginManager.attachPlugin(PluginClasses.ADBLOCK_CLASS);
        pluginManager.attachPlugin(PluginClasses.PRELOAD_CLASS);
        pluginManager.attachPlugin(PluginClasses.PP_VIDEO_CLASS);
        pluginManager.attachPlugin(PluginClasses.VIDEO_DOWNLOAD_CLASS);
        pluginManager.attachPlugin(PluginClasses.NOVEL_CLASS);
        pluginManager.attachPlugin(PluginClasses.VIDEO_PLAY_CLASS);

        if (info.getBool("finger_gesture")) {
            pluginManager.attachPlugin(PluginClasses.SWIPE_NAVIGATION_CLASS);
            pluginManager.attachPlugin(PluginClasses.SWIPE_CLASS);
        }
        if (info.getBool("auto_fullscreen")) {
            pluginManager.attachPlugin(PluginClasses.OVERSCROLL_CLASS);
        }

        // 意见反馈插件
        if (info.getInt("show_feedback_entry") == 1) {
            pluginManager.attachPlugin(PluginClasses.FEEDBACK_CLASS);
        }

        // Gray package handling runs only on runs that are neither new nor upgraded.
        if (!VersionTracker.getInstance().isNewOrUpgraded()) {
            handleGrayPackage();
        }

        VideoDownloadManager.getInstance().startDownloadService();

        // 初始化Dialog显示的字符串资源
        ResourceManager rm = ResourceManager.getInstance();
        String title = rm.getString("crash_dialog_title", "Sorry");
        String msg = rm.getString("crash_dialog_content", "Sorry, UC Browser has crash, restart?");
        String ok = rm.getString("ok", "Restart");
        String cancel = rm.getString("cancel", "Cancel");
        // The crash dialog texts are handed to UcMobile, using the given default texts when a
        // resource key is missing.
        UcMobile.setDialogInfo(new DialogInfo(title, msg, ok, cancel));

        // The launch intent is routed last, after the session, the settings and the plugins are in
        // place.
        dispatchIntent(activity.getIntent());
    }

    /**
     * Acts only when gray_package_switch is 1. Status 1 sends message 833 with an empty message,
     * and status 0 issues command 1360. Status 2, which onNativeMessage sets after upgrade stage
     * 1, and any other status do nothing.
     */
    private void handleGrayPackage() {
        if (SystemInfo.getInstance().getInt("gray_package_switch") == 1) {
            switch (SystemInfo.getInstance().getInt("gray_package_status")) {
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

    /**
     * Exit sequence: the UI gets command 1118, a new window is requested with no arguments, and
     * the JS messenger (built on first use) schedules the upgrade check.
     */
    public final void onExit() {
        commandDispatcher.processCommand(1118, null, null);
        openNewWindow((Message2) null, (Message2) null);
        getMenu().scheduleUpgradeCheck();
    }

    /**
     * Restores the tabs kept in the saved bundle. Session cookies are removed first, unless the
     * previous run ended in the foreground (mainState 1), which counts as a crash. If there is no
     * saved layout, or it has zero tabs, nothing is restored.
     */
    public final void recoverPreviousPages(Bundle state, Intent intent) {
        boolean isFromCrash = (mainState == 1 ? true : false);
        String debugInfo = "recoverPreviousPages: state: " + state + " intent: " + intent
                + " isFromCrash: " + isFromCrash;

        savedState = state;
        if (!isFromCrash) {
            CookieManager.getInstance().removeSessionCookie();
        }

        TabSessionState presetState = TabSessionState.restore(savedState);
        if (presetState == null || presetState.getTabCount() <= 0) {
            return;
        }

        Message2 event = Message2.obtain().put(483, presetState);
        applyRestoredPages(event);
        event.recycle();
    }

    /**
     * The UI's command 467 creates the tabs and returns the selected index under key 174. A
     * negative index (none found) is raised to 0 before command 245 selects it through the tab
     * model. Command 1615 also comes here. A message without key 483 does nothing.
     */
    private void applyRestoredPages(Message2 event) {
        if (event == null || !event.hasKey(483)) {
            return;
        }

        Message2 result = Message2.obtain();
        if (runCommand(event, result)) {// Create Tabs.
            int selIdx = (Integer) result.get(174);
            selIdx = Math.max(0, selIdx);// 避免没有找到。
            event.put(104, selIdx);
            processCommand(245, event, null);
        }
        result.recycle();
    }

    /**
     * Platform value 29 is reset to -1 by initialize, by onRestart and by command 1526.
     */
    private static void resetFlag() {
        PlatformInfoManager.getInstance().setInt(29, -1);
    }

    private void applyDisplayOptions(final Message2 options) {
        // Key 279 (default false) picks the picture-mode theme provider over the default
        // drawables. The options then go to the web core as 406, and unless key 69 is false the UI
        // also gets 406, with no message.
        boolean isPictureMode = (Boolean) Message2.getOrDefault(options, 279, false);
        boolean pictureCanEnable = (Boolean) Message2.getOrDefault(options, 69, true);

        if (isPictureMode) {
            ThemeHolder.getTheme().setProvider(WebCoreType.INSTANCE);
        } else {
            ThemeHolder.getTheme().setProvider(DefaultThemeDrawables.instance);
        }

        if (webController != null) {
            webController.processCommand(406, options, null);
        }
        if (pictureCanEnable) {
            commandDispatcher.processCommand(406, null, null);
        }

    }

    /**
     * The session manager decides what to keep before the activity finishes. Commands 811, 840 and
     * 1017 end here.
     */
    private void exitActivity() {
        sessionManager.tryRestore();
        activity.finish();
    }

    public final void setContentView(BaseTipView view) {
        commandDispatcher = view;
    }

    private void hideKeyboard() {
        IBinder iBinder = commandDispatcher.getWindowToken();
        inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
    }

    /**
     * Turns scanned barcode data into a page. Action 22 gets the barcode page template (attribute
     * 230) and the data (attribute 229). The synchronous request 198 returns a record whose field
     * 177 is loaded as data with a base url, in a new window titled by the barcode_scan string.
     * Without a record nothing opens, and any exception is swallowed.
     */
    private void startBarcodeScan(String barcodeData) {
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
                String barcodeScan = ResourceManager.getInstance().getString("barcode_scan", "Barcode_Scan");

                Message2 msg = Message2.obtain()
                        .put(108, false)
                        .put(296, true)
                        .put(292, true)
                        .put(59, LoadType.LoadDataWithBaseUrl)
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
     * Returns false without opening anything when the configured url is empty, so hasHelpPage and
     * hasSyncHelp report whether a page opened.
     */
    private boolean openConfiguredUrl(String urlKey) {
        String url = queryConfigString(urlKey);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        openUrlPage(url);
        return true;
    }

    /**
     * Reads column 210 from config store 46 for the row whose column 209 matches the key.
     * loadPreReadKey, openConfiguredUrl and reloadUserData read their values this way.
     */
    private static String queryConfigString(final String key) {
        return TabQuery.create(46).setColumn(210)
                .whereText(209, 9, key)
                .execute().getStringValue();
    }

    /**
     * Key 292 lets openNewWindow load into the current window when the window limit is reached,
     * instead of showing the limit toast.
     */
    private void openUrlPage(String url) {
        Message2 msg = Message2.obtain()
                .put(108, false)
                .put(37, url)
                .put(292, true);
        openNewWindow(msg, null);
        msg.recycle();
    }

    private void openFeedbackPage() {
        openUrlPage(SystemInfo.getInstance().getString("menu_feedback_url"));
    }

    private void openGooglePlusPage() {
        openUrlPage(SystemInfo.getInstance().getString("menu_join_googleplus_url"));
    }

    @Override
    public final boolean dispatchEvent(ViewEvent mainEvt, int srcId, Object cusInfo) {
        // Touch and key events go to the current state of the state machine, and the state decides
        // the return value; with no current state they return false. Orientation, language and
        // unknown event types return true.
        switch (mainEvt) {
        case Touch:
            if (interactive) {
                // Every touch also reaches the UI as command 1541 before the state sees it.
                MotionEvent motionEvent = (MotionEvent) cusInfo;
                Message2 msg = Message2.obtain().put(70, motionEvent);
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
                    // Back-key pairing: a DOWN sets backPressed, and a matching UP clears it. An
                    // UP without a recorded DOWN is swallowed, unless the current state is the
                    // KeyEventCommand singleton. For example, when the DOWN of a back press went
                    // to another activity and only the UP arrives here, the UP is dropped.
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

                // Both DOWN and UP key events go to the state's onKeyDown.
                return ((state == null) ? false : state.onKeyDown(dataSource, e));
            } else {
                return true;
            }
        }

        case Orientation: {
            // The orientation event reaches the state even while input is disabled; srcId is
            // passed to the state's onEvent.
            String msg = "handleOrientationChanged: " + srcId;

            State state = dataSource.getCurrentState();
            if (state != null) {
                state.onEvent(dataSource, srcId);
            }

            break;
        }

        case KeyPreIme: {
            // Pre-IME keys go to the state's onKeyUp.
            if (interactive) {
                KeyEvent e = (KeyEvent) cusInfo;
                State state = dataSource.getCurrentState();
                return ((state == null) ? false : state.onKeyUp(dataSource, e));
            } else {
                return true;
            }
        }

        // A platform language change queues an ActionGuard on the state machine instead of acting
        // at once. Before command 197 the machine is null and the event is dropped.
        case PlatfromLanguageChanged:
            if (null != dataSource) {
                dataSource.addPending(new ActionGuard(this));
            }

            break;
        default:
            break;
        }

        return true;
    }

    /**
     * First stage of startup (command 197, also message 115). The order matters: the global
     * context and the main handler come first, and the native libraries are loaded and registered
     * before the native event dispatcher is built. The UI view gets command 452 before the web
     * core controller exists, and the intent router needs the state machine.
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
            // Startup stops with a RuntimeException when the native libraries cannot be
            // registered; nothing after this point runs.
            throw new RuntimeException("Fail to register so");
        }
        
        bridge.nativeConstructEventDispatcher();
        // The component registry is filled here; applyUserAgent later resolves user agent names
        // through its UI component.
        ComponentRegistry.createInstance(new ServiceProvider(this));

        // 根据上次退出的状态确定启动状态
        if (!VersionTracker.getInstance().isNewOrUpgraded()) {
            // Only the stored values 1 and 2 are kept. Any other value, and any new or upgraded
            // install, starts in state 0.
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

        // A session tab view is created by default only on a normal start (state 0), not after a
        // run that ended in state 1 or 2.
        boolean createSesionTabViewByDefault = (mainState == 0);

        sessionManager = new SessionRecovery(this, createSesionTabViewByDefault);

        String.valueOf(mainState);

        DefaultInputHandler defaultState = DefaultInputHandler.getInstance();
        CommandDispatcher commandState = new CommandDispatcher();
        // The default input handler singleton is the base state, and a new CommandDispatcher is
        // the command state.
        dataSource = new StackStateMachine(this, defaultState, commandState);

        DisplayHelper.applyAdjustedMetrics();

        uiHelper = new LanguageManager(this);
        AssetDrawableCache.updateDensity();
        Window window = activity.getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);

        PluginManager.createInstance(this);

        // The UI view receives the start message as command 452 before the web core controller
        // exists. The initialization manager starts right after the controller is built.
        commandDispatcher.processCommand(452, msg, null);
        webController = new CoreDispatcher(this);
        initManager = new InitializationManager(this);
        initManager.start();
        toolbarManager = new LifecycleHelper(this);

        broadcastReceiver = new SystemBroadcastReceiver(this, this);
        broadcastReceiver.registerActions();

        fileHelper = new ProgressTracker(this.activity);

        intentRouter = new IntentRouter(this, dataSource);// 处理intent
        
        gestureHandler = new MenuItemFactory();
        inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Bookmark changes reach dataObserver, and tab model changes reach modelObserver. Both
        // fields get their values from field initializers when the controller is constructed, so
        // they are set by the time they are registered here.
        BookmarkManager.getInstance().registerObserver(dataObserver);
        TabManager.getInstance().addListener(modelObserver);
        
        // 复制黏贴相关的初始化
        clipboardService = new ClipBoardClient(activity, this);
        // The clipboard tracker is built on the bound client, so the client exists before onResume
        // asks the tracker for an update.
        clipboardService.bind();
        gestureHandler2 = new ClipboardTextTracker(clipboardService);

        // The web icon database is opened in the app's private icons directory.
        String localFilesDir = this.activity.getDir("icons", Context.MODE_PRIVATE).getPath();
        WebIconDatabase webIcon = WebIconDatabase.getInstance();
        webIcon.open(localFilesDir);

        // Platform feature 57 keeps a foreground service running; releaseResources stops it under
        // the same check.
        if (PlatformInfoManager.getInstance().isEnabled(57)) {
            // 启动服务
            activity.startService(new Intent(activity, ForegroudService.class));
        }

        // Platform feature 62 installs a system UI visibility listener on the decor view;
        // releaseResources removes the listener.
        if (PlatformInfoManager.getInstance().isEnabled(62)) {
            this.activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
        }

    }
    /**
     * Forwards bookmark data-set changes to this controller; it is registered with BookmarkManager
     * in initializeComponents.
     */
    private final DataSetObserver dataObserver = new AdapterChangeObserver(this);

    private void onRestart() {
        resetFlag();

        commandDispatcher.processCommand(453, null, null);

    }

    /**
     * Runs the resume work once per pause. main_state 1 is stored, so a run that dies while
     * visible counts as a crash on the next start. The UI hears 455, the web core hears 200,
     * clipboard copy mode turns on, and the tracker re-reads the clipboard text.
     */
    private void onResume() {
        if (isForeground) {
            isForeground = false;
            ActionService.resume();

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

    /**
     * Mirror of onResume: it stores main_state 2, tells the crash handler the app is in the
     * background, and sends 456 to the UI and 201 to the web core.
     */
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
        toolbarManager.resume();

        commandDispatcher.processCommand(454, null, null);

        LifecycleDispatcher.dispatchPause();
    }

    /**
     * Clipboard copy mode is turned off after the UI hears 457; onResume turns it back on.
     */
    private void onStop() {
        AppContext.getInstance().flush();
        toolbarManager.pause();

        commandDispatcher.processCommand(457, null, null);

        ClipBoardClient.setCopyMode(false);

        LifecycleDispatcher.dispatchDestroy();
    }
	
    /**
     * Final teardown (command 203). main_state 3 records a clean exit, so the next start is state
     * 0. Services, listeners, models, plugins, the handler, the upload chooser and the receiver
     * are released before the native libraries are unregistered and the global context is cleared.
     * destroyed is set last, so commands issued during the release still run.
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
        
        if (PlatformInfoManager.getInstance().isEnabled(57)) {
            activity.stopService(new Intent(activity, ForegroudService.class));
        }
        
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        getMenu().release();
        HistoryModel.getInstance().release();
        BrowsingHistory.getInstance().release();
        
        VideoDownloadManager.getInstance().initService();
        clipboardService.unbind();
        
        PluginManager.destroyInstance();
        commandDispatcher.processCommand(458, null, null);
        
        // 销毁主handler上所有的runnable动作
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // The handler is set to null after its queue is cleared. Later posting goes through
            // processCommand and handleMessage, and the destroyed flag stops both of them.
            handler = null;
        }
        // 清空选择文件回调
        if (pageLoader != null && !pageLoader.isCaptured()) {
            // A chooser the user has not answered gets result 0 with no data, so the page's upload
            // callback is not left waiting.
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
        // From here on, processCommand and handleMessage return true without acting.
        destroyed = true;
    }


	private Bundle savedState2;


	private void dispatchIntent(Intent intent) {
		if (intent != null) {
			intentRouter.route(intent);
		}
	}


	/**
	 * Passes the Bundle under key 76 to sendBundle; it does nothing when the key is absent.
	 */
	private void forwardBundle(Message2 request) {
		Bundle bundle = (Bundle) Message2.getOrDefault(request, 76, null);
		if (bundle != null) {
			sendBundle(bundle);
		}
	}


	/**
	 * The UI creates the restored tabs for command 467 and reports success through the return
	 * value.
	 */
	private boolean runCommand(Message2 request, Message2 reply) {
		return commandDispatcher.processCommand(467, request, reply);
	}


	/**
	 * Hands the bundle to the UI view as command 462 under key 76.
	 */
	public final void sendBundle(Bundle bundle) {
		Message2 request = Message2.obtain().put(76, bundle);
		commandDispatcher.processCommand(462, request, null);
		request.release();
	}


	/**
	 * Messages from other components. The first switch adds data to some requests, and the
	 * labelled second switch does this class's own work. The plugin manager and the state machine
	 * then get the same message, and handled is true when any of them took it. Statistics see
	 * every message. After teardown it returns true and does nothing.
	 */
	@Override
	public final boolean handleMessage(int command, Message2 request,
			Message2 reply) {
		boolean handled = true;
		if (destroyed) {
			String log = "Controller is destoryed while handleMessage -> " + command;
			return handled;
		}
		switch (command) {
			// Message 948 gets the login state under key 77 before it is dispatched; message 952
			// gets the same in the main switch.
			case 948: {
				AccountManager.getInstance();
				request.put(77, Boolean.valueOf(AccountManager.isLoggedIn()));
				break;
			}
			default:
				break;
		}
		dispatch: switch (command) {
			// Messages 115 to 130 map the activity lifecycle onto commands: 115 builds components
			// (197), 116 restarts, 117 pauses, 118 resumes, 119 stops, 120 starts, 121 releases,
			// 126 routes a new intent and 130 delivers an activity result.
			case 115:
				processCommand(197, request, reply);
				break;
			case 116:
				processCommand(199, request, reply);
				break;
			case 117:
				processCommand(201, request, reply);
				break;
			case 118:
				// The default-browser state is stored in settings before the resume runs.
				setDefaultBrowser();
				processCommand(200, request, reply);
				break;
			case 119:
				processCommand(202, request, reply);
				break;
			case 120:
				processCommand(198, request, reply);
				break;
			case 121:
				processCommand(203, request, reply);
				break;
			case 126:
				processCommand(207, request, reply);
				break;
			case 130:
				processCommand(211, request, reply);
				break;
			case 131:
				commandDispatcher.processCommand(1161, null, null);
				break;
			case 132: {
				// A copy of the request goes to the handler, so the caller's message may be
				// recycled while the copy waits.
				Message message = Message.obtain(handler, 0,
						Message2.copy(request));
				handler.sendMessage(message);
				break;
			}
			case 133:
				DisplayHelper.applyAdjustedMetrics();
				break;
			case 135:
				// Message 135 turns private browsing off in settings and attaches the night mode
				// plugin.
				SystemInfo.getInstance().setBool("private_browsing", false);
				PluginManager.getInstance().attachPlugin(
						PluginClasses.NIGHT_MODE_CLASS);
				break;
			case 138:
				// Message 138 refreshes the home view only while private browsing is on.
				if (SystemInfo.getInstance().getBool("private_browsing")) {
					refreshHomeView();
				}
				break;
			case 142: {
				// Key 85 is read as required. The UI gets 484, and the initialization manager
				// learns the new focus state.
				boolean enabled = (Boolean) request.get(85, true);
				commandDispatcher.processCommand(484, request, null);
				initManager.onFocusChanged(enabled);
				break;
			}
			case 143:
				commandDispatcher.processCommand(485, request, null);
				break;
			case 154:
				// Message 154 stores keys 74 and 75 as platform values 8 and 9, works out the zoom
				// level again, and passes the message to the web core as 1224.
				PlatformInfoManager.getInstance().setInt(8,
						((Integer) request.get(74, true)).intValue());
				PlatformInfoManager.getInstance().setInt(9,
						((Integer) request.get(75, true)).intValue());
				syncZoomLevel();
				webController.processCommand(1224, request, reply);
				break;
			case 155:
				commandDispatcher.processCommand(407, request, reply);
				break;
			// Tab messages go to the tab model under its own ids, then ask the session manager to
			// schedule a save. Message 185 also resets the find and search state first.
			case 174:
				TabManager.getInstance().processCommand(695, request, reply);
				sessionManager.scheduleSave();
				break;
			case 178:
				TabManager.getInstance().processCommand(717, request, reply);
				sessionManager.scheduleSave();
				break;
			case 185:
				refreshState();
				TabManager.getInstance().processCommand(713, request, reply);
				sessionManager.scheduleSave();
				break;
			case 189:
				TabManager.getInstance().processCommand(718, request, reply);
				// Message 189 records history for the tab under key 104, which defaults to the
				// current window.
				recordHistory(((Integer) Message2.getOrDefault(request, 104,
						Integer.valueOf(TabManager.getInstance().getInt(11)))).intValue());
				sessionManager.scheduleSave();
				break;
			case 193:
				TabManager.getInstance().processCommand(720, request, reply);
				break;
			case 197:
				TabManager.getInstance().processCommand(719, request, null);
				break;
			case 201:
				// Message 201 opens a page in a new window without the limit fallback (key 292
				// false), passing the current window id under key 113.
				request.put(108, Boolean.valueOf(false));
				request.put(292, Boolean.valueOf(false));
				request.put(113, Integer.valueOf(TabManager.getInstance().getInt(11)));
				openNewWindow(request, reply);
				break;
			case 205:
				TabManager.getInstance().processCommand(743, request, null);
				break;
			case 232:
				TabManager.getInstance().processCommand(738, request, null);
				break;
			case 247:
				switch ((Integer) request.get(106, true)) {
					case 0:
						webController.processCommand(1192, request, reply);
						break;
					default:
						break;
				}
				break;
			case 254: {
				// Message 254 decides whether a url is handled outside the page. Extension-scheme
				// urls and Play Store links are taken first. Otherwise the url is opened as a file
				// when key 147 is set, or when key 148 is set and the url differs from its
				// normalized form. Reply key 71 set to true means the url was taken, and the reply
				// must be non-null.
				String url = (String) Message2.getOrDefault(request, 37, "");
				if (!handleUpdateCheck(request) && !openExternalUrl(url)) {
					if ((Boolean) Message2.getOrDefault(request, 147,
							Boolean.valueOf(false))) {
						sendOpenFile(url);
						reply.put(71, Boolean.valueOf(true));
						break;
					}
					if ((Boolean) Message2.getOrDefault(request, 148,
							Boolean.valueOf(false))
							&& !url.equals(StringUtils.normalize(url))) {
						sendOpenFile(url);
						reply.put(71, Boolean.valueOf(true));
					}
					break;
				}
				reply.put(71, Boolean.valueOf(true));
				break;
			}
			case 407:
				processCommand(782, request, null);
				break;
			case 421:
				// Message 421 adds the default-browser state under key 427 when the request names
				// set_default_browser with value 1.
				if (((String) request.get(243)).equals("set_default_browser")
						&& ((Integer) request.get(240)).intValue() == 1) {
					request.put(427, Boolean.valueOf(DefaultBrowserChecker
							.getInstance().isDefaultBrowser()));
				}
				break;
			case 472:
			case 473: {
				// Messages 472 and 473 fill the gesture tutorial flags. Key 413 is true when the
				// gesture count is under the learned threshold, gestures are on, the tutorial was
				// never shown, and button or key back-forward uses have reached the trigger
				// threshold. Example: gesture count 2, learned threshold 5, tutorial count 0,
				// button count 8 and trigger 8 give true; a button count of 7 gives false.
				request.put(112, Boolean.valueOf(TabManager.getInstance().getBool(25)));
				int gestureCount = SystemInfo.getInstance().getInt(
						"singergesture_backforward_with_gesture_count");
				int learnedThreshold = SystemInfo.getInstance().getInt(
						"singergesture_learned_threshold");
				boolean gestureEnabled = SystemInfo.getInstance().getBool(
						"finger_gesture");
				int tutorialShownCount = SystemInfo.getInstance().getInt(
						"singergesture_tutorial_shown_count");
				request.put(413, Boolean.valueOf(gestureCount < learnedThreshold
						&& gestureEnabled
						&& tutorialShownCount == 0
						&& SystemInfo.getInstance().getInt(
								"singergesture_backforward_with_btnorkey_count")
						>= SystemInfo.getInstance().getInt(
								"singergesture_trigger_threshold")));
				// Key 412 is true when the unused-days counter kept by initialize exceeds its
				// threshold: with threshold 7, a count of 8 gives true and 7 gives false.
				request.put(412, Boolean.valueOf(SystemInfo.getInstance().getInt(
						"singergesture_unused_interval_days")
						> SystemInfo.getInstance().getInt(
								"singergesture_used_time_interval_threshold")));
				break;
			}
			case 520:
				// Message 520 acts only on tasks whose status, field 14 of the bundle with default
				// 1004, is 1003. Types 1 and 4 handle their own follow-up and leave the whole
				// dispatch switch, and type 6 leaves silently. Type 7 restarts every download and
				// then falls through to the finish tip, as other types do.
				if (((TaskBundle) request.get(185)).getInt(14, 1004) == 1003) {
					// Some task types show their own tip and skip the finish tip below
					switch ((Integer) request.get(184)) {
						case 1: {
							JsMessenger presenter = getMenu();
							// A copy of the request is posted with a 50 ms delay, so the caller's
							// message may be reused in the meantime.
							Message message = presenter.handler.obtainMessage(4, 0, 0,
									Message2.copy(request));
							presenter.handler.sendMessageDelayed(message, 50L);
							break dispatch;
						}
						case 4: {
							TaskBundle task = (TaskBundle) request.get(185, true);
							// The folder (field 18) and the file name (field 17) are joined
							// without a separator. This relies on the folder ending in a slash, as
							// resolveDownloadDir returns it.
							String path = task.getString(18, null) + task.getString(17, null);
							File file = new File(path);
							if (file.exists()) {
								Intent intent = new Intent();
								// 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed when
								// starting an activity from a context that may not be an activity.
								// If the file does not exist, nothing opens.
								intent.addFlags(268435456);
								intent.setAction("android.intent.action.VIEW");
								intent.setDataAndType(Uri.fromFile(file),
										"application/vnd.android.package-archive");
								GlobalContext.getCurrentContext().startActivity(intent);
							}
							break dispatch;
						}
						case 6:
							break dispatch;
						case 7:
							DownloadTaskRepository.getInstance().startAll();
							break;
						default:
							break;
					}
					// With task_finish_tips on, the finish tip is posted to the messenger as
					// message 6 after 50 ms.
					if (SystemInfo.getInstance().getBool("task_finish_tips")) {
						JsMessenger presenter = getMenu();
						Message message = presenter.handler.obtainMessage(6, 0, 0,
								Message2.copy(request));
						presenter.handler.sendMessageDelayed(message, 50L);
					}
				}
				break;
			case 524:
				VideoDownloadManager.getInstance().cancelTask(
						((Integer) request.get(272)).intValue());
				break;
			case 585: {
				// Message 585 stores the file manager's start folder and saves the settings at
				// once; without a path nothing changes.
				String path = (String) Message2.getOrDefault(request, 276, null);
				if (path != null) {
					SystemInfo.getInstance().setString("filemgr_startroot", path);
					SystemInfo.getInstance().save();
				}
				break;
			}
			case 586:
				// Messages 586 and 587 refresh the storage path, with true and with false.
				StoragePathManager.getInstance();
				StoragePathManager.updateStoragePath(true);
				break;
			case 587:
				StoragePathManager.getInstance();
				StoragePathManager.updateStoragePath(false);
				break;
			case 595: {
				// Message 595 reports under key 415 whether the path lies under the storage root
				// (platform string 25, default /mnt/sdcard). For example, /mnt/sdcard/Movies gives
				// true. With no path, the key is not set.
				String path = (String) request.get(276);
				if (path != null) {
					request.put(415, Boolean.valueOf(path.startsWith(
							PlatformInfoManager.getInstance().readString(25,
									"/mnt/sdcard"))));
				}
				break;
			}
			case 639:
				// The result of message 639 is the UI's result for 1104.
				handled = commandDispatcher.processCommand(1104, request, reply);
				break;
			case 645: {
				// Message 645 opens the url in another app; message 646 composes an email from a
				// mailto url.
				String url = (String) request.get(37);
				openExternal(activity, url);
				break;
			}
			case 646: {
				String url = (String) request.get(37);
				if (url != null) {
					composeEmail(url);
				}
				break;
			}
			case 647: {
				// Message 647: a bitmap under key 176 is stored as the url's favicon and the
				// bookmarks refresh; without one, a cached favicon is looked up. A favicon that is
				// found becomes the history thumbnail for the url and its listeners are told. When
				// none is found, the favicon is requested with the url and the title.
				FaviconLoader loader = FaviconLoader.getInstance();
				String url = (String) request.get(37);
				String title = (String) request.get(175);
				Bitmap favicon;
				if (request.has(176)) {
					favicon = (Bitmap) request.get(176);
					FaviconLoader.saveFavicon(url, favicon);
					BookmarkManager.getInstance().refresh();
				} else {
					favicon = loader.getFavicon(url, 0);
				}
				if (favicon != null) {
					if (url != null && favicon != null) {
						HistoryModel.getInstance().setThumbnail(url, favicon);
					}
					loader.notifyListeners();
					break;
				}
				FaviconLoader.getInstance().requestFavicon(url, title, 0);
				break;
			}
			case 648:
			case 670:
			case 1141:
				break;
			case 650:
				"".equals((String) request.get(37));
				break;
			case 662:
				// Message 662 starts a page download after trimming the state-1002 tasks. A video,
				// audio or m3u playlist mime type whose Content-Disposition does not start with
				// attachment (in any letter case) goes to message 991; everything else is
				// downloaded. Example: video/mp4 with no disposition goes to 991, while video/mp4
				// with Attachment; filename=a.mp4 is downloaded.
				trimDownloadTasks();
				if (request != null) {
					String desp = (String) request.get(43);
					String mimetype = (String) request.get(42);
					boolean mediaFile = mimetype != null
							&& (mimetype.startsWith("video/")
									|| mimetype.startsWith("audio/")
									|| mimetype.equals("application/x-mpegurl"))
							&& (desp == null || !desp.regionMatches(true, 0,
									"attachment", 0, 10));
					if (mediaFile) {
						handleMessage(991, request, null);
						break;
					}
					startDownload2(request);
				}
				break;
			case 665:
				// Messages 665 to 667 post the request to the JS messenger as callback types 1, 2
				// and 3.
				getMenu().postJsCallback(request, 1);
				break;
			case 666:
				getMenu().postJsCallback(request, 2);
				break;
			case 667:
				getMenu().postJsCallback(request, 3);
				break;
			case 669: {
				// Message 669 posts a copy to the messenger as message 2, after 50 ms.
				JsMessenger presenter = getMenu();
				Message message = presenter.handler.obtainMessage(2,
						Message2.copy(request));
				presenter.handler.sendMessageDelayed(message, 50L);
				break;
			}
			case 674: {
				// Message 674 replaces any earlier chooser with a new one for this page's upload
				// callback and accept type; requests without a callback are ignored.
				FileChooserRequest chooser = (FileChooserRequest) request.get(336);
				if (chooser != null && chooser.uploadCallback != null) {
					pageLoader = new UploadChooser(this);
					pageLoader.chooseFile(chooser.uploadCallback, chooser.acceptType);
				}
				break;
			}
			case 681:
				// Message 681 detaches the swipe navigation plugin; message 682 attaches it again,
				// but only while finger gestures are enabled.
				PluginManager.getInstance().detachPlugin(
						PluginClasses.SWIPE_NAVIGATION_CLASS);
				break;
			case 682:
				if (SystemInfo.getInstance().getBool("finger_gesture")) {
					PluginManager.getInstance().attachPlugin(
							PluginClasses.SWIPE_NAVIGATION_CLASS);
				}
				break;
			case 722:
				commandDispatcher.processCommand(1142, request, reply);
				break;
			case 831:
				processCommand(1519, request, null);
				break;
			case 840:
				processCommand(1362, request, null);
				break;
			case 841: {
				// Message 841: the type under key 385 picks the zoom tip text. A duration type of
				// 0 means short and anything else long. Unknown tip types show nothing.
				int messageType = (Integer) request.get(385);
				int durationType = (Integer) request.get(244);
				String msg;
				switch (messageType) {
					case 0:
						msg = ResourceManager.getInstance().getString("scale_in_current_page_saved",
								"scale_in_current_page_saved");
						break;
					case 1:
						msg = ResourceManager.getInstance().getString("unsupport_zoom_in_current_page",
								"unsupport_zoom_in_current_page");
						break;
					case 2:
						msg = ResourceManager.getInstance().getString("do_again_to_force_user_scalable",
								"do_again_to_force_user_scalable");
						break;
					default:
						msg = null;
						break;
				}
				if (msg != null) {
					UcToast.showTextWithIcon(2, msg, durationType == 0 ? ToastDuration.Short
							: ToastDuration.Long);
				}
				break;
			}
			case 851:
				commandDispatcher.processCommand(1379, request, null);
				break;
			case 863:
				// Message 863 reports the install referrer, and also the out-flow startup
				// statistic once service flow 0 has completed.
				ReferrerTracker.reportReferrer(GlobalContext.getCurrentContext());
				if (paused) {
					reportStat(0, true);
				}
				break;
			case 868:
				processCommand(418, request, reply);
				break;
			case 869:
				processCommand(419, request, reply);
				break;
			case 883: {
				// Message 883 keeps the watch history, but skips a page and url already stored
				// when the two version codes differ in their thousands. Example: 12345 and 12999
				// (both 12) are recorded, while 12345 and 13001 are skipped when the entry exists.
				String pageId = (String) request.get(60);
				String url = (String) request.get(37);
				String title = (String) request.get(39);
				int versionCode = (Integer) request.get(326);
				int storedVersionCode = (Integer) request.get(324);
				WatchHistoryStore.getInstance();
				if (WatchHistoryStore.hasEntry(pageId, url)
						&& versionCode / 1000 != storedVersionCode / 1000) {
					break;
				}
				addHistoryRecord(url, pageId, title, storedVersionCode, versionCode);
				break;
			}
			case 899: {
				// Message 899 records the entry without checking the version codes.
				String pageId = (String) request.get(60);
				String url = (String) request.get(37);
				String title = (String) request.get(39);
				int versionCode = (Integer) request.get(326);
				addHistoryRecord(url, pageId, title,
						((Integer) request.get(324)).intValue(), versionCode);
				break;
			}
			case 922:
				processCommand(818, request, reply);
				break;
			case 925:
				processCommand(838, null, null);
				break;
			case 926: {
				// Message 926 stores the web core type and saves the settings at once.
				int coreType = (Integer) request.get(55);
				SystemInfo.getInstance().setInt("web_core_type", coreType);
				SystemInfo.getInstance().save();
				break;
			}
			case 952:
				AccountManager.getInstance();
				request.put(77, Boolean.valueOf(AccountManager.isLoggedIn()));
				break;
			case 958:
				processCommand(1447, request, null);
				break;
			case 964:
				// Message 964 fills reply key 48 from field 197 of action 24's synchronous result.
				// Nothing is set when the action cannot be prepared or returns no record.
				if (ActionService.prepareAction(24)) {
					RecordTable action = ActionService.requestSync(24, 201);
					if (action != null) {
						reply.put(48, action.getInt2(197));
					}
				}
				break;
			case 965: {
				// Message 965 sets the page mode from key 94, default 0.
				int mode = (Integer) Message2.getOrDefault(request, 94,
						Integer.valueOf(0));
				PageModeStore.getInstance().setMode(mode);
				break;
			}
			case 978: {
				// Message 978 reloads only stores 5, 48 and 51.
				int type = (Integer) request.get(81);
				switch (type) {
					case 5:
					case 48:
					case 51:
						TabDataManager.getInstance().reload(type);
						break;
					default:
						break;
				}
				break;
			}
			case 980:
				SilentDownloadCache.getInstance().onDownloadsChanged();
				break;
			case 1024:
				SystemInfo.getInstance().setBool("ads_filtered_tips", false);
				break;
			case 1025:
				handleDownloadResult((TaskBundle) request.get(185));
				break;
			case 1026:
				openUrlPage((String) request.get(354));
				break;
			case 1028:
				// Message 1028 handles the ad-filter tip, only for the page shown in the current
				// window, only while the tip setting is on, and only when the page lacks tab flag
				// 8. The first page with any blocked items shows it and marks it as shown; after
				// that, only counts of 20 or more show it. Example: counts 3, 12 and 25 on three
				// pages show the tip for 3 and for 25.
				if (StringUtils.isSameUrl(
						(String) Message2.getOrDefault(request, 37, ""),
						TabManager.getInstance().getString(1))) {
					int count = (Integer) request.get(78);
					boolean ads_filter_enabled = SystemInfo.getInstance()
							.getBool("ads_filtered_tips");
					boolean not_support_jp = TabManager.getInstance().getBool(8);
					if (ads_filter_enabled && !not_support_jp) {
						if (SystemInfo.getInstance().getBool("ads_filtered_tips_shown")) {
							if (count >= 20) {
								showFilteredTips(count);
							}
							break;
						}
						if (count > 0) {
							showFilteredTips(count);
							SystemInfo.getInstance().setBool("ads_filtered_tips_shown", true);
						}
					}
				}
				break;
			case 1030:
				// Message 1030 shows tip type 4 (command 1535, on a copy of the request) only when
				// the tracker consumes the clipboard text.
				if (gestureHandler2.consumeText(request)) {
					Message2 extra = Message2.copy(request).put(461, Integer.valueOf(4));
					processCommand(1535, extra, reply);
					extra.release();
				}
				break;
			case 1032: {
				Message2 extra = Message2.copy(request).put(461, Integer.valueOf(3));
				processCommand(1535, extra, null);
				extra.release();
				break;
			}
			case 1052:
			case 1055:
				commandDispatcher.processCommand(1555, null, null);
				break;
			case 1078:
				switchToWindow(request);
				break;
			case 1125:
				commandDispatcher.processCommand(1560, null, null);
				break;
			case 1140:
				TabDataManager.getInstance().onLanguagePreChange();
				break;
			default:
				handled = false;
				break;
		}
		// Plugins and the state machine get every message, including ones handled above. The
		// results are OR-ed without short-circuit, so both always run, and either of them taking
		// the message makes it handled.
		handled |= PluginManager.hasInstance() && PluginManager.getInstance().dispatchCommand(command, request, reply);
		handled |= (dataSource != null) && dataSource.handleMessage(command, request, reply);
		commandDispatcher2.dispatchEvent(command, request);
		return handled;
	}


	/**
	 * Tip type 2 with the blocked count under key 78, sent to the UI and to statistics as 1535.
	 */
	private void showFilteredTips(int count) {
		Message2 request = Message2.obtain().put(461, Integer.valueOf(2))
				.put(78, Integer.valueOf(count));
		commandDispatcher.processCommand(1535, request, null);
		commandDispatcher2.dispatchCommandEvent(1535, request);
		request.release();
	}


	/**
	 * When form_save is Tip Save, the UI shows dialog 103 (829) and the reply gets true under key
	 * 77. Any other mode tells the web core through 1412 with key 182 false, and the reply gets
	 * false.
	 */
	private void handleFormSave(Message2 request, Message2 reply) {
		if ("Tip Save".equals(SystemInfo.getInstance().getString("form_save"))) {
			request.put(201, Integer.valueOf(103));
			commandDispatcher.processCommand(829, request, reply);
			reply.put(77, Boolean.valueOf(true));
		} else {
			request.put(182, Boolean.valueOf(false));
			webController.processCommand(1412, request, null);
			reply.put(77, Boolean.valueOf(false));
		}
	}


	/**
	 * Each pre-read tip kind has a counter that drops by one each time this runs; at 0 nothing
	 * shows. Kind 1 sends 1409 and UI 837, only on screens that are not medium and only when the
	 * window under key 116 is current. Kind 2 shows a toast. Example: pre_read_tips_leftcount 3
	 * becomes 2. Other kinds return right after the tab model call.
	 */
	private void handlePreReadTips(Message2 request) {
		TabManager.getInstance().processCommand(1367, request, null);
		int preRead_key = (Integer) request.get(111);
		String symbol;
		switch (preRead_key) {
			case 1:
				symbol = "pre_read_tips_leftcount";
				break;
			case 2:
				symbol = "pre_read_opend_tips_leftcount";
				break;
			default:
				return;
		}
		int count = SystemInfo.getInstance().getInt(symbol);
		if (count > 0) {
			SystemInfo settings = SystemInfo.getInstance();
			count--;
			settings.setInt(symbol, count);
			if (preRead_key == 1 && !DisplayHelper.isMediumScreen()) {
				boolean need_show_tip = TabManager.getInstance()
						.getInt(11) == ((Integer) request.get(116)).intValue();
				if (need_show_tip) {
					processCommand(1409, null, null);
					commandDispatcher.processCommand(837, null, null);
				}
			} else if (preRead_key == 2) {
				UcToast.showTextWithIcon(2, ResourceManager.getInstance().getString("pre_read_opened_tips",
						"pre_read_opened_tips"), ToastDuration.Short);
			}
		}
	}


	/** The settings' about entry (773) shows the app's name and version. */
	private void showAbout() {
		String name = ResourceManager.getInstance().getString("app_name", "Nimbus Surf");
		// Platform string 36 follows the name, or an empty string when it is not set.
		UcToast.showText(name + " " + PlatformInfoManager.getInstance().readString(36, ""), ToastDuration.Short);
	}

	/**
	 * Tries the Play Store app's details page for this package. If starting it throws anything,
	 * the store's web page opens in a new window through command 232.
	 */
	private void openStorePage() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
		intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
		try {
			activity.startActivity(intent);
		} catch (Exception ex) {
			String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
			Message2 request = Message2.obtain().put(108, Boolean.valueOf(false))
					.put(292, Boolean.valueOf(true)).put(37, url);
			processCommand(232, request, null);
			request.release();
		}
	}


	/**
	 * The address must be a mailto url, which MailTo.parse requires. When no app handles
	 * message/rfc822, a toast asks the user to install an email app.
	 */
	private void composeEmail(String emailAddress) {
		MailTo mailTo = MailTo.parse(emailAddress);
		Intent intent = new Intent("android.intent.action.SEND");
		intent.putExtra("android.intent.extra.EMAIL", new String[] { mailTo.getTo() });
		intent.putExtra("android.intent.extra.TEXT", mailTo.getBody());
		intent.putExtra("android.intent.extra.SUBJECT", mailTo.getSubject());
		intent.putExtra("android.intent.extra.CC", mailTo.getCc());
		intent.setType("message/rfc822");
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString("retry_after_install_email_application",
					"retry_after_install_email_application"), ToastDuration.Short);
		}
	}

    // member variables

    private MenuItemFactory menuItemFactory;

    LanguageManager languageManager;


    // callbacks
    @Override
    public final void onNativeMessage(int code, int arg1, int arg2) {
        // Results from the native side. Codes 10022 to 10024 end service flows, with arg2 the
        // action and arg1 the request; each such flow is answered at the end with request 5 for
        // that request id. Other codes run one fixed step each.
        boolean success = true;
        switch (code) {
            case 10016: {
                // 10016 stores the crash log server address, pushes the video cache state to the
                // UI, calls setAutoSync(false), and sends web core command 1451.
                CrashLogUploader.saveUploadServerUrl(SystemInfo.getInstance().getString("CrashLogServerAddress"));
                notifyVideoCacheState();
                setAutoSync(false);
                webController.processCommand(1451, null, null);
                break;
            }

            case 10017:
                switch (arg1) {
                    // arg1 1: when the news page is disabled, its flags and stored data are
                    // cleared; otherwise the UI gets 1172.
                    case 1: {
                        NewsPageLoader.getInstance();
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
                        // arg1 2 subscribes to search engine changes, which then arrive in
                        // refresh.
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
                        // arg1 16: whether field 204 of action 25's result equals 1 is sent on as
                        // message 946 under key 234.
                        if (ActionService.prepareAction(25)) {
                            RecordTable reqTable = ActionService.requestSync(25, 207);
                            if (reqTable != null) {
                                boolean enabled = 1 == ((Integer) reqTable.getInt2(204)).intValue();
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
                // The error code is attribute 6 of the request, -1 when absent. Below, 10022 is
                // handled as success and 10023 as failure.
                switch (arg2) {
                    case 0:
                        if (code == 10022) {
                            // Flow 0 succeeded: the UI is marked ready and the out-flow flag is
                            // set. Server values that are integers or non-blank replace the stored
                            // ones, the settings are saved, statistic 10000 goes out, and all page
                            // settings are pushed to the web core.
                            initManager.markUiReady();
                            paused = true;
                            SystemInfo sysInfo = SystemInfo.getInstance();
                            StringUtils.isBlank(ActionService.getStringAttribute(0, 9, null, arg1));
                            String cd = ActionService.getStringAttribute(0, 17, null, arg1);
                            // The values are checked as integers first, so a malformed server
                            // value leaves the stored one unchanged instead of throwing.
                            if (FileNameUtils.isInteger(cd)) {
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
                            if (FileNameUtils.isInteger(upgradeCycle)) {
                                sysInfo.setInt("UpgradeMobileCycle", Integer.valueOf(upgradeCycle).intValue());
                            }
                            sysInfo.save();
                            reportStat(10000, false);
                            syncAllSettings();
                        }
                        break;

                    case 3:
                        // upgrade
                        if (code == 10022) {
                            // Upgrade flow, stage 0. success needs the synchronous request 15 to
                            // report field 30 equal to 1. When prompt type 31 (default 2) is 1,
                            // the upgrade is offered through message 762 if a url exists; the url
                            // comes from attribute 35 for intent type 1 and from attribute 34
                            // otherwise. Other prompt types show the latest-version toast only
                            // when success is false.
                            int stageId = ActionService.getIntAttribute(3, 42, 0, arg1);
                            if (stageId == 0) {
                                if (ActionService.prepareAction(3)) {
                                    ActionService.setIntAttribute(3, 89, 0);
                                    RecordTable info = ActionService.requestSync(3, 15);
                                    if (info == null || ((Integer) info.getInt2(30)).intValue() != 1) {
                                        success = false;
                                    }
                                } else {
                                    success = false;
                                }
                                switch (ActionService.getIntAttribute(3, 31, 2, arg1)) {
                                    case 1: {
                                        String title = ActionService.getStringAttribute(3, 40, "", arg1);
                                        String description = ActionService.getStringAttribute(3, 41, "", arg1);
                                        int intentType = ActionService.getIntAttribute(3, 33, 0, arg1);
                                        String upgradeUrl;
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
                            // Stage 1: prompt type 4 sends message 833; any other type sets
                            // gray_package_status to 2.
                            if (stageId == 1) {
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
                        // success changes only in the upgrade branch, so for flow 4 every 10022
                        // sends message 855.
                        if (code == 10022 && success) {
                            handleMessage(855, null, null);
                        }
                        break;

                    case 5:
                        // Flow 5 success tells the bookmark and favicon listeners.
                        if (code == 10022) {
                            BookmarkManager.getInstance().notifyChanged();
                            FaviconLoader.getInstance().notifyListeners();
                        }
                        break;

                    case 18:
                        switch (code) {
                            // Flow 18 (bookmark sync). Success shows the synced toast when
                            // attribute 192 is 1. On failure, error 34 clears the session and
                            // sends message 936 before the failure toast. The sync manager hears
                            // the outcome for every code.
                            case 10022:
                                if (1 == ActionService.getIntAttribute(18, 192, 1, arg1)) {
                                    UcToast.showTextWithIcon(2,
                                            ResourceManager.getInstance().getString("sync_bookmark_done", "Synced!"),
                                            ToastDuration.Short);
                                }
                                break;
                            case 10023:
                                switch (errorCode) {
                                    case 34: {
                                        AccountManager.getInstance();
                                        AccountManager.clearSession();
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
                        SyncManager.getInstance().onSyncResult(code == 10022 && success, arg1, errorCode);
                        break;

                    case 20:
                        // user account synchronized
                        if (10023 == code) {
                            // Flow 20 failure with error 49 records statistic 465, requests 205
                            // from action 25, and sends message 945. Other failures send message
                            // 944 with the error when attribute 133 is 1. Any code other than
                            // 10023 hands the account data to handleLoginResult.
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
                        handleLoginResult(AccountManager.getInstance().getAccountData(arg1));
                        break;

                    case 28: {
                        // Flow 28 goes to command 1570, with the outcome under key 226, the
                        // request under key 183 and the error under key 340.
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
                // Each finished flow gets request 5 with its request id under attribute 5, when
                // the action can be prepared.
                if (ActionService.prepareAction(arg2)) {
                    ActionService.setIntAttribute(arg2, 5, arg1);
                    ActionService.requestSync(arg2, 5);
                }
                break;
            }

            case 10026: {
                Message2 sendMsg = Message2.obtain();
                // 10026 passes arg1 and arg2 under keys 139 and 140 as command 1571.
                sendMsg.put(139, Integer.valueOf(arg1)).put(140, Integer.valueOf(arg2));
                processCommand(1571, sendMsg, null);
                sendMsg.recycle();
                break;
            }

            case 10028:
                PageStore.getInstance().notifyObservers();
                break;

            case 10030: {
                // 10030 sends arg1 to the UI as 1173 under key 92.
                Message2 sendMsg = Message2.obtain().put(92, Integer.valueOf(arg1));
                commandDispatcher.processCommand(1173, sendMsg, null);
                sendMsg.recycle();
                break;
            }

            default:
                break;
        }
    }


    private JsMessenger getMenu() {
        // The messenger is built on first use with the state machine and the UI view, both of
        // which command 197 sets.
        if (getMenu == null) {
            getMenu = new JsMessenger(activity, dataSource, commandDispatcher);
        }
        return getMenu;
    }


    /**
     * The input methods of the interface go straight to the UI view: touch, key down, and pre-IME
     * keys as the view's onKeyUp.
     */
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
        return commandDispatcher.createView(type);
    }


    @Override
    public final State createEventSink() {
        return initManager;
    }


    /**
     * item.data must be the bookmark id as an Integer. Folders get the bookmark_dir menu and
     * entries get bookmark_item. The menu reaches the UI as 931, with the store type under key 81.
     */
    private void showBookmarkMenu(DownloadTask item, int bookmarkType) {
        int id = (Integer) item.data;
        ContextMenuModel menu;
        if (TabStore.getInstance(bookmarkType).isNavigable(id)) {
            menu = MenuItemFactory.buildMenuItems("bookmark_dir");
        } else {
            menu = MenuItemFactory.buildMenuItems("bookmark_item");
        }
        if (menu != null) {
            menu.title = item.title;
            menu.anchorX = (int) item.x;
            menu.anchorY = (int) item.y;
            menu.tag = id;
            Message2 msg = Message2.obtain();
            msg.put(166, menu);
            msg.put(81, Integer.valueOf(bookmarkType));
            commandDispatcher.processCommand(931, msg, null);
            msg.recycle();
        }
    }


    private void showFileMenu(DownloadTask item) {
        ContextMenuModel menu;
        // item.data must be a FileEntry; folders and files get different menus.
        if (((FileEntry) item.data).isDirectory()) {
            menu = MenuItemFactory.buildMenuItems("filemgr_folder");
        } else {
            menu = MenuItemFactory.buildMenuItems("filemgr_file");
        }
        menu.title = item.title;
        menu.anchorX = (int) item.x;
        menu.anchorY = (int) item.y;
        menu.tag = item.data;
        Message2 msg = Message2.obtain();
        msg.put(166, menu);
        commandDispatcher.processCommand(931, msg, null);
        msg.recycle();
    }


    /**
     * Clears the history and puts the UI view in state 1; clearBrowsingData calls it after
     * clearing the browsing history.
     */
    private void resetNavigation() {
        HistoryModel.getInstance().clear();
        commandDispatcher.setState(1);
    }


    // records a typed url in the input history unless private browsing is on
    private static void recordTypedUrl(String input) {
        // Only input that StringUtils.isUrl accepts is stored, in normalized form, as both the url
        // and the title of the visit.
        if (StringUtils.isUrl(input)) {
            String url = StringUtils.normalizeUrl(input);
            if (!TabManager.getInstance().getBool(9)) {
                BrowsingHistory.getInstance().addVisit(url, url, System.currentTimeMillis());
            }
        }
    }


    private static void recordSearchKeyword(String keyword) {
        if (keyword != null && !TabManager.getInstance().getBool(9)) {
            SearchHistory.getInstance();
            SearchHistory.addEntry(keyword);
        }
    }


    // unlocks the local video cache after enough video searches
    private void checkVideoCacheUnlock(Message2 msg, String keyword) {
        // Runs only for search origin 2 (key 113) while the local cache switch is off. Each
        // video-type search with a keyword raises video_search_number, and reaching
        // video_search_threshold sets the switch and records statistic 964. Example: with
        // threshold 5 and a stored count of 4, this search stores 5 and unlocks. The toast also
        // needs the server switch to be on.
        if (msg != null && ((Integer) Message2.getOrDefault(msg, 113, Integer.valueOf(0))).intValue() == 2
                && !SystemInfo.getInstance().getBool("local_video_cache_switch")) {
            boolean unlocked;
            if (SystemInfo.getInstance().getBool("local_video_cache_switch")) {
                unlocked = true;
            } else if (keyword != null && SearchType.VIDEO == SearchEngineManager.getInstance().getCurrentSearchType()) {
                int count = SystemInfo.getInstance().getInt("video_search_number");
                SystemInfo sysInfo = SystemInfo.getInstance();
                int newCount = count + 1;
                sysInfo.setInt("video_search_number", newCount);
                if (newCount < SystemInfo.getInstance().getInt("video_search_threshold")) {
                    unlocked = false;
                } else {
                    commandDispatcher2.dispatchEvent(964, null);
                    unlocked = SystemInfo.getInstance().setBool("local_video_cache_switch", true);
                }
            } else {
                unlocked = false;
            }
            if (unlocked && SystemInfo.getInstance().getBool("server_video_cache_switch")) {
                notifyVideoCacheState();
                UcToast.showTextWithIcon(2,
                        ResourceManager.getInstance().getString("player_video_cache_switch_on_tips", "Watch It Later Unlocked"),
                        ToastDuration.Short);
            }
        }
    }


    /**
     * The UI gets 962 with the server switch under key 327, and under key 328 whether both
     * switches are on.
     */
    private void notifyVideoCacheState() {
        boolean serverSwitch = SystemInfo.getInstance().getBool("server_video_cache_switch");
        boolean localSwitch = SystemInfo.getInstance().getBool("local_video_cache_switch");
        boolean enabled = serverSwitch && localSwitch;
        Message2 msg = Message2.obtain().put(327, Boolean.valueOf(serverSwitch)).put(328, Boolean.valueOf(enabled));
        commandDispatcher.processCommand(962, msg, null);
        msg.recycle();
    }


    /**
     * Builds a search or navigation url with the engine under key 374 and loads it in the current
     * window; a null url does nothing.
     */
    private void openUrl(Message2 msg, String url) {
        if (url != null) {
            navigateTo(getNavigationUrl(msg, url));
        }
    }


    private void selectNextTab() {
        // Selects the window that nextWindowIndex picks through command 245; with only one window
        // nothing happens.
        int index = nextWindowIndex();
        if (index >= 0) {
            Message2 msg = Message2.obtain().put(104, Integer.valueOf(index));
            processCommand(245, msg, null);
            msg.recycle();
        }
    }


    private void selectAdjacentTab() {
        // Selects the window that previousWindowIndex(false) picks, so the first window wraps
        // round to the last one.
        int index = previousWindowIndex(false);
        if (index >= 0) {
            Message2 msg = Message2.obtain().put(104, Integer.valueOf(index));
            processCommand(245, msg, null);
            msg.recycle();
        }
    }


    // shows the restore-closed-tabs tip once, after at least two closed tabs
    private void showRestoreClosedTipsIfNeeded() {
        if (!SystemInfo.getInstance().getBool("closed_restore_tips_shown")) {
            ClosedTabStore.getInstance();
            if (ClosedTabStore.getClosedCount() >= 2) {
                commandDispatcher.processCommand(1554, null, null);
                SystemInfo.getInstance().setBool("closed_restore_tips_shown", true);
            }
        }
    }


    /**
     * Closes the menus, hides bookmark suggestions (1233), sends 1230 or 1229 to the UI, resets
     * the find and search state, and refreshes the indicator.
     */
    private void refreshModeUi(boolean enabled) {
        dismissPopups();
        commandDispatcher.processCommand(1233, null, null);
        commandDispatcher.processCommand(enabled ? 1230 : 1229, null, null);
        refreshStatus();
        updateSettingIndicator();
    }


    private void updateSettingIndicator() {
        // Sends the current window id to the UI as 1168 under key 116, unless it is negative or
        // tab flag 8 is set.
        TabManager settings = TabManager.getInstance();
        int value = settings.getInt(11);
        Boolean disabled = settings.getBool(8);
        if (value >= 0 && !disabled) {
            Message2 msg = Message2.obtain();
            msg.put(116, Integer.valueOf(value));
            commandDispatcher.processCommand(1168, msg, null);
            msg.recycle();
        }
    }


    /**
     * Status 1003 gets the finished-download menu, and 1000 to 1005 other than 1003 get the
     * unfinished one. Any other status shows no menu.
     */
    private void showDownloadMenu(ContentTypeInfo info) {
        ContextMenuModel menu;
        switch (info.status) {
            case 1000:
            case 1001:
            case 1002:
            case 1004:
            case 1005: {
                menu = MenuItemFactory.buildMenuItems("downloadmgr_unfinished");
                break;
            }
            case 1003: {
                menu = MenuItemFactory.buildMenuItems("downloadmgr_finished");
                break;
            }
            default:
                menu = null;
                break;
        }
        if (menu != null) {
            Point position = info.position;
            menu.anchorX = position.x;
            menu.anchorY = position.y;
            menu.title = info.title;
            menu.tag = info;
            Message2 msg = Message2.obtain();
            msg.put(166, menu);
            commandDispatcher.processCommand(931, msg, null);
            msg.recycle();
        }
    }


    private void showTabMenu(DownloadTask item) {
        ContextMenuModel menu = MenuItemFactory.buildMenuItems("tab");
        if (menu != null) {
            menu.title = item.title;
            menu.anchorX = (int) item.x;
            menu.anchorY = (int) item.y;
            menu.tag = item.data;
            Message2 msg = Message2.obtain().put(166, menu);
            commandDispatcher.processCommand(931, msg, null);
            msg.recycle();
        }
    }


    private void showHistoryMenu(Message2 msg) {
        DownloadTask item = (DownloadTask) msg.get(194);
        Integer historyType = (Integer) msg.get(81);
        ContextMenuModel menu = MenuItemFactory.buildMenuItems("history");
        if (menu != null) {
            menu.title = item.title;
            menu.anchorX = (int) item.x;
            menu.anchorY = (int) item.y;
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
        // Long press in a page; key 52 is the hit type, with -1 meaning none. Private mode picks
        // the private_ menus. Type 2 uses a menu without saving when the image url cannot be
        // saved. Type 7 drops paste when the clipboard is empty, and drops the select items when
        // there is no text under key 84. Type 4 and unknown types show nothing.
        int type = (Integer) Message2.getOrDefault(msg, 52, Integer.valueOf(-1));
        if (type != -1) {
            boolean privateMode = TabManager.getInstance().getBool(9);
            ContextMenuModel menu;
            switch (type) {
                case 0: {
                    menu = MenuItemFactory.buildMenuItems("webview_plain_area");
                    break;
                }
                case 1: {
                    menu = MenuItemFactory.buildMenuItems(privateMode ? "private_webview_link" : "normal_webview_link");
                    break;
                }
                case 2: {
                    if (!StringUtils.isUnsavableImageUrl((String) msg.get(37))) {
                        menu = MenuItemFactory.buildMenuItems(privateMode ? "private_webview_image_link" : "normal_webview_image_link");
                        break;
                    }
                    menu = MenuItemFactory.buildMenuItems(privateMode ? "private_webview_image_link_without_save"
                            : "normal_webview_image_link_without_save");
                    break;
                }
                case 3: {
                    menu = MenuItemFactory.buildMenuItems(privateMode ? "private_webview_image" : "normal_webview_image");
                    break;
                }
                case 4:
                    menu = null;
                    break;
                case 6: {
                    menu = MenuItemFactory.buildMenuItems(privateMode ? "private_homewebview_link" : "normal_homewebview_link");
                    break;
                }
                case 7: {
                    menu = MenuItemFactory.buildMenuItems("edit_text");
                    if (!((ClipboardManager) activity.getSystemService("clipboard")).hasText()) {
                        menu.removeItemByTag("web_paste");
                    }
                    if (TextUtils.isEmpty((String) msg.get(84))) {
                        menu.removeItemByTag("web_select");
                        menu.removeItemByTag("web_select_all");
                    }
                    break;
                }
                default:
                    menu = null;
                    break;
            }
            // A menu with items is shown through 931, with a ContentTypeInfo as tag, and reply key
            // 422 tells the caller it was shown. The message is reused and must carry the core
            // view under key 56, and the reply must be non-null.
            if (menu != null && menu.getCount() > 0) {
                ContentTypeInfo info = new ContentTypeInfo();
                info.type = type;
                info.position = (Point) msg.get(53);
                info.url = (String) msg.get(37);
                info.text = (String) msg.get(54);
                info.pageUrl = (String) msg.get(39);
                info.title = ((CoreView) msg.get(56)).getOriginalUrl();
                Point position = info.position;
                menu.title = info.title;
                menu.anchorX = position.x;
                menu.anchorY = position.y;
                menu.tag = info;
                msg.put(166, menu);
                commandDispatcher.processCommand(931, msg, null);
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
        // The success toast is shown whether or not a display url was produced.
        String text = StringUtils.toDisplayUrl(url);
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
            // Needs a ContentTypeInfo under key 216 and a usable download folder. The UI plays the
            // save animation (1122, with the press point under key 170), then a task named from
            // the url goes to the download manager. For image types 2 and 3, .jpg is added when
            // the name has no image extension, so pic becomes pic.jpg.
            if (info != null && ensureDownloadDirAvailable()) {
                msg.put(170, info.position);
                commandDispatcher.processCommand(1122, msg, null);
                recordSaveImageStat();
                VideoDownloadManager downloadManager = VideoDownloadManager.getInstance();
                TaskBundle request = new TaskBundle();
                String url = info.url;
                String fileName = FileNameUtils.getFileNameFromUrl(url);
                switch (info.type) {
                    case 2:
                    case 3:
                        if (!FileUtils.isImage(fileName)) {
                            fileName = fileName + ".jpg";
                        }
                        break;
                    default:
                        break;
                }
                request.putString(19, url);
                request.putString(17, fileName);
                request.putString(20, info.pageUrl);
                request.putString(18, resolveDownloadDir());
                request.putInt(24, 0);
                downloadManager.addTask(request);
            }
        }
    }


    // true if the download directory lies on the current storage; otherwise asks to move it
    private boolean ensureDownloadDirAvailable() {
        // Returns false without a message when the storage path or the download folder is unknown.
        // When the folder lies outside the current storage and tab value 71 is set, message 1146
        // proposes the storage path plus BrowserDownloadsHD under key 188, and false is returned.
        boolean available = false;
        String storagePath = StorageInfo.getStoragePath();
        if (!TextUtils.isEmpty(storagePath)) {
            String downloadDir = resolveDownloadDir();
            if (!TextUtils.isEmpty(downloadDir)) {
                if (!downloadDir.startsWith(storagePath) && TabManager.getInstance().getBool(71)) {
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



    private void startDownload2(Message2 message2) {
        // Starts a download from a page response. The name comes from Content-Disposition, or else
        // from URLUtil.guessFileName. The folder is created if missing, and the referrer defaults
        // to the url. Nothing is queued when storage is unavailable. Video tasks show the offline
        // tip; other tasks show the save animation only when key 170 is set.
        if (this.ensureDownloadDirAvailable()) {
            String url = (String)message2.get(37);
            String disposition = (String)message2.get(43);
            String mimetype = (String)message2.get(42);
            String fileName = FileNameUtils.getFileNameFromContentDisposition(disposition);
            if (TextUtils.isEmpty((CharSequence)fileName)) {
                fileName = URLUtil.guessFileName(url, disposition, mimetype);
            }
            String destPath = BrowserController.resolveDownloadDir();
            File startPath = new File(destPath);
            if (!startPath.exists()) {
                startPath.mkdirs();
            }
            String refUrl = (String)message2.get(39);
            String cookie = (String)message2.get(44);
            if (TextUtils.isEmpty((CharSequence)refUrl)) {
                refUrl = url;
            }
            String msg1 = "onPageDownloadStart: url: " + url;
            String msg2 = "onPageDownloadStart:  fileName: " + fileName;
            String msg3 = "onPageDownloadStart:  refurl: " + refUrl;
            String msg4 = "onPageDownloadStart: destpath: " + destPath;
            String msg5 = "onPageDownloadStart: cookie: " + cookie;
            TaskBundle dataBundle = new TaskBundle();
            dataBundle.putString(17, fileName);
            dataBundle.putString(18, destPath);
            dataBundle.putString(19, url);
            dataBundle.putString(20, refUrl);
            dataBundle.putString(22, cookie);
            dataBundle.putInt(24, 0);
            if (!BrowserController.isSdcardAvailable()) return;
            VideoDownloadManager.getInstance().addTask(dataBundle);
            if (dataBundle.isVideo()) {
                this.showOfflineVideoTips(message2);
                return;
            }
            if (!Message2.getBoolean(message2, 170)) return;
            this.commandDispatcher.processCommand(1122, message2, null);
            return;
        }
    }


    /**
     * Shows the toast asking for storage and returns false when storage is unavailable.
     */
    private static boolean isSdcardAvailable() {
        if (!StorageInfo.isStorageAvailable()) {
            UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString("download_need_sdcard", "nosdcard"), ToastDuration.Short);
            return false;
        }
        return true;
    }


    /**
     * Back is tried first. If nothing handled it, show_exit_hint 0 exits at once through 840;
     * otherwise reply key 423 asks the caller to confirm, so the reply must be non-null on that
     * path.
     */
    private void handleExitRequest(Message2 message2, Message2 reply) {
        if (this.handleBackKeyEvent(message2, null)) {
            return;
        }
        if (SystemInfo.getInstance().getInt("show_exit_hint") == 0) {
            this.processCommand(840, null, null);
            return;
        }
        reply.put(423, (Boolean)true);
    }


    private static void showToast(String text, ToastDuration toastDuration) {
        UcToast.showTextWithIcon(1, text, toastDuration);
    }


    private static void showToast(int type, String text, ToastDuration toastDuration) {
        UcToast.showTextWithIcon(type, text, toastDuration);
    }


    private void addNavigationEntry(HistorySource historySource) {
        // Removes the history entry, then passes command 1240 on to the UI.
        HistoryModel.getInstance().removeHistory(historySource);
        this.processCommand(1240, null, null);
    }


    private void sendCurrentUrl() {
        // Sends the suggestion manager's last query as message 721 under key 84.
        String current = SuggestionManager.getInstance().getLastQuery();
        Message2 message2 = Message2.obtain();
        message2.put(84, current);
        this.handleMessage(721, message2, null);
        message2.recycle();
    }


    private void queryBookmarks(String keyword, boolean inFolder) {
        // A non-empty result goes to the UI as 1234, with its prefix under key 263 and its items
        // under key 264; an empty one hides the list with 1233. queryAllBookmarks passes a null
        // keyword.
        BookmarkQueryResult queryResult = SuggestionEngine.getInstance().search(keyword, inFolder);
        if (queryResult.items.size() > 0) {
            Message2 message2 = Message2.obtain();
            message2.put(263, queryResult.prefix);
            message2.put(264, queryResult.items);
            this.commandDispatcher.processCommand(1234, message2, null);
            message2.recycle();
            return;
        }
        this.commandDispatcher.processCommand(1233, null, null);
    }


    private void queryAllBookmarks() {
        this.queryBookmarks((String)null, false);
    }

    private void queryBookmarksInFolder(String folder) {
        this.queryBookmarks(folder, true);
    }


    private static void resetPreferences() {
        // Deletes every row (-1) of store 45.
        SuggestionStore.getInstance();
        TabDataManager.getInstance().deleteItem(45, -1);
    }


    private static void setPreference(int category, int value) {
        SearchEngineManager.getInstance().setDefaultEngine(category, value);
    }


    @Override
    public final void onDataChanged() {
        this.commandDispatcher.onFragmentEvent(1);
    }


    private static void addBookmark(Message2 message2, boolean flag) {
        // Adds a bookmark under parent 214, which defaults to the store's root. A url already in
        // that parent shows bookmark_exist and adds nothing. Otherwise the item is committed, a
        // toast shows when flag is set, and setAutoSync(false) is called.
        String url = (String)message2.get(37);
        String title = (String)message2.get(60);
        int type = (Integer)message2.get(81);
        int parentId = (Integer)Message2.getOrDefault(message2, 214, DBBridge.getRootId(type));
        TabStore tabStore = TabStore.getInstance(type);
        if (tabStore.containsUrl(url, parentId, false)) {
            String msg = ResourceManager.getInstance().getString("bookmark_exist", "bookmarkexist");
            UcToast.showTextWithIcon(1, msg, ToastDuration.Short);
        } else {
            tabStore.createItemWithUrl(parentId, title, url);
            tabStore.commit();
            if (flag) {
              String msg = ResourceManager.getInstance().getString("add_bookmark_succeed", "addbookmarksucceed");
              UcToast.showTextWithIcon(2, msg, ToastDuration.Short);
            }
            BrowserController.setAutoSync(false);
        }
    }


    private void handleFolderOperation(Message2 message2) {
        // Operation 248: 0 adds the FileEntry under key 219 as a service, 1 removes it and 2
        // checks it. Success refreshes the UI with 1123, and each outcome gets its own toast.
        // Other operations do nothing.
        switch ((Integer)message2.get(248)) {
            case 0: {
                ServiceGate instance = ServiceGate.getInstance();
                FileEntry src = (FileEntry)message2.get(219);
                if (instance.addService(src)) {
                    this.commandDispatcher.processCommand(1123, message2, null);
                    String msg = ResourceManager.getInstance().getString("addfolder_success", "add folder success");
                    UcToast.showTextWithIcon(2, msg, ToastDuration.Short);
                } else {
                    String msg = ResourceManager.getInstance().getString("addfolder_fail", "add folder success");
                    UcToast.showTextWithIcon(1, msg, ToastDuration.Short);
                }
                break;
            }
            case 1: {
                ServiceGate serviceGate = ServiceGate.getInstance();
                boolean deleted = serviceGate.removeService((FileEntry)message2.get(219));
                if (deleted) {
                    this.commandDispatcher.processCommand(1123, message2, null);
                    String msg = ResourceManager.getInstance().getString("deletefile_success", "delete file success");
                    UcToast.showTextWithIcon(2, msg, ToastDuration.Short);
                } else {
                    String msg = ResourceManager.getInstance().getString("deletefile_fail", "delete file fail");
                    UcToast.showTextWithIcon(1, msg, ToastDuration.Short);
                }
                break;
            }
            case 2: {
                FileEntry fileEntry = (FileEntry)message2.get(219);
                ServiceGate serviceGate = ServiceGate.getInstance();
                boolean updated = serviceGate.checkService(fileEntry);
                if (updated) {
                    this.commandDispatcher.processCommand(1123, message2, null);
                    String msg = ResourceManager.getInstance().getString("renamefile_success", "rename file success");
                    UcToast.showTextWithIcon(2, msg, ToastDuration.Short);
                } else {
                    String msg = ResourceManager.getInstance().getString("renamefile_fail", "rename file fail");
                    UcToast.showTextWithIcon(1, msg, ToastDuration.Short);
                }
                break;
            }
            default:
                break;
        }
    }


    private void handleBookmarkAction(int action, Message2 message2) {
        // Bookmark actions by id: 1 adds silently, 2 adds with a toast, 3 creates a folder unless
        // the title already exists in the parent, 4 moves or edits, 5 edits, 6 removes one item, 7
        // removes a folder's children, and 8 removes every bookmark of the current page. The UI
        // refreshes with 1124 after any action, unknown ones included.
        switch (action) {
            case 3: {
                String title = (String)message2.get(60);
                int parentId = (Integer)message2.get(212);
                int type = (Integer)message2.get(81);
                TabStore tabStore = TabStore.getInstance(type);
                if (tabStore.containsTitle(title, parentId)) {
                    String msg = ResourceManager.getInstance().getString("bookmark_dir_exist", "bookmarkexist");
                    UcToast.showTextWithIcon(1, msg, ToastDuration.Short);
                } else {
                    tabStore.createItem(parentId, title);
                    tabStore.commit();
                }
                break;
            }
            case 6: {
                int itemId = (Integer)message2.get(212);
                int type = (Integer)message2.get(81);
                TabStore tabStore = TabStore.getInstance(type);
                tabStore.removeItem(itemId);
                tabStore.commit();
                break;
            }
            case 8: {
                String url = TabManager.getInstance().getString(1);
                int type = (Integer)message2.get(81);
                TabStore tabStore = TabStore.getInstance(type);
                List<Integer> idList = tabStore.getIdsByUrl(url);
                if (idList != null) {
                    for (int id : idList) {
                        tabStore.removeItem(id);
                    }
                }
                tabStore.commit();
                break;
            }
            case 7: {
                int itemId = (Integer)message2.get(212);
                int type = (Integer)message2.get(81);
                TabStore tabStore = TabStore.getInstance(type);
                tabStore.removeChildren(itemId);
                tabStore.commit();
                break;
            }
            case 4: {
                int itemId = (Integer)message2.get(212);
                int type = (Integer)message2.get(81);
                int parentId = (Integer)message2.get(214);
                TabStore tabStore = TabStore.getInstance(type);
                // When the target parent (key 214) equals the item's current parent, the item is
                // edited in place. Otherwise it is removed (6) and added again (1) through command
                // 852, and each pass refreshes the UI again.
                if (parentId == tabStore.getNextId(itemId)) {
                    BrowserController.editBookmark(message2);
                    break;
                }
                // Moving to another folder: re-issue the command as two steps
                message2.put(213, 6);
                this.processCommand(852, message2, null);
                message2.put(213, 1);
                this.processCommand(852, message2, null);
                break;
            }
            case 1: {
                BrowserController.addBookmark(message2, false);
                break;
            }
            case 2: {
                BrowserController.addBookmark(message2, true);
                break;
            }
            case 5: {
                BrowserController.editBookmark(message2);
            }
        }
        this.commandDispatcher.processCommand(1124, null, null);
    }


    private static void editBookmark(Message2 message2) {
        boolean exists;
        String url = (String)message2.get(37);
        String title = (String)message2.get(60);
        int type = (Integer)message2.get(81);
        TabStore tabStore = TabStore.getInstance(type);
        int id = (Integer)message2.get(212);
        String oldUrl = tabStore.getUrl(id);
        // A changed url fails with a toast when the new url already exists in the item's folder.
        // When both url and title are missing nothing changes; when only one is missing, it is
        // stored as empty.
        if (oldUrl != null && !oldUrl.equals(url) && (exists = tabStore.containsUrl(url, tabStore.getNextId(id), false))) {
            String msg = ResourceManager.getInstance().getString("bookmark_exist", "bookmarkexist");
            UcToast.showTextWithIcon(1, msg, ToastDuration.Short);
            return;
        }
        int hasValue = url != null ? 1 : (title != null ? 1 : 0);
        if (hasValue == 0) {
            return;
        }
        if (title == null) {
            title = "";
        }
        if ((url  == null)) {
            url = "";
        }
        tabStore.updateItemInfo(id, title, url);
        tabStore.commit();
    }


    private void addCurrentPageToBookmarks() {
        boolean canAdd;
        TabManager tabManager = TabManager.getInstance();
        String url = tabManager.getString(1);
        // Home pages (tab flag 8) and internal urls cannot be bookmarked. An empty url returns
        // silently, and an empty title is made from the url. The bookmark goes into store 5
        // through action 2.
        if ((canAdd = !tabManager.getBool(8) && !StringUtils.isInternalUrl(url)) == false) {
            String msg = ResourceManager.getInstance().getString("can_not_add_bookmark", "can't add this page to bookmark");
            UcToast.showTextWithIcon(1, msg, ToastDuration.Short);
            return;
        }
        String title = TabManager.getInstance().getString(2);
        if (TextUtils.isEmpty((CharSequence)url)) {
            return;
        }
        String bookmarkTitle = title;
        if (TextUtils.isEmpty((CharSequence)title)) {
            bookmarkTitle = StringUtils.titleFromUrl(url);
        }
        Message2 message2 = Message2.obtain();
        message2.put(212, -1);
        message2.put(60, bookmarkTitle);
        message2.put(37, url);
        message2.put(81, 5);
        this.handleBookmarkAction(2, message2);
        message2.recycle();
    }


    private static void checkForUpdate(boolean silent) {
        // When a check is already running (request 14 reports field 29 as 1), only a call that is
        // not silent shows the checking toast. Otherwise an asynchronous check (13) starts, with
        // the silent flag under attribute 87.
        if (ActionService.prepareAction(3)) {
            ActionService.setIntAttribute(3, 89, 0);
            RecordTable result = ActionService.requestSync(3, 14);
            if (result != null && ((Integer)result.getInt2(29)).intValue() == 1) {
                if (!silent) {
                    String msg = ResourceManager.getInstance().getString("ischecking", "checking");
                    UcToast.showTextWithIcon(3, msg, ToastDuration.Short);
                }
                return;
            }
        }
        if (ActionService.prepareAction(3)) {
            ActionService.setIntAttribute(3, 89, 0);
            ActionService.setIntAttribute(3, 87, silent ? 1 : 0);
            ActionService.setIntAttribute(3, 88, 6);
            ActionService.requestAsync(3, 13);
        }
    }


    private static void onSettingChanged(int type) {
        // type is a bit set: bits 1 and 4 stop all downloads and bit 8 starts them, so 9 stops and
        // then starts. The overscroll plugin then follows auto_fullscreen.
        String msg = "onSettingChanged type = " + Integer.toString(type);
        if ((type & 4) > 0) {
            VideoDownloadManager.getInstance().stopAll();
        }
        if ((type & 1) > 0) {
            VideoDownloadManager.getInstance().stopAll();
        }
        if ((type & 8) > 0) {
            VideoDownloadManager.getInstance().startAll();
        }
        if (SystemInfo.getInstance().getBool("auto_fullscreen")) {
            PluginManager.getInstance().attachPlugin(PluginClasses.OVERSCROLL_CLASS);
            return;
        }
        PluginManager.getInstance().detachPlugin(PluginClasses.OVERSCROLL_CLASS);
    }


    private boolean shareCurrentPage() {
        // Home pages cannot be shared; the method returns false after a toast. Otherwise the
        // current url and title go to the share chooser.
        boolean shared = true;
        Boolean isHomePage = TabManager.getInstance().getBool(8);
        if (isHomePage.booleanValue()) {
            String msg = ResourceManager.getInstance().getString("can_not_share_home_page", "nosharehomepage");
            UcToast.showTextWithIcon(1, msg, ToastDuration.Short);
            shared = false;
        } else {
            String url = TabManager.getInstance().getString(1);
            String title = TabManager.getInstance().getString(2);
            BrowserController.shareText(this.activity, title, url);
        }
        return shared;
    }

    private void shareCurrentVideo() {
        String videoUrl = TabManager.getInstance().getString(1);
        String videoTitle = TabManager.getInstance().getString(2);
        String dialogTitle = ResourceManager.getInstance().getString("share_video", "share video");
        String template = ResourceManager.getInstance().getString("share_video_content_template", "&quot;%t&quot;looks interesting. Check it out %u via Example Browser HD(http://link.example/hd)");
        // %t and %u in the template become the video title and url.
        String shareContent = template.replace("%t", videoTitle).replace("%u", videoUrl);
        Message2 message = Message2.obtain();
        message.put(60, dialogTitle);
        message.put(354, shareContent);
        commandDispatcher.processCommand(1504, message, null);
        message.recycle();
    }


    private void shareFavoriteVideo(String videoTitle, String videoUrl) {
        String template = ResourceManager.getInstance().getString("favorite_video_share_content", "share video");
        // $TITLE$ and $URL$ in the template become the title and url.
        String shareContent = template.replace("$TITLE$", videoTitle).replace("$URL$", videoUrl);
        ShareUtils.shareText(ResourceManager.getInstance().getString("share_via", "share"), videoTitle, shareContent, activity);
    }


    private static void shareText(Context context, String title, String text) {
        ShareUtils.shareText(ResourceManager.getInstance().getString("share_via", "share"), title, text, context);
    }


    private static void startShareChooser(Context context, String text) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", text);
        // When no app can take the chooser, nothing happens.
        try {
            String chooserTitle = ResourceManager.getInstance().getString("share_via", "share");
            Intent chooser = Intent.createChooser(intent, chooserTitle);
            context.startActivity(chooser);
            return;
        }
        catch (ActivityNotFoundException e) {
            return;
        }
    }



    private void clearBrowsingData() {
        // The options come from the clear_data bits stored by command 810. History clears the
        // browsing and search history and resets navigation. Browsing data sends UI 1171 and web
        // core 1286 and 1287. Cookies refresh the home view. Form passwords go to web core 1285.
        ClearDataOptions options = ClearDataOptions.parse(SystemInfo.getInstance().getInt("clear_data"));
        if (options.browserHistory) {
            BrowsingHistory.getInstance().clear();
            SearchHistory.getInstance();
            SearchHistory.clearHistory();
            this.resetNavigation();
        }
        if (options.browsingData) {
            this.commandDispatcher.processCommand(1171, null, null);
            this.webController.processCommand(1286, null, null);
            this.webController.processCommand(1287, null, null);
        }
        if (options.cookies) {
            this.refreshHomeView();
        }
        if (options.formPassword) {
            this.webController.processCommand(1285, null, null);
        }
    }


    private static void setDefaultBrowser() {
        // Stores the checker's state string under set_default_browser; message 118 and command
        // 1482 call it.
        SystemInfo systemInfo = SystemInfo.getInstance();
        DefaultBrowserChecker checker = DefaultBrowserChecker.getInstance();
        String result = checker.getState();
        systemInfo.setString("set_default_browser", result);
    }


    private void openLastVisitedPage() {
        // Reopens the page from the first row of the closed-tab query. Its url is field 129, and
        // the row's id (field 3) is removed from the closed store. An empty url opens nothing.
        String lastTabUrl = null;
        ClosedTabStore tabStore = ClosedTabStore.getInstance();
        TabCursor cursor = TabQuery.create(18).addFilter(3, 4).execute();
        if (cursor.getCount() > 0) {
            lastTabUrl = cursor.getRow(0).getString(129);
            tabStore.removeClosedTab(cursor.getRow(0).getInt(3));
        }
        if (!TextUtils.isEmpty(lastTabUrl)) {
            Message2 request = Message2.obtain().put(37, lastTabUrl);
            this.openNewWindow(request, null);
            request.recycle();
        }
    }


    private boolean forwardToCore(Message2 request) {
        // The UI handles command 588; command 223 returns the outcome under key 226.
        return this.commandDispatcher.processCommand(588, request, null);
    }


    private boolean openUrl(String url) {
        // Blank input returns false. Otherwise a new window opens with the limit fallback (key
        // 292) and the current window id under key 113.
        if (!FileNameUtils.isBlank(url)) {
            Message2 request = Message2.obtain().put(108, false).put(292, true).put(37, url).put(113, TabManager.getInstance().getInt(11));
            this.openNewWindow(request, null);
            request.recycle();
            return true;
        }
        return false;
    }


    /**
     * Each sync method below reads one setting and sends it to the web core under key 244, with
     * the same id its setting command uses in processCommand (999, 1000, 759 or 760, 991, 997).
     */
    private void syncLinkOpenMode() {
        String mode = SystemInfo.getInstance().getString("link_openmode");
        Message2 request = Message2.obtain();
        request.put(244, mode);
        this.webController.processCommand(999, request, null);
        request.recycle();
    }


    private void syncFormSaveMode() {
        String mode = SystemInfo.getInstance().getString("form_save");
        Message2 request = Message2.obtain();
        request.put(244, mode);
        this.webController.processCommand(1000, request, null);
        request.recycle();
    }


    private void syncImageLoadMode() {
        boolean hideImages = SystemInfo.getInstance().getBool("no_image");
        Message2 request = Message2.obtain();
        request.put(244, hideImages);
        // The image setting picks the command itself: 759 when images are hidden, 760 when they
        // are shown.
        if (hideImages) {
            this.webController.processCommand(759, request, null);
        } else {
            this.webController.processCommand(760, request, null);
        }
        request.recycle();
    }


    private void syncUserAgent() {
        this.applyUserAgent("currentUA");
    }


    private void applyUserAgent(String userAgent) {
        // The name is resolved to a user agent string through the registry's UI component, which
        // command 197 installs.
        String ua = ComponentRegistry.getInstance().getUiComponent().resolve(userAgent);
        Message2 request = Message2.obtain();
        request.put(244, ua);
        this.webController.processCommand(991, request, null);
        request.recycle();
    }


    private void syncFlashPlugin() {
        String flashSetting = SystemInfo.getInstance().getString("flash_plugin");
        Message2 request = Message2.obtain();
        request.put(244, flashSetting);
        this.webController.processCommand(997, request, null);
        request.recycle();
    }


    // Picks the default zoom level from the screen size in inches
    private void syncZoomLevel() {
        // Zoom by screen size: under 5.2 inches gives 120, up to 7 inches 100, 7 to 9 inches 90
        // (80 on tablets), and larger screens 80 (70 on tablets). Platform value 35 equal to 1
        // marks a tablet, and its default of 2 does not. Example: an 8-inch tablet gets 80 and a
        // 6-inch phone gets 100.
        int zoomLevel;
        float screenInches = DisplayHelper.getScreenInches();
        boolean isTablet = PlatformInfoManager.getInstance().readInt(35, 2) == 1;
        if (screenInches < 5.2) {
            zoomLevel = 120;
        } else if (5.2 <= screenInches && screenInches < 7.0f) {
            zoomLevel = 100;
        } else if (7.0f <= screenInches && screenInches <= 9.0f) {
            zoomLevel = isTablet ? 80 : 90;
        } else {
            zoomLevel = isTablet ? 70 : 80;
        }
        Message2 request = Message2.obtain();
        request.put(244, zoomLevel);
        this.webController.processCommand(1531, request, null);
        request.recycle();
    }


    private void syncAllSettings() {
        // Pushes every page setting to the web core. It runs after service flow 0, after a reset
        // to defaults (816), after the web view is rebuilt (1498), and through refreshSettings.
        this.syncLinkOpenMode();
        this.syncFormSaveMode();
        this.syncImageLoadMode();
        this.applyUserAgent("currentUA");
        this.syncFlashPlugin();
        this.syncZoomLevel();
        this.loadPreReadKey();
    }


    private void refreshHomeView() {
        this.webController.processCommand(1284, null, null);
    }


    private static void postToUiThread(Object runnable) {
        // The object must be a Runnable. Anything else throws ClassCastException, which is caught
        // and ignored, as is any failure to post.
        try {
            MainHandler.post((Runnable)runnable);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private InitializationManager initializationManager;

    private Bundle pendingExtras = null;

    private boolean deferred = false;


    /**
     * Commands from the UI, from the activity and from this class itself. Each command is reported
     * to statistics before it runs. Branches that break let the plugins post-process the command;
     * branches that return skip the plugins. After teardown it returns true and does nothing.
     */
    @Override
    public final boolean processCommand(int cmd, Message2 msg, Message2 result) {
        boolean handled = true;
        if (this.destroyed) {
            String message = "Controller is destoryed while processCommand -> " + cmd;
        } else {
            this.commandDispatcher2.dispatchCommandEvent(cmd, msg);
            switch (cmd) {
                // Commands 191 to 211 are the lifecycle steps, reached from messages 115 to 130 in
                // handleMessage.
                case 191:
                    initialize();
                    break;
                case 197:
                    initializeComponents(msg);
                    break;
                case 198:
                    onStart();
                    break;
                case 199:
                    onRestart();
                    break;
                case 200:
                    onResume();
                    break;
                case 201:
                    onPause();
                    break;
                case 202:
                    onStop();
                    break;
                case 203:
                    releaseResources();
                    break;
                case 207:
                    dispatchIntent((Intent) Message2.getOrDefault(msg, 341, null));
                    break;
                case 211:
                    handleActivityResult(msg);
                    break;
                case 216:
                    handled = handleKeyEvent(msg, result);
                    break;
                case 223: {
                    result.put(226, Boolean.valueOf(forwardToCore(msg)));
                    break;
                }
                // Window commands: 232 opens, 237 leaves the current window for another, 241
                // closes and 245 selects. All but 232 refresh the model observer afterwards.
                case 232:
                    openNewWindow(msg, result);
                    break;
                case 237:
                    switchToWindow(msg);
                    modelObserver.refresh();
                    break;
                case 241: {
                    // Unless key 281 is set, the pages of the current mode's windows are saved to
                    // the closed list first, keeping out the current window when key 66 is set.
                    if (!(Boolean) Message2.getOrDefault(msg, 281, Boolean.valueOf(false))) {
                        closeCurrentWindow(((Boolean) Message2.getOrDefault(msg, 66, Boolean.valueOf(false))).booleanValue());
                    }
                    TabManager.getInstance().processCommand(708, msg, result);
                    modelObserver.refresh();
                    break;
                }
                case 245: {
                    TabManager.getInstance().processCommand(712, msg, result);
                    modelObserver.refresh();
                    break;
                }
                case 249:
                    showMenu();
                    break;
                case 250:
                    hideMenu();
                    break;
                case 254: {
                    // Command 254 returns the window count of the current mode; command 258
                    // returns the count for the mode under key 80.
                    result.put(104, Integer.valueOf(getWindowCount()));
                    break;
                }
                case 258: {
                    result.put(104,
                            Integer.valueOf(getTabCount(((Boolean) Message2.getOrDefault(msg, 80, Boolean.valueOf(false)))
                            .booleanValue())));
                    break;
                }
                // These forward to the UI under other ids and return its result at once, so the
                // plugins do not see them afterwards.
                case 262:
                    return commandDispatcher.processCommand(617, msg, result);
                case 266:
                    return commandDispatcher.processCommand(626, msg, result);
                case 270:
                    return commandDispatcher.processCommand(634, msg, result);
                case 274:
                    return commandDispatcher.processCommand(471, msg, result);
                case 278:
                    return commandDispatcher.processCommand(475, msg, result);
                case 282:
                    return commandDispatcher.processCommand(479, msg, result);
                case 286:
                    return commandDispatcher.processCommand(483, msg, result);
                case 290:
                    return commandDispatcher.processCommand(639, msg, result);
                case 294:
                    return commandDispatcher.processCommand(644, msg, result);
                case 298: {
                    // Navigation. Extension-scheme urls, Play Store links and inner-function urls
                    // are taken first. Remaining input that is not a url and has no data under key
                    // 50 becomes a web search (867) with the web engine group; everything else
                    // loads in the current window through UI command 558.
                    String url = (String) msg.get(37);
                    if (!handleUpdateCheck(msg) && !openExternalUrl(url) && !handleOpenUrl(msg, result)) {
                        // Input that is not a URL is searched with the "web" engine
                        if (!msg.has(50) && !StringUtils.isUrl(url)) {
                            msg.put(374, Integer.valueOf(SearchEngineManager.getInstance().indexOfGroupType("web")));
                            msg.put(84, url);
                            processCommand(867, msg, null);
                            break;
                        }
                        commandDispatcher.processCommand(558, msg, result);
                    }
                    break;
                }
                case 302:
                    return commandDispatcher.processCommand(563, msg, result);
                case 306:
                    return handleBackKeyEvent(msg, result);
                case 310:
                    return handleCommandResult(msg, result);
                case 314:
                    return commandDispatcher.processCommand(578, msg, result);
                case 319:
                    return reload(msg);
                case 324:
                    return stopLoading(msg);
                // Command 329 builds a url from key 84 with the selected engine and opens it in a
                // new window.
                case 329:
                    return openUrl(getNavigationUrl(msg, (String) msg.get(84)));
                case 330: {
                    String url = (String) msg.get(84);
                    openExternal(activity, url);
                    return handled;
                }
                case 335: {
                    // Command 335 reports whether initialize has passed its start-count prompts.
                    result.put(244, Boolean.valueOf(destroyed2));
                    break;
                }
                case 336:
                    showHome();
                    break;
                case 341:
                    return commandDispatcher.processCommand(593, msg, result);
                case 345:
                    return commandDispatcher.processCommand(598, msg, result);
                case 349:
                    return commandDispatcher.processCommand(603, msg, result);
                case 353:
                    return commandDispatcher.processCommand(608, msg, result);
                case 357:
                    interactive = true;
                    break;
                case 361:
                    interactive = false;
                    break;
                case 371:
                    return commandDispatcher.processCommand(674, msg, result);
                case 375:
                    return commandDispatcher.processCommand(678, msg, result);
                case 385:
                    return commandDispatcher.processCommand(685, msg, result);
                case 389:
                    return commandDispatcher.processCommand(689, msg, result);
                // These ids go to the UI unchanged, and the plugins still post-process them.
                case 395:
                case 399:
                case 1565:
                case 1566: {
                    commandDispatcher.processCommand(cmd, msg, result);
                    break;
                }
                case 406:
                    applyDisplayOptions(msg);
                    break;
                case 408:
                    onSearchText(msg);
                    break;
                case 416:
                    return commandDispatcher.processCommand(651, msg, result);
                case 418: {
                    commandDispatcher.processCommand(486, msg, result);
                    break;
                }
                case 419: {
                    commandDispatcher.processCommand(487, msg, result);
                    break;
                }
                case 424: {
                    commandDispatcher.processCommand(498, msg, result);
                    break;
                }
                case 428: {
                    commandDispatcher.processCommand(503, msg, result);
                    break;
                }
                case 432: {
                    commandDispatcher.processCommand(509, msg, result);
                    break;
                }
                case 439: {
                    commandDispatcher.processCommand(524, msg, result);
                    break;
                }
                case 444: {
                    commandDispatcher.processCommand(529, msg, result);
                    break;
                }
                case 446:
                    openMediaPlayer(msg);
                    break;
                case 447: {
                    // Command 447: play progress from the player updates the video history, and
                    // the counters go to statistics.
                    int position = (Integer) msg.get(324);
                    int duration = (Integer) msg.get(326);
                    String url = (String) msg.get(322);
                    int[] values = (int[]) msg.get(334);
                    VideoHistoryModel.getInstance().recordPlay(url, position, duration);
                    StatEventController.reportCounterArray(values);
                    break;
                }
                case 448:
                    openMediaPlayer(msg);
                    break;
                case 488: {
                    // Command 488 returns a UI view of the requested type under key 72.
                    result.put(72, getView((ViewType) msg.get(364)));
                    break;
                }
                case 749:
                    enterPrivateMode();
                    break;
                case 750:
                    exitPrivateMode();
                    break;
                case 753:
                    openUrl((String) msg.get(37));
                    break;
                case 756: {
                    // The quick panel setting is stored, then the UI gets the same id; command 957
                    // stores false and sends 757.
                    SystemInfo.getInstance().setBool("show_quick_panel", true);
                    commandDispatcher.processCommand(cmd, null, null);
                    break;
                }
                case 757: {
                    SystemInfo.getInstance().setBool("show_quick_panel", false);
                    commandDispatcher.processCommand(cmd, null, null);
                    break;
                }
                case 759: {
                    // Commands 759 and 760 store no_image and push it to the web core.
                    SystemInfo.getInstance().setBool("no_image", true);
                    syncImageLoadMode();
                    break;
                }
                case 760: {
                    SystemInfo.getInstance().setBool("no_image", false);
                    syncImageLoadMode();
                    break;
                }
                // UI commands passed through with the same id; their result is returned without
                // plugin post-processing.
                case 763:
                case 805:
                case 806:
                case 807:
                case 825:
                case 829:
                case 831:
                case 832:
                case 833:
                case 857:
                case 858:
                case 863:
                case 942:
                case 950:
                case 954:
                case 955:
                case 956:
                case 959:
                case 968:
                case 974:
                case 975:
                case 978:
                case 1087:
                case 1172:
                case 1173:
                case 1174:
                case 1181:
                case 1185:
                case 1199:
                case 1200:
                case 1214:
                case 1219:
                case 1231:
                case 1233:
                case 1236:
                case 1237:
                case 1238:
                case 1239:
                case 1240:
                case 1242:
                case 1243:
                case 1244:
                case 1245:
                case 1246:
                case 1247:
                case 1248:
                case 1250:
                case 1256:
                case 1269:
                case 1275:
                case 1338:
                case 1346:
                case 1352:
                case 1356:
                case 1378:
                case 1420:
                case 1486:
                case 1487:
                case 1488:
                case 1510:
                case 1535:
                case 1558:
                case 1560:
                case 1612:
                case 1613:
                    return commandDispatcher.processCommand(cmd, msg, result);
                case 765: {
                    // Gesture and full-screen settings change together with their plugins, just as
                    // initialize attaches those plugins from the same settings.
                    SystemInfo.getInstance().setBool("finger_gesture", true);
                    PluginManager.getInstance().attachPlugin(PluginClasses.SWIPE_CLASS);
                    PluginManager.getInstance().attachPlugin(PluginClasses.SWIPE_NAVIGATION_CLASS);
                    break;
                }
                case 766: {
                    SystemInfo.getInstance().setBool("finger_gesture", false);
                    PluginManager.getInstance().detachPlugin(PluginClasses.SWIPE_CLASS);
                    PluginManager.getInstance().detachPlugin(PluginClasses.SWIPE_NAVIGATION_CLASS);
                    break;
                }
                case 768: {
                    SystemInfo.getInstance().setBool("auto_fullscreen", true);
                    PluginManager.getInstance().attachPlugin(PluginClasses.OVERSCROLL_CLASS);
                    break;
                }
                case 769: {
                    SystemInfo.getInstance().setBool("auto_fullscreen", false);
                    PluginManager.getInstance().detachPlugin(PluginClasses.OVERSCROLL_CLASS);
                    break;
                }
                case 771: {
                    showSettings();
                    break;
                }
                case 772:
                    openGooglePlusPage();
                    break;
                case 773: {
                    showAbout();
                    break;
                }
                case 774:
                    setFullScreen(false);
                    break;
                case 780:
                    return commandDispatcher.processCommand(1140, msg, null);
                case 782:
                    setFullScreen(true);
                    break;
                case 783:
                    return commandDispatcher.processCommand(1144, msg, null);
                case 784:
                    onPathSelected((String) msg.get(276));
                    break;
                case 809:
                    return commandDispatcher.processCommand(809, null, null);
                case 810: {
                    SystemInfo.getInstance().setInt("clear_data", ((Integer) msg.get(245)).intValue());
                    break;
                }
                case 811:
                case 1017:
                    exitActivity();
                    break;
                case 815: {
                    // Command 815 requires key 77 and stores it as 0 or 1; handleExitRequest reads
                    // the stored value.
                    boolean showHint = (Boolean) msg.getStrict(77, true);
                    SystemInfo.getInstance().setInt("show_exit_hint", showHint ? 1 : 0);
                    break;
                }
                case 816: {
                    // Command 816 resets to defaults. It leaves private mode, logs out with a
                    // toast, reattaches the swipe plugins if gestures were off, resets the font
                    // size and the settings, pushes the settings to the web core, and tells the UI
                    // 816 and 1118.
                    if (SystemInfo.getInstance().getBool("private_browsing")) {
                        exitPrivateMode();
                    }
                    if (AccountManager.getInstance().isLoggedIn()) {
                        AccountManager.getInstance().reportLogout();
                        AccountManager.getInstance().clearSession();
                        showToast(2, ResourceManager.getInstance().getString("sync_logout_succeed", "Sync logout succeed"), ToastDuration.Short);
                    }
                    if (!SystemInfo.getInstance().getBool("finger_gesture")) {
                        PluginManager.getInstance().attachPlugin(PluginClasses.SWIPE_CLASS);
                        PluginManager.getInstance().attachPlugin(PluginClasses.SWIPE_NAVIGATION_CLASS);
                    }
                    applyFontSize(0);
                    SystemInfo.getInstance().resetToDefault();
                    syncAllSettings();
                    commandDispatcher.processCommand(816, msg, null);
                    commandDispatcher.processCommand(1118, msg, null);
                    break;
                }
                case 818:
                    showToast(((Integer) msg.get(237)).intValue(), (String) msg.get(238), ToastDuration.Short);
                    break;
                case 819:
                    showToast(2, ResourceManager.getInstance().getString("copy_success", "copy_success"), ToastDuration.Short);
                    break;
                case 820:
                    hasHelpPage();
                    break;
                case 838:
                case 1113:
                    return commandDispatcher.processCommand(cmd, msg, result);
                case 840:
                    exitActivity();
                    break;
                case 841:
                    openInBackground((String) msg.get(37));
                    break;
                case 843:
                    return commandDispatcher.processCommand(1120, null, null);
                case 847:
                    saveImage(msg);
                    break;
                case 850:
                    showBookmarkMenu((DownloadTask) msg.get(194), ((Integer) msg.get(81)).intValue());
                    break;
                case 852:
                    handleBookmarkAction(((Integer) msg.get(213)).intValue(), msg);
                    break;
                case 854: {
                    // Command 854 removes all tasks in state 1002, deleting their files when key
                    // 311 says so.
                    boolean deleteFiles = (Boolean) msg.get(311);
                    VideoDownloadManager.getInstance().removeTasksByState(deleteFiles, 1002);
                    break;
                }
                case 855:
                    showPanel(msg, true);
                    break;
                case 856:
                    showDownloadMenu((ContentTypeInfo) msg.get(216));
                    break;
                case 859: {
                    // Command 859 by type 284. Type 0 downloads the url as a type 1 task, unless a
                    // task with the same name exists; with platform feature 71 the folder becomes
                    // a fixed downloads folder under the storage root. Type 1 opens a Play Store
                    // url externally, and any other url in the page.
                    String url = (String) msg.get(37);
                    switch ((Integer) msg.get(284)) {
                        case 0: {
                            TaskBundle task = createDownloadTask(url, url, 1);
                            if (task != null) {
                                String taskKey = task.getString(17, "unknown");
                                if (VideoDownloadManager.getInstance().hasTaskNamed(taskKey)) {
                                    showToast(ResourceManager.getInstance().getString("download_repeat", "downloadrepeat"), ToastDuration.Short);
                                } else {
                                    prepareDownload();
                                    if (PlatformInfoManager.getInstance().isEnabled(71)) {
                                        task.putString(18, PlatformInfoManager.getInstance().readString(25, "/mnt/sdcard") + "/UCDownloadsHD");
                                    }
                                    VideoDownloadManager.getInstance().addTask(task);
                                    showToast(2, ResourceManager.getInstance().getString("checkupdate_downloading", "downloading"), ToastDuration.Short);
                                }
                            }
                            break;
                        }
                        case 1: {
                            Message2 args = Message2.obtain().put(37, url);
                            if (!openExternalUrl(url)) {
                                processCommand(558, args, null);
                            }
                            args.recycle();
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case 860:
                    // Task commands name their task by the id under key 272.
                    VideoDownloadManager.getInstance().pauseTask(((Integer) msg.get(272)).intValue());
                    break;
                case 861:
                    VideoDownloadManager.getInstance().startTask(((Integer) msg.get(272)).intValue());
                    break;
                case 862:
                    VideoDownloadManager.getInstance().renameTask(((Integer) msg.get(272)).intValue(), (String) msg.get(273));
                    break;
                case 864:
                    VideoDownloadManager.getInstance().cancelTask(((Integer) msg.get(272)).intValue());
                    break;
                case 865: {
                    int taskId = (Integer) msg.get(272);
                    boolean deleteFiles = (Boolean) msg.get(311);
                    VideoDownloadManager.getInstance().removeTask(taskId, deleteFiles);
                    break;
                }
                case 867: {
                    // Command 867 treats key 84 as search input: it runs the cache unlock check,
                    // opens the input through the selected engine (key 374), and records the
                    // search unless the tab is private.
                    String url = (String) msg.get(84);
                    checkVideoCacheUnlock(msg, url);
                    openUrl(msg, url);
                    recordSearchKeyword(url);
                    break;
                }
                case 869:
                    reload(msg);
                    break;
                case 878: {
                    // Command 878 removes an entry: the UI gets 516 before the deletion and 517
                    // after it. Unless key 429 is set, refreshItem then checks the parent, which
                    // can remove that folder too once it is empty.
                    commandDispatcher.processCommand(516, msg, null);
                    BookmarkManager bookmarkManager = BookmarkManager.getInstance();
                    int parentId = (Integer) msg.get(65);
                    bookmarkManager.deleteItem(parentId, ((Integer) msg.get(53)).intValue());
                    commandDispatcher.onFragmentEvent(2);
                    commandDispatcher.processCommand(517, msg, result);
                    if (!(Boolean) Message2.getOrDefault(msg, 429, Boolean.valueOf(false))) {
                        refreshItem(parentId);
                    }
                    break;
                }
                case 882:
                    updateNaviItem(((Integer) msg.getStrict(65, true)).intValue(), ((Integer) msg.getStrict(53, true)).intValue(),
                            (String) msg.getStrict(60, true), (String) msg.getStrict(37, true));
                    break;
                case 886: {
                    int itemId = (Integer) msg.getStrict(100, true);
                    String title = (String) msg.getStrict(60, true);
                    BookmarkManager.getInstance().updateTitle(itemId, title);
                    break;
                }
                case 890:
                    addBookmark((String) msg.get(60), (String) msg.get(37));
                    break;
                case 901: {
                    // Command 901 moves an item. A move across folders warns the UI with 516 for
                    // the old position first. The result is moveItem's outcome, and the source
                    // folder is checked unless key 429 is set.
                    int fromParent = (Integer) msg.getStrict(98, true);
                    int fromPosition = (Integer) msg.getStrict(90, true);
                    int toParent = (Integer) msg.getStrict(99, true);
                    int toPosition = (Integer) msg.getStrict(91, true);
                    if (fromParent != toParent) {
                        Message2 args = Message2.obtain().put(65, Integer.valueOf(fromParent))
                                .put(53, Integer.valueOf(fromPosition));
                        commandDispatcher.processCommand(516, args, null);
                        args.recycle();
                    }
                    Message2.setResult(result,
                            Boolean.valueOf(BookmarkManager.getInstance().moveItem(fromParent, fromPosition, toParent, toPosition)));
                    if (!(Boolean) Message2.getOrDefault(msg, 429, Boolean.valueOf(false))) {
                        refreshItem(fromParent);
                    }
                    break;
                }
                case 911: {
                    // Command 911 copies the item using the default folder name; the result is
                    // copyItemTo's outcome.
                    int fromParent = (Integer) msg.getStrict(98, true);
                    int fromPosition = (Integer) msg.getStrict(90, true);
                    int toParent = (Integer) msg.getStrict(99, true);
                    int toPosition = (Integer) msg.getStrict(91, true);
                    Message2 args = Message2.obtain().put(65, Integer.valueOf(fromParent))
                            .put(53, Integer.valueOf(fromPosition));
                    commandDispatcher.processCommand(516, args, null);
                    args.recycle();
                    String folderName = ResourceManager.getInstance().getString("speeddial_default_folder_name", "untitled");
                    Message2.setResult(result,
                            Boolean.valueOf(BookmarkManager.getInstance()
                            .copyItemTo(fromParent, fromPosition, toParent, toPosition, folderName)));
                    break;
                }
                case 920: {
                    int parentId = (Integer) msg.getStrict(65, true);
                    int position = (Integer) msg.getStrict(90, true);
                    int targetPosition = (Integer) msg.getStrict(91, true);
                    // Command 920 drops one item on another. Dropped on a folder, it moves into
                    // that folder at position getItemField of the folder (901). Dropped on an
                    // entry, the two are combined through 911.
                    BookmarkItem target = BookmarkManager.getInstance().getItemByIndex(parentId, targetPosition);
                    Message2 args = Message2.obtain();
                    // Dropping onto a folder moves the item into it; otherwise a new folder is made
                    if (target.isFolder()) {
                        int folderPosition = BookmarkManager.getItemField(target.bookmarkKey);
                        args.put(98, Integer.valueOf(parentId));
                        args.put(90, Integer.valueOf(position));
                        args.put(99, Integer.valueOf(target.bookmarkKey));
                        args.put(91, Integer.valueOf(folderPosition));
                        processCommand(901, args, result);
                    } else {
                        args.put(98, Integer.valueOf(parentId));
                        args.put(90, Integer.valueOf(position));
                        args.put(99, Integer.valueOf(parentId));
                        args.put(91, Integer.valueOf(targetPosition));
                        processCommand(911, args, result);
                    }
                    args.recycle();
                    break;
                }
                case 927:
                    showFileMenu((DownloadTask) msg.get(194));
                    break;
                case 930:
                    showWebContextMenu(msg, result);
                    break;
                case 931:
                    showContextMenu((ContextMenuModel) msg.get(166));
                    break;
                case 932:
                    hideContextMenu();
                    break;
                case 934:
                    copyUrl((String) msg.get(192));
                    break;
                case 935:
                    copyUrl((String) msg.get(192));
                    break;
                case 936:
                    break;
                case 937: {
                    // Command 937 starts find in page, except on home pages. If find is not
                    // already active (tab flag 31), the UI opens it, the tab model gets 1563 with
                    // true, and statistic 344 or 345 records the source under key 96.
                    if (TabManager.getInstance().getBool(8)) {
                        UcToast.showText(ResourceManager.getInstance().getString("can_not_find_in_home_page", "homepage dosen't support text find"), ToastDuration.Short);
                        break;
                    }
                    if (!TabManager.getInstance().getBool(31)) {
                        commandDispatcher.processCommand(937, null, null);
                        Message2 args = Message2.obtain().put(244, Boolean.valueOf(true));
                        TabManager.getInstance().processCommand(1563, args, null);
                        args.recycle();
                        int eventId = ((Integer) msg.get(96)).intValue() == 1 ? 344 : 345;
                        StatsReporter.getInstance().recordEvent(eventId);
                    }
                    break;
                }
                case 938:
                    findNext(msg, result);
                    break;
                case 939:
                    openUrl((String) msg.get(37));
                    break;
                case 941:
                    openEntry((Source) msg.get(250));
                    break;
                case 945:
                    setPreference(((Integer) msg.get(374)).intValue(), ((Integer) msg.get(228)).intValue());
                    break;
                case 946:
                    return commandDispatcher.processCommand(1132, msg, null);
                case 948:
                    return commandDispatcher.processCommand(1131, null, null);
                case 952:
                    return commandDispatcher.processCommand(1141, msg, null);
                case 953: {
                    commandDispatcher.processCommand(953, null, null);
                    break;
                }
                case 957: {
                    SystemInfo.getInstance().setBool("show_quick_panel", false);
                    commandDispatcher.processCommand(757, null, null);
                    break;
                }
                case 960:
                    showHistoryMenu(msg);
                    break;
                case 962:
                    refreshHomeView();
                    break;
                case 966:
                case 1373:
                    addCurrentPageToBookmarks();
                    break;
                case 969:
                    showTools();
                    break;
                case 971: {
                    // Command 971 leaves full screen and shows a custom view with its orientation
                    // (default 6) and callback; command 972 returns to full screen and releases
                    // the view.
                    FullScreenHelper.setFullScreen((Activity) GlobalContext.getCurrentContext(), false);
                    View view = (View) Message2.getOrDefault(msg, 259, null);
                    int orientation = (Integer) Message2.getOrDefault(msg, 260, Integer.valueOf(6));
                    Lifecycle callback = (Lifecycle) Message2.getOrDefault(msg, 261, null);
                    commandDispatcher.onItemAction(view, orientation, callback);
                    break;
                }
                case 972:
                    FullScreenHelper.setFullScreen((Activity) GlobalContext.getCurrentContext(), true);
                    commandDispatcher.release();
                    break;
                case 976: {
                    handleTutorialShown();
                    break;
                }
                case 977:
                    exitReadMode();
                    break;
                case 979:
                    shareText(activity, ResourceManager.getInstance().getString("share_hyperlink", "sharelink"), (String) msg.get(37));
                    break;
                case 980:
                    savePage(msg);
                    break;
                case 981: {
                    commandDispatcher.processCommand(1149, msg, null);
                    break;
                }
                case 982:
                    showTabMenu((DownloadTask) msg.get(194));
                    break;
                case 983: {
                    PageModeStore.getInstance().setMode(((Integer) msg.get(310)).intValue());
                    break;
                }
                case 984: {
                    // Command 984 stores a given path as download_path, then the UI gets the
                    // message.
                    String path = (String) msg.get(276);
                    if (path != null) {
                        SystemInfo.getInstance().setString("download_path", path);
                    }
                    return commandDispatcher.processCommand(cmd, msg, null);
                }
                case 985:
                    showPanel(msg, false);
                    break;
                case 991: {
                    // Command 991 stores the user agent and pushes it to the web core. If tab flag
                    // 30 is set, it is cleared through 733 with false; command 1528 sets the same
                    // flag.
                    String ua = (String) msg.get(244);
                    SystemInfo.getInstance().setString("ua", ua);
                    syncUserAgent();
                    if (TabManager.getInstance().getBool(30)) {
                        Message2 args = Message2.obtain().put(244, Boolean.valueOf(false));
                        TabManager.getInstance().processCommand(733, args, null);
                        args.recycle();
                    }
                    break;
                }
                case 992: {
                    // Video and task limits are only stored; nothing else is told about them.
                    int value = (Integer) msg.get(244);
                    SystemInfo.getInstance().setInt("video_capacity_restrict", value);
                    break;
                }
                case 993: {
                    int value = (Integer) msg.get(244);
                    SystemInfo.getInstance().setInt("video_time_restrict", value);
                    break;
                }
                case 994: {
                    int value = (Integer) msg.get(244);
                    SystemInfo.getInstance().setInt("max_simultaneous_tasks", value);
                    break;
                }
                case 996: {
                    int value = (Integer) msg.get(244);
                    SystemInfo.getInstance().setInt("task_finish_tips", value);
                    break;
                }
                case 997: {
                    String value = (String) msg.get(244);
                    SystemInfo.getInstance().setString("flash_plugin", value);
                    syncFlashPlugin();
                    break;
                }
                case 998:
                    applyFontSize(((Integer) msg.get(244)).intValue());
                    break;
                case 999: {
                    String value = (String) msg.get(244);
                    SystemInfo.getInstance().setString("link_openmode", value);
                    syncLinkOpenMode();
                    break;
                }
                case 1000: {
                    String value = (String) msg.get(244);
                    SystemInfo.getInstance().setString("form_save", value);
                    syncFormSaveMode();
                    break;
                }
                case 1001: {
                    // Command 1001 stores the core type and sends the web core 1289, with that
                    // type and with whether the picture-mode theme is active.
                    int coreType = (Integer) msg.get(244);
                    SystemInfo.getInstance().setInt("web_core_type", coreType);
                    Message2 args = Message2.obtain()
                            .put(55, Integer.valueOf(SystemInfo.getInstance().getInt("web_core_type")))
                            .put(279, Boolean.valueOf(ThemeHolder.getTheme().getProvider() == WebCoreType.INSTANCE));
                    webController.processCommand(1289, args, null);
                    args.recycle();
                    break;
                }
                case 1002: {
                    // These switches are stored, and some of them also go to the web core under
                    // the same id.
                    boolean enabled = (Boolean) msg.get(244);
                    SystemInfo.getInstance().setBool("auto_font_size", enabled);
                    webController.processCommand(cmd, msg, result);
                    break;
                }
                case 1005: {
                    boolean enabled = (Boolean) msg.get(244);
                    SystemInfo.getInstance().setBool("last_unclose_page", enabled);
                    break;
                }
                case 1006: {
                    boolean enabled = (Boolean) msg.get(244);
                    SystemInfo.getInstance().setBool("retry_if_download_fail", enabled);
                    break;
                }
                case 1007: {
                    boolean enabled = (Boolean) msg.get(244);
                    SystemInfo.getInstance().setBool("join_ux_plan", enabled);
                    break;
                }
                case 1008: {
                    boolean enabled = (Boolean) msg.get(244);
                    SystemInfo.getInstance().setBool("adblock_option", enabled);
                    webController.processCommand(cmd, msg, result);
                    break;
                }
                case 1009: {
                    boolean enabled = (Boolean) msg.get(244);
                    SystemInfo.getInstance().setBool("disk_cache", enabled);
                    webController.processCommand(cmd, msg, result);
                    break;
                }
                case 1014: {
                    boolean enabled = (Boolean) msg.get(244);
                    SystemInfo.getInstance().setBool("pre_read_option", enabled);
                    webController.processCommand(cmd, msg, result);
                    break;
                }
                case 1016:
                    showToast(ResourceManager.getInstance().getString("unrecognition_file", "unrecognition file"), ToastDuration.Short);
                    break;
                case 1022: {
                    // Command 1022 opens UI 1127 when ux_plan_switch is on; otherwise message 606
                    // with key 180 true gives the result.
                    if (SystemInfo.getInstance().getBool("ux_plan_switch")) {
                        return commandDispatcher.processCommand(1127, null, null);
                    }
                    Message2 args = Message2.obtain();
                    args.put(180, Boolean.valueOf(true));
                    handled = handleMessage(606, args, null);
                    args.recycle();
                    return handled;
                }
                case 1027:
                    return commandDispatcher.processCommand(1128, null, null);
                case 1039:
                    return commandDispatcher.processCommand(1126, null, null);
                case 1046:
                    addAppShortcut();
                    break;
                case 1047:
                    recordFirstRunTime();
                    break;
                case 1049:
                    applyStatisticsConfig();
                    break;
                case 1051:
                    return commandDispatcher.processCommand(1151, null, null);
                case 1052:
                    return commandDispatcher.processCommand(1152, null, null);
                case 1054:
                    openBarcodeCamera();
                    break;
                case 1055: {
                    // Command 1055 starts the camera with the given intent. The scan comes back as
                    // request 6 in handleActivityResult, and failures to start are ignored.
                    Intent intent = (Intent) msg.get(341);
                    intent.setClass(this.activity, CameraActivity.class);
                    try {
                        this.activity.startActivityForResult(intent, 6);
                    } catch (Exception ignored) {
                    }
                    break;
                }
                case 1056:
                    handleFolderOperation(msg);
                    break;
                case 1058:
                    startBarcodeScan((String) msg.get(179));
                    break;
                case 1059:
                    showToast((String) msg.get(177), ToastDuration.Short);
                    break;
                case 1067:
                    postToUiThread(msg.get(253));
                    break;
                case 1069: {
                    // Command 1069 copies the url to key 322, where openMediaPlayer reads it.
                    msg.put(322, (String) msg.get(37));
                    openMediaPlayer(msg);
                    break;
                }
                case 1070:
                    startDownload2(msg);
                    break;
                case 1075:
                    return commandDispatcher.processCommand(1075, msg, null);
                case 1076:
                    addBarcodeShortcut();
                    break;
                case 1077:
                    return commandDispatcher.processCommand(1077, msg, null);
                case 1079: {
                    commandDispatcher.processCommand(1101, null, null);
                    refreshHomeView();
                    break;
                }
                case 1080:
                    openDownloadManager((ContentTypeInfo) msg.get(216));
                    break;
                case 1081:
                    VideoDownloadManager.getInstance().removeTask(((Integer) msg.get(272)).intValue(), true);
                    break;
                case 1082: {
                    VideoDownloadManager.getInstance().removeTasksByState(true, 1001);
                    break;
                }
                case 1083:
                    startDownloadTask((TaskBundle) msg.get(185));
                    break;
                case 1084:
                    VideoDownloadManager.getInstance().resumeAll();
                    break;
                case 1085:
                    // Command 1085: when key 257 is true only the toast shows; when it is false
                    // all downloads are also paused.
                    if ((Boolean) msg.get(257)) {
                        showToast(ResourceManager.getInstance().getString("video_download_lack_freespace", "lack free space"), ToastDuration.Short);
                        break;
                    }
                    onLackFreeSpace();
                    break;
                case 1191: {
                    webController.processCommand(1191, msg, result);
                    break;
                }
                case 1198: {
                    // Command 1198 writes the resolved download folder into the request under key
                    // 188.
                    msg.put(188, resolveDownloadDir());
                    break;
                }
                case 1201: {
                    SystemInfo.getInstance().setString("feedback_user_phone", (String) msg.get(352));
                    SystemInfo.getInstance().setString("feedback_user_email", (String) msg.get(353));
                    break;
                }
                case 1206:
                    UcToast.showTextWithIcon(((Integer) msg.get(81)).intValue(), (String) msg.get(146), ToastDuration.Short);
                    break;
                case 1226:
                    downloadFile(msg);
                    break;
                case 1229:
                    refreshModeUi(false);
                    break;
                case 1230:
                    refreshModeUi(true);
                    break;
                case 1253: {
                    int itemId = (Integer) msg.get(212);
                    TabStore store = TabStore.getInstance(((Integer) msg.get(81)).intValue());
                    addBookmark(store.getTitle(itemId), store.getUrl(itemId));
                    break;
                }
                case 1254: {
                    Source entry = (Source) msg.get(250);
                    addBookmark(entry.getTitle(), entry.getUrl());
                    break;
                }
                case 1261: {
                    // Commands 1261 and 1393 call setAutoSync(false) before the UI acts.
                    setAutoSync(false);
                    commandDispatcher.processCommand(cmd, msg, result);
                    break;
                }
                case 1280: {
                    commandDispatcher.processCommand(1280, null, null);
                    break;
                }
                case 1281: {
                    commandDispatcher.processCommand(1281, null, null);
                    break;
                }
                case 1283:
                    addCurrentPageToBookmarks();
                    break;
                case 1291: {
                    commandDispatcher.processCommand(1296, msg, result);
                    break;
                }
                case 1292: {
                    commandDispatcher.processCommand(1297, msg, result);
                    break;
                }
                case 1293: {
                    commandDispatcher.processCommand(1298, msg, result);
                    break;
                }
                case 1294: {
                    commandDispatcher.processCommand(1299, msg, result);
                    break;
                }
                case 1301:
                    return commandDispatcher.processCommand(1311, msg, result);
                case 1302: {
                    commandDispatcher.processCommand(1312, msg, result);
                    break;
                }
                case 1303: {
                    // Command 1303: after UI 1313 and 1120, the bookmarks and the home view
                    // refresh.
                    commandDispatcher.processCommand(1313, msg, result);
                    commandDispatcher.processCommand(1120, null, null);
                    BookmarkManager.getInstance().refresh();
                    refreshHomeView();
                    break;
                }
                case 1305: {
                    commandDispatcher.processCommand(1305, msg, null);
                    break;
                }
                case 1306:
                case 1307:
                    return commandDispatcher.processCommand(cmd, msg, result);
                case 1309:
                    return commandDispatcher.processCommand(1315, msg, result);
                case 1320: {
                    commandDispatcher.processCommand(1319, msg, null);
                    break;
                }
                case 1323: {
                    commandDispatcher.processCommand(1322, msg, null);
                    break;
                }
                case 1325: {
                    commandDispatcher.processCommand(1324, msg, null);
                    break;
                }
                case 1327: {
                    commandDispatcher.processCommand(1326, msg, null);
                    break;
                }
                case 1329: {
                    commandDispatcher.processCommand(1328, msg, null);
                    break;
                }
                case 1360:
                    handleGrayPackage();
                    break;
                // Command 1361 sets gray status 1 before handling, so message 833 goes out when
                // the switch is on.
                case 1361: {
                    SystemInfo.getInstance().setInt("gray_package_status", 1);
                    handleGrayPackage();
                    break;
                }
                case 1362: {
                    commandDispatcher.processCommand(1132, msg, null);
                    break;
                }
                case 1369:
                    queryAllBookmarks();
                    break;
                case 1370:
                    sendCurrentUrl();
                    break;
                case 1371: {
                    commandDispatcher.processCommand(1372, msg, result);
                    break;
                }
                case 1374:
                    // Command 1374 removes every bookmark of the current page, then shows the
                    // removal toast.
                    handleBookmarkAction(8, msg);
                    showToast(2, ResourceManager.getInstance().getString("remove_bookmark_done", "remove_bookmark_done"), ToastDuration.Short);
                    break;
                case 1375: {
                    // Command 1375 targets a bookmark. Without key 212 it takes the first bookmark
                    // with the current page's url, using the current tab's title and url; with key
                    // 212 it uses that item's stored title and url. If nothing matches, the
                    // command ends there; otherwise the message is filled in and sent to the UI as
                    // 1375.
                    int storeId = (Integer) msg.get(81);
                    TabStore naviModel = TabStore.getInstance(storeId);
                    int id;
                    String url;
                    String title;
                    if (!msg.has(212)) {
                        TabManager tabManager = TabManager.getInstance();
                        url = tabManager.getString(1);
                        title = tabManager.getString(2);
                        List<Integer> list = naviModel.getIdsByUrl(url);
                        if (list == null || list.isEmpty()) {
                            break;
                        }
                        id = list.get(0).intValue();
                    } else {
                        id = (Integer) msg.get(212);
                        TabInfo info = naviModel.getTabInfo(id);
                        title = info.title;
                        url = info.url;
                    }
                    msg.put(212, Integer.valueOf(id));
                    msg.put(176, null);
                    msg.put(60, title);
                    msg.put(37, url);
                    msg.put(81, Integer.valueOf(storeId));
                    return commandDispatcher.processCommand(cmd, msg, null);
                }
                case 1376:
                    addCurrentPageToNavi();
                    break;
                case 1377:
                    refreshItemsForUrl(TabManager.getInstance().getString(1));
                    showToast(2, ResourceManager.getInstance().getString("remove_my_navi_done", "remove_my_navi_done"), ToastDuration.Short);
                    break;
                case 1380: {
                    // Command 1380 empties store 16, saves it, and refreshes the UI with 1120.
                    TabDataManager.getInstance().deleteItem(16, -1);
                    TabDataManager.getInstance().save(16);
                    commandDispatcher.processCommand(1120, null, null);
                    break;
                }
                case 1381: {
                    commandDispatcher.processCommand(1382, null, null);
                    break;
                }
                case 1385: {
                    commandDispatcher.processCommand(cmd, msg, result);
                    break;
                }
                case 1386: {
                    commandDispatcher.processCommand(cmd, msg, result);
                    break;
                }
                case 1387:
                    openStorePage();
                    break;
                case 1388:
                    openFeedbackPage();
                    break;
                case 1391: {
                    commandDispatcher.processCommand(1392, null, null);
                    break;
                }
                case 1393: {
                    setAutoSync(false);
                    commandDispatcher.processCommand(1394, null, null);
                    break;
                }
                case 1395: {
                    commandDispatcher.processCommand(1396, null, null);
                    break;
                }
                case 1397: {
                    commandDispatcher.processCommand(1398, null, null);
                    break;
                }
                case 1399: {
                    commandDispatcher.processCommand(1400, null, null);
                    break;
                }
                case 1403:
                case 1404:
                    return commandDispatcher.processCommand(cmd, msg, result);
                case 1412: {
                    webController.processCommand(cmd, msg, null);
                    break;
                }
                case 1414: {
                    commandDispatcher.processCommand(1415, null, null);
                    break;
                }
                case 1422:
                    setAutoSync(true);
                    break;
                case 1423: {
                    boolean isSilent = (Boolean) msg.get(398);
                    AccountManager.getInstance().setSilentMode(isSilent);
                    break;
                }
                case 1424: {
                    String account = (String) msg.get(389);
                    String userId = (String) msg.get(390);
                    Boolean status = (Boolean) msg.get(393);
                    AccountManager.getInstance().updateSession(account, userId, status.booleanValue());
                    break;
                }
                case 1425: {
                    // Command 1425 turns auto sync on when logged in, and otherwise sends message
                    // 936.
                    if (AccountManager.getInstance().isLoggedIn()) {
                        setAutoSync(true);
                        break;
                    }
                    handleMessage(936, msg, result);
                    break;
                }
                case 1426: {
                    AccountManager.getInstance().reportLogout();
                    break;
                }
                case 1428: {
                    commandDispatcher.processCommand(1429, msg, null);
                    break;
                }
                case 1430: {
                    commandDispatcher.processCommand(1431, msg, null);
                    break;
                }
                case 1434: {
                    commandDispatcher.processCommand(1439, msg, result);
                    break;
                }
                case 1435: {
                    commandDispatcher.processCommand(1440, msg, result);
                    break;
                }
                case 1436: {
                    commandDispatcher.processCommand(1441, msg, result);
                    break;
                }
                case 1437: {
                    commandDispatcher.processCommand(1442, msg, result);
                    break;
                }
                case 1445: {
                    showSingleFingerTips();
                    break;
                }
                case 1447: {
                    SearchEngineManager.getInstance().setCurrentIndex(((Integer) msg.get(374)).intValue());
                    commandDispatcher.processCommand(1448, msg, result);
                    break;
                }
                case 1449:
                    handleDownloadClick(msg);
                    break;
                case 1452: {
                    // Command 1452 stores the video download bar position from keys 62 and 63.
                    int x = (Integer) msg.get(62);
                    int y = (Integer) msg.get(63);
                    SystemInfo info = SystemInfo.getInstance();
                    info.setInt("web_video_download_bar_left", x);
                    info.setInt("web_video_download_bar_bottom", y);
                    break;
                }
                case 1454: {
                    result.put(150, Boolean.valueOf(TabManager.getInstance().getBool(6)));
                    break;
                }
                case 1455: {
                    result.put(151, Boolean.valueOf(TabManager.getInstance().getBool(7)));
                    break;
                }
                case 1456:
                case 1457: {
                    commandDispatcher.processCommand(cmd, msg, result);
                    break;
                }
                case 1459: {
                    commandDispatcher.processCommand(1464, msg, result);
                    break;
                }
                case 1460: {
                    commandDispatcher.processCommand(1465, msg, result);
                    break;
                }
                case 1461: {
                    commandDispatcher.processCommand(1466, msg, result);
                    break;
                }
                case 1462: {
                    commandDispatcher.processCommand(1467, msg, result);
                    break;
                }
                case 1469:
                    moveToBackground();
                    break;
                case 1475: {
                    // Command 1475 reports the event id under key 61 to statistics; event 971 also
                    // gets tab flag 25 under key 112.
                    int eventId = (Integer) msg.getStrict(61, true);
                    switch (eventId) {
                        case 971: {
                            msg.put(112, Boolean.valueOf(TabManager.getInstance().getBool(25)));
                            break;
                        }
                        default:
                            break;
                    }
                    this.commandDispatcher2.dispatchEvent(eventId, msg);
                    break;
                }
                case 1479:
                    DefaultBrowserChecker.getInstance().clearDefault();
                    break;
                case 1480:
                    DefaultBrowserChecker.getInstance().setDefault();
                    break;
                case 1481:
                    DefaultBrowserChecker.getInstance().checkDefault();
                    break;
                case 1482: {
                    setDefaultBrowser();
                    commandDispatcher.processCommand(1482, msg, null);
                    break;
                }
                case 1485: {
                    ResolveInfo info = (ResolveInfo) msg.get(416);
                    ShareUtils.shareToApp((String) msg.get(60), (String) msg.get(354), activity, info);
                    break;
                }
                case 1490: {
                    commandDispatcher.processCommand(1491, null, null);
                    break;
                }
                case 1492: {
                    commandDispatcher.processCommand(1493, null, null);
                    break;
                }
                case 1495:
                case 1496: {
                    commandDispatcher.processCommand(cmd, msg, null);
                    break;
                }
                case 1497: {
                    msg.put(296, Boolean.valueOf(true));
                    openNewWindow(msg, null);
                    break;
                }
                case 1498: {
                    // Command 1498 installs a new renderer factory, tells the web core (1288)
                    // whether this is a new or upgraded install, and pushes all the settings.
                    webController.setRendererFactory(new RendererFactory());
                    Message2 args = Message2.obtain().put(77, Boolean.valueOf(VersionTracker.getInstance().isNewOrUpgraded()));
                    forwardToWebView(args);
                    args.recycle();
                    break;
                }
                case 1500:
                    // These commands are queued as pending work on the state machine instead of
                    // being run here.
                    dataSource.addPending(new IdCommand(msg));
                    break;
                case 1501: {
                    commandDispatcher.processCommand(1502, msg, result);
                    break;
                }
                case 1503: {
                    commandDispatcher.processCommand(1504, msg, result);
                    break;
                }
                case 1505:
                    shareCurrentVideo();
                    break;
                case 1506:
                    downloadVideoFromPage(msg);
                    break;
                case 1507: {
                    commandDispatcher.processCommand(1507, msg, result);
                    break;
                }
                case 1508: {
                    commandDispatcher.processCommand(1509, msg, result);
                    break;
                }
                case 1517: {
                    commandDispatcher.processCommand(1518, msg, result);
                    break;
                }
                case 1519: {
                    int index = (Integer) msg.get(374);
                    SearchEngineManager.getInstance().setCurrentIndex(index);
                    break;
                }
                case 1526:
                    resetFlag();
                    break;
                case 1528: {
                    // Commands 1528 and 1529 set or clear tab flag 30 through 733. While the
                    // global ua setting is not desktop, the web core also gets the desktop or the
                    // current user agent, and the UI gets the same command.
                    Message2 args = Message2.obtain().put(244, Boolean.valueOf(true));
                    TabManager.getInstance().processCommand(733, args, null);
                    args.recycle();
                    if (!isDesktopMode()) {
                        applyUserAgent("desktop");
                        commandDispatcher.processCommand(1528, msg, result);
                    }
                    break;
                }
                case 1529: {
                    Message2 args = Message2.obtain().put(244, Boolean.valueOf(false));
                    TabManager.getInstance().processCommand(733, args, null);
                    args.recycle();
                    if (!isDesktopMode()) {
                        syncUserAgent();
                        commandDispatcher.processCommand(1529, msg, result);
                    }
                    break;
                }
                case 1533:
                    addFavoriteVideo(msg);
                    break;
                case 1539: {
                    // Command 1539 reports under key 463 whether the page under key 39 is a
                    // favourite video.
                    result.put(463, Boolean.valueOf(isVideoFavorited((String) Message2.getOrDefault(msg, 39, ""))));
                    break;
                }
                case 1545: {
                    // Missing or empty id lists remove nothing.
                    ArrayList taskIds = (ArrayList) Message2.getOrDefault(msg, 244, null);
                    if (taskIds != null && taskIds.size() != 0) {
                        VideoDownloadManager.getInstance().removeTasks(taskIds);
                    }
                    break;
                }
                case 1549: {
                    ArrayList videoIds = (ArrayList) Message2.getOrDefault(msg, 244, null);
                    if (videoIds != null && videoIds.size() != 0) {
                        SavedItemManager.getInstance().removeItems(videoIds);
                    }
                    break;
                }
                case 1554:
                    openMyVideos();
                    break;
                case 1556:
                    openVideoHistory();
                    break;
                case 1559: {
                    // Command 1559: the UI gets 1560 and 1559, then the tab model gets 1562.
                    commandDispatcher.processCommand(1560, null, null);
                    commandDispatcher.processCommand(1559, msg, result);
                    TabManager.getInstance().processCommand(1562, msg, null);
                    break;
                }
                case 1561:
                case 1602:
                    refreshState();
                    break;
                case 1567:
                case 1568:
                    dataSource.addPending(new ModelForwardCommand(msg));
                    break;
                case 1573:
                    openFavoriteVideo((ContentTypeInfo) msg.get(216));
                    break;
                case 1574: {
                    // Command 1574 shares a favourite video, and command 1575 removes one when its
                    // url is not empty; both record a statistic.
                    String url = (String) Message2.getOrDefault(msg, 37, "");
                    shareFavoriteVideo((String) Message2.getOrDefault(msg, 60, ""), url);
                    this.commandDispatcher2.dispatchEvent(1062, null);
                    break;
                }
                case 1575: {
                    String url = (String) Message2.getOrDefault(msg, 37, "");
                    if (!TextUtils.isEmpty(url)) {
                        SavedItemManager.getInstance().removeItem(url);
                        this.commandDispatcher2.dispatchEvent(1063, null);
                    }
                    break;
                }
                case 1576:
                    addMyVideosShortcut();
                    break;
                case 1579:
                    playVideo(msg);
                    break;
                case 1603: {
                    commandDispatcher.processCommand(cmd, msg, result);
                    break;
                }
                case 1605:
                    openFolder((String) msg.get(276));
                    break;
                case 1608:
                    openMediaPlayer(msg);
                    break;
                case 1609:
                    SyncManager.requestSync(false, 0);
                    break;
                case 1615:
                    applyRestoredPages(msg);
                    break;
                case 1616:
                    updateFavoriteState(msg);
                    break;
                case 1618:
                    setPlayMode(((Integer) msg.get(485)).intValue());
                    break;
                default:
                    handled = false;
                    break;
            }
            // The plugins post-process every command that reached this point through break or
            // default, and they can mark it handled.
            if (PluginManager.hasInstance()) {
                handled |= PluginManager.getInstance().dispatchPostCommand(cmd, msg, result);
            }
        }
        return handled;
    }


    /**
     * Queues a type 7 task from the url (key 37) and the title (key 38); the file name comes from
     * the url.
     */
    private static void submitDownloadTask(Message2 commandIn) {
        String url = (String) Message2.getValue(commandIn, 37, "");
        String title = (String) Message2.getValue(commandIn, 38, "");
        String fileName = FileNameUtils.getFileNameFromUrl(url);
        TaskBundle task = new TaskBundle();
        task.putString(17, fileName);
        task.putString(18, title);
        task.putString(19, url);
        task.putString(20, url);
        task.putInt(24, 7);
        VideoDownloadManager.getInstance().addTask(task);
    }


    /**
     * Resets find and search: UI 1561 first, then the tab model gets 1563 and 1562 with false
     * under key 244 and empty text under key 84, both sharing one message.
     */
    private void refreshState() {
        this.commandDispatcher.processCommand(1561, null, null);
        Message2 msgIn = Message2.obtain().putValue(244, false).putValue(84, "");
        TabManager.getInstance().processCommand(1563, msgIn, null);

        TabManager.getInstance().processCommand(1562, msgIn, null);
        msgIn.recycle();
    }


    private void addFavoriteVideo(Message2 commandIn) {
        // Toggles a favourite. A page already saved is removed; otherwise a VideoThumb is saved
        // and tip type 6 may show. Statistic 1067 is recorded in both cases. An empty video url
        // does nothing.
        String videoUrl = (String) Message2.getValue(commandIn, 37, "");
        if (!TextUtils.isEmpty(videoUrl)) {
            String title = (String) Message2.getValue(commandIn, 60, "");
            String pageUrl = (String) Message2.getValue(commandIn, 39, "");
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


    /**
     * A ready task starts the HTTP service on its folder with the decode key from field 30, then
     * plays the file through it. Otherwise an existing file at folder/name is renamed to its
     * temporary name, and rename failures are ignored.
     */
    private void handleDownloadResult(TaskBundle taskInfo) {
        String fileName = taskInfo.getName();
        String filePath = taskInfo.getFilePath();
        if (taskInfo.isFileReady()) {
            startHttpService(taskInfo.getString(18, ""), taskInfo.getString(30, ""));
            playLocalVideo(fileName, filePath);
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


    /**
     * Requests a sync with the given auto flag and 0; it does not change which state the sync ends
     * in.
     */
    private static void setAutoSync(boolean enabled) {
        SyncManager.getInstance().requestSync(enabled, 0);
    }


    private static void reportStartupStats() {
        // Starts an asynchronous upgrade check (13) with attribute 89 set to 1; checkForUpdate
        // uses 0.
        if (ActionService.prepareAction(3)) {
            ActionService.setIntAttribute(3, 89, 1);
            ActionService.requestAsync(3, 13);
        }
    }


    private void openMediaPlayer(Message2 commandIn) {
        // Opens the player for the url under key 322; with no url nothing happens. 131072 is
        // FLAG_ACTIVITY_REORDER_TO_FRONT, which brings a running player forward. The result comes
        // back as request 7 in handleActivityResult, and failures to start are ignored.
        if (commandIn != null) {
            String videoUrl = (String) Message2.getValue(commandIn, 322, "");
            if (!TextUtils.isEmpty(videoUrl)) {
                String title = (String) Message2.getValue(commandIn, 60, "");
                String pageUrl = (String) Message2.getValue(commandIn, 39, "");
                int duration = ((Integer) Message2.getValue(commandIn, 326, 0)).intValue();
                int position = ((Integer) Message2.getValue(commandIn, 324, 0)).intValue();
                int origin = ((Integer) Message2.getValue(commandIn, 113, 0)).intValue();

                Intent intent = new Intent(this.activity, UcMediaPlayerActivity.class);
                intent.setFlags(131072);
                intent.putExtra("video_play_title", title);
                intent.putExtra("video_play_url", videoUrl);
                intent.putExtra("video_page_url", pageUrl);
                intent.putExtra("video_play_position", position);
                intent.putExtra("video_play_duration", duration);
                intent.putExtra("video_play_origin", origin);
                SystemInfo sysInfo = SystemInfo.getInstance();
                intent.putExtra("classname_android_surfaceview", sysInfo.getString("classname_android_surfaceview"));
                intent.putExtra("classname_vitamio_surfaceview", sysInfo.getString("classname_vitamio_surfaceview"));
                try {
                    this.activity.startActivityForResult(intent, 7);
                } catch (Exception e) {
                }
            }
        }
    }


    private void handleDownloadClick(Message2 commandIn) {
        // A click on a video download. An existing task for the page url is, by status, paused
        // (1001), started (1002), reported as a repeat (1003) or cancelled (1004); other statuses
        // do nothing. A new url goes out as command 408 with the page and the referrer, followed
        // by the offline tip.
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
                switch (status) {
                    case 1001:
                        processCommand(860, msgIn, null);
                        break;
                    case 1002:
                        processCommand(861, msgIn, null);
                        break;
                    case 1003:
                        ResourceManager resManager = ResourceManager.getInstance();
                        String defaultTxt = resManager.getString("video_download_task_repeat", "video task existed");
                        UcToast.showTextWithIcon(1, defaultTxt, ToastDuration.Short);
                        break;
                    case 1004:
                        processCommand(864, msgIn, null);
                        break;
                }
                msgIn.recycle();
            } else {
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
        // Example: with the counter at 2 the tip shows and the counter becomes 3, after which it
        // no longer shows. When sameAutoTree is true nothing is counted or shown.
        if (!sameAutoTree) {
            SystemInfo sysInfo = SystemInfo.getInstance();
            int showCount = sysInfo.getInt(config);
            if (showCount < 3) {
                sysInfo.setInt(config, showCount + 1);
                Message2 msgIn = Message2.obtain().putValue(461, Integer.valueOf(tipType));
                this.commandDispatcher.processCommand(1535, msgIn, null);
                msgIn.recycle();
            }
        }
    }


    private static void recordHistory(int tabId) {
        // Only valid tabs (flag 22) count. Any url that is neither special nor local becomes the
        // last visited url. It joins the history only when it has a title and the tab is neither
        // private nor a welcome page.
        TabManager tabManager = TabManager.getInstance();
        if (tabManager.getBool(22, tabId)) {
            String url = tabManager.getString(1, tabId);
            String title = tabManager.getString(2, tabId);
            if (!TextUtils.isEmpty(url) && !StringUtils.isSpecialPage(url) && !StringUtils.isLocalPage(url)) {
                UcMobile.setLastVisitedUrl(url);
                if (!TextUtils.isEmpty(title)) {
                    boolean isPrivate = tabManager.getBool(9, tabId);
                    boolean isSpecial = StringUtils.isSpecialPage(url);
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


    /**
     * Opens a window in the target mode (232 with key 281), then sends 241 with key 281 set to the
     * opposite of enabled and key 67 true. Because 241 saves pages to the closed list only when
     * 281 is false, pages are saved when entering private mode and not when leaving it. Leaving
     * also refreshes the home view.
     */
    private void setPrivateMode(boolean enabled) {
        Message2 msgIn = Message2.obtain().putValue(281, enabled);
        processCommand(232, msgIn, null);
        msgIn.recycle();

        Message2 modeIn = Message2.obtain();
        modeIn.putValue(281, !enabled).putValue(67, true);
        processCommand(241, modeIn, null);
        modeIn.recycle();
        if (!enabled) {
            refreshHomeView();
        }
    }


    private boolean handleWindowCommand(Message2 commandIn) {
        // When the UI takes command 583, history is recorded for the current window.
        boolean handled = false;
        if (this.commandDispatcher.processCommand(583, commandIn, null)) {
            handled = true;
            recordHistory(TabManager.getInstance().getInt(11));
        }
        return handled;
    }


    private static boolean hasFreeWindowSlot(Message2 commandIn) {
        // True when the window count for the mode is below the limit (tab value 21). Key 281 picks
        // the mode, defaulting to the current one. Example: 9 of 10 gives true, 10 of 10 false.
        TabManager tabManager = TabManager.getInstance();
        boolean privateMode = ((Boolean) Message2.getValue(commandIn, 281, tabManager.getBool(9))).booleanValue();
        int countToCheck = tabManager.getInt(privateMode ? 18 : 17);
        int maxNum = tabManager.getInt(21);
        return countToCheck < maxNum;
    }


    /**
     * Opens a page in a new window. On an entry page with key 296, the page loads into the current
     * window instead. With a free slot, the UI creates the window (545) and a url (key 37) or data
     * (key 50) loads through 298. With no slot, key 292 reuses the current window, key 297 reuses
     * the first entry-page window or else the last one checked, and otherwise the limit toast
     * shows.
     */
    private void openNewWindow(Message2 commandIn, Message2 commandOut) {
        int windowId = -1;
        boolean handled = false;
        TabManager tabManager = TabManager.getInstance();
        boolean isEntry = tabManager.getBool(8);
        boolean exitOnSingleTab = ((Boolean) Message2.getValue(commandIn, 296, false)).booleanValue();
        if (isEntry && exitOnSingleTab) {
            int curr = tabManager.getInt(11);
            commandIn.putValue(104, curr);
            tabManager.processCommand(726, commandIn, null);
            processCommand(298, commandIn, commandOut);
        } else if (hasFreeWindowSlot(commandIn)) {
            if (((Boolean) Message2.getValue(commandIn, 281, false)).booleanValue() && !SystemInfo.getInstance().getBool("private_browsing")) {
                // enter_private_mode_value counts down the success toasts; once it reaches 0 no
                // more are shown.
                int enterPrivateModeValue = SystemInfo.getInstance().getInt("enter_private_mode_value");
                if (enterPrivateModeValue > 0) {
                    ResourceManager resManager = ResourceManager.getInstance();
                    String defaultTxt = resManager.getString("enter_private_mode_success", "Enter private mode success");
                    UcToast.showTextWithIcon(2, defaultTxt, ToastDuration.Short);
                    int showTimes = enterPrivateModeValue - 1;
                    SystemInfo.getInstance().setInt("enter_private_mode_value", showTimes);
                }
            }
            this.commandDispatcher.processCommand(545, commandIn, commandOut);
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
                    for (int i = 0; i < countToCheck2; i++) {
                        windowId = tabManager.getInt(destKey, i);
                        boolean isEntry2 = tabManager.getBool(8, windowId);
                        if (isEntry2) {
                            commandIn.putValue(104, windowId);
                            break;
                        }
                    }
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
                String defaultTxt2 = resManager2.getString("max_window_hint", "maxwindows");
                UcToast.showTextWithIcon(1, defaultTxt2, ToastDuration.Short);
            }

            if (commandOut != null) {
                commandOut.putValue(104, windowId);
            }
        }
    }


    /**
     * Leaves the window under key 104 (default current) for the one under key 105. A page that is
     * not a welcome, private or special page goes to the closed list, titled from its url when the
     * title is blank. If the window left is active and 105 is not a valid window, the previous
     * window is taken; if it is not active, the current one stays. A result of -1 (one window)
     * keeps the current one and may show the restore tip.
     */
    private void switchToWindow(Message2 commandIn) {
        TabManager tabManager = TabManager.getInstance();
        int currId = ((Integer) Message2.getValue(commandIn, 104, tabManager.getInt(11))).intValue();
        int destId = ((Integer) Message2.getValue(commandIn, 105, -1)).intValue();
        TabManager tabManager2 = TabManager.getInstance();
        boolean isWelcome = tabManager2.getBool(8, currId);
        if (!isWelcome) {
            String white = tabManager2.getString(1, currId);
            boolean isPrivate = tabManager2.getBool(9, currId);
            boolean isSpecial = StringUtils.isSpecialPage(white);
            if (!isSpecial && !isPrivate) {
                String title = tabManager2.getString(2, currId);
                String title2 = title.trim();
                String title3 = title2.isEmpty() ? StringUtils.titleFromUrl(white) : title2;
                ClosedTabStore.getInstance().addClosedTab(white, title3);
            }
        }
        boolean isActive = tabManager.getBool(13, currId);
        if (isActive) {
            boolean isValid = tabManager.getBool(22, destId);
            if (!isValid) {
                destId = previousWindowIndex(true);
            }
        } else {
            destId = tabManager.getInt(11);
        }
        if (destId == -1) {
            destId = tabManager.getInt(11);
            showRestoreClosedTipsIfNeeded();
        }
        Message2 msgIn = Message2.copyOf(commandIn).putValue(105, destId);
        tabManager.processCommand(701, msgIn, null);
        msgIn.recycle();
    }


    // Window after the current one, wrapping to the first; -1 if there is only one window.
    private static int nextWindowIndex() {
        // Example: with three windows and the current one at index 2, index 3 equals the count, so
        // the window id at index 0 of list 19 or 20 is returned.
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
        if (index2 == count) {
            index2 = 0;
        }
        return tabManager.getInt(destKey, index2);
    }


    // Window before the current one; -1 if there is only one window.
    private static int previousWindowIndex(boolean findWhenReachMax) {
        // Example with three windows and the current one at index 0: findWhenReachMax true gives
        // index 1, and false gives index 2. From index 2, both give index 1.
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
            index2 = findWhenReachMax ? 1 : count - 1;
        }
        return tabManager.getInt(destKey, index2);
    }


    private void openFavoriteVideo(ContentTypeInfo target) {
        // Shows the favourite-video menu anchored at the target's point and view, with the target
        // as its tag.
        MenuItemFactory gestureHandler = this.gestureHandler;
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
        // The camera activity gets its dialog strings as extras; its result comes back as request
        // 6.
        Intent intent = new Intent();
        intent.putExtra("ok", ResourceManager.getInstance().getString("ok", "ok"));
        intent.putExtra("uc_browser", ResourceManager.getInstance().getString("uc_browser", "uc_browser"));
        intent.putExtra("connect_camera_error", ResourceManager.getInstance().getString("connect_camera_error", "connect_camera_error"));
        intent.setClass(this.activity, CameraActivity.class);
        try {
            this.activity.startActivityForResult(intent, 6);
        } catch (Exception e) {
        }
    }


    private void addBarcodeShortcut() {
        String defaultTxt = ResourceManager.getInstance().getString("barcode_shortcut", "Nimbus Scan");
        Intent newIntent = new Intent("com.ucweb.intent.action.BARCODE");
        createLauncherShortcut(defaultTxt, R.drawable.comment_video_seekbar, newIntent);
    }


    private void addMyVideosShortcut() {
        // The shortcut is added only once: first_open_my_video_menu is cleared after the first
        // one.
        if (SystemInfo.getInstance().getBool("first_open_my_video_menu")) {
            String defaultTxt = ResourceManager.getInstance().getString("my_videos", "My Videos");
            Intent newIntent = new Intent(GlobalContext.getAppContext(), MainActivity.class);
            newIntent.setAction("com.ucweb.intent.action.OPEN_MY_VIDEO");
            createLauncherShortcut(defaultTxt, 2130837525, newIntent);
            SystemInfo.getInstance().setBool("first_open_my_video_menu", false);
        }
    }


    private void addAppShortcut() {
        String defaultTxt = ResourceManager.getInstance().getString("app_name", "Nimbus Surf");
        Intent newIntent = new Intent(GlobalContext.getAppContext(), MainActivity.class);
        createLauncherShortcut(defaultTxt, 2130837521, newIntent);
    }


    private void createLauncherShortcut(String title, int iconId, Intent newIntent) {
        // Uses the launcher's install-shortcut broadcast; duplicate set to false asks the launcher
        // not to add a second copy.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("android.intent.extra.shortcut.NAME", title);
        shortcut.putExtra("duplicate", false);
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this.activity, iconId);
        shortcut.putExtra("android.intent.extra.shortcut.INTENT", newIntent);
        shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconRes);
        this.activity.sendBroadcast(shortcut);
    }


    private static void recordFirstRunTime() {
        // Seconds since the epoch, stored as an int.
        int now = (int) (System.currentTimeMillis() / 1000);
        SystemInfo.getInstance().setInt("first_run_time", now);
    }


    private void addNaviByUrl(String str) {
        String[] strArr = {StringUtils.titleFromUrl(str), str};
        if (validateNaviEntry(strArr[0], strArr[1])) {
            saveNaviEntry(strArr);
        }
    }


    /**
     * Edits the entry at catIdx and itemIdx. Only fields that changed and are not empty are
     * written, and a new url also fetches its favicon. An index out of range writes nothing but
     * still moves the UI to state 2 with the success toast; a missing item does neither.
     */
    private void updateNaviItem(int catIdx, int itemIdx, String title, String url) {
        boolean saveOk;
        if (validateNaviEntry(title, url)) {
            BookmarkManager bookmarkManager = BookmarkManager.getInstance();
            if (itemIdx >= 0 && itemIdx < BookmarkManager.getItemField(catIdx)) {
                BookmarkItem catBookMarkItem = BookmarkManager.getItemByIndex(catIdx, itemIdx);
                if(catBookMarkItem == null) {
                    saveOk = false;
                } else {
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
                UcToast.showTextWithIcon(2, resMgr.getString("add_my_navi_succeed", "addmynavisucceed"), ToastDuration.Short);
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
        // Adds the current page unless tab flag 8 is set. When there is no title, a page still
        // loading (flag 4) gets the wait toast; otherwise a title is made from the url.
        TabManager tabManager = TabManager.getInstance();
        if (!tabManager.getBool(8)) {
            String[] naviEntry = {tabManager.getString(2), tabManager.getString(1)};
            if (TextUtils.isEmpty(naviEntry[0])) {
                if (tabManager.getBool(4)) {
                    ResourceManager resManager = ResourceManager.getInstance();
                    String defaultTxt = resManager.getString("web_loading", "page loading..., please wait");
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
        // A url that is not valid after normalizing, or a title and url pair that already exists,
        // fails with a toast.
        boolean valid = false;
        if (!StringUtils.isUrl(StringUtils.normalizeUrl(url))) {
            ResourceManager resManager = ResourceManager.getInstance();
            String defaultTxt = resManager.getString("url_invalid", "invalid");
            UcToast.showTextWithIcon(1, defaultTxt, ToastDuration.Short);
        } else {
            BookmarkManager.getInstance();
            boolean isExist = BookmarkManager.containsItem(title, url);
            if (isExist) {
                ResourceManager resManager = ResourceManager.getInstance();
                String defaultTxt = resManager.getString("add_my_navi_exist_already", "addRepeat");
                UcToast.showTextWithIcon(1, defaultTxt, ToastDuration.Short);
            } else {
                valid = true;
            }
        }
        return valid;
    }


    private void saveNaviEntry(String[] naviEntry) {
        // The entry is saved with type 35, then every root item without an icon requests its
        // favicon, and the UI goes to state 2.
        BookmarkManager.getInstance();
        int rootSize = BookmarkManager.getItemField(-1);
        if (rootSize >= 2147483647) {
            ResourceManager resManager = ResourceManager.getInstance();
            String defaultTxt = resManager.getString("add_my_navi_full", "lastaddmynavisucceed");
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
        for (int i = 0; i < size; i++) {
            BookmarkItem catBookMarkItem = BookmarkManager.getItemByIndex(-1, i);
            if (catBookMarkItem.getIcon() == null) {
                FaviconLoader.getInstance().requestFaviconForUrl(catBookMarkItem.getUrl());
            }
        }
        this.commandDispatcher.setState(2);
        ResourceManager resManager = ResourceManager.getInstance();
        String defaultTxt = resManager.getString("add_my_navi_succeed", "addmynavisucceed");
        UcToast.showTextWithIcon(2, defaultTxt, ToastDuration.Short);
    }


    public final boolean isSupported() {
        return this.uiHelper.applyDefaultLanguage();
    }


    /**
     * Reloads after a language change: action 1 request 21, the settings and resources, several
     * stores, the engine and category observers, and the default-browser state. The sync server
     * url is compared before and after; if it changed, synced stores 48 and 51 are cleared and
     * sync restarts. The UI and the web core get 400, and all downloads stop.
     */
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
        DefaultBrowserChecker.getInstance().checkDefault();
        String newServerUrl = queryConfigString("sync_server_url");
        boolean serverChanged = !TextUtils.equals(newServerUrl, serverUrl);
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
        // Reloads only when the language helper reports that the language changed.
        if (this.uiHelper.setLanguage(i)) {
            reloadUserData();
        }
    }


    private void handleDownloadEvent(Message2 commandIn, boolean isTaskEvent) {
        // Task events go through handleDownloadResult; file entries open the local file at their
        // path.
        if (isTaskEvent) {
            TaskBundle taskInfo = (TaskBundle) commandIn.get(185);
            handleDownloadResult(taskInfo);
        } else {
            FileEntry fileInfo = (FileEntry) commandIn.get(219);
            String fileName = fileInfo.getPath();
            if (!TextUtils.isEmpty(fileName)) {
                openLocalFile(fileName);
            }
        }
    }


    private void openLocalFile(String fileName) {
        // A missing file shows a toast. Streamable videos are served from their folder by the HTTP
        // service, without a decode key, and played. Other files are renamed to their temporary
        // name.
        File file = new File(fileName);
        String curName = file.getName();
        if (!file.exists()) {
            ResourceManager resManager = ResourceManager.getInstance();
            String defaultTxt = resManager.getString("file_notexist", "file_notexist");
            UcToast.showText(defaultTxt, ToastDuration.Short);
            return;
        }
        if (FileUtils.isStreamableVideo(curName)) {
            startHttpService(file.getParent(), "");
            playLocalVideo(curName, curName);
            return;
        }
        String newName = ProgressTracker.toTempName(curName);
        this.fileHelper.moveFile(file, newName);
    }

    private Bundle pendingBundle = null;

    private ClipBoardClient clipboardClient = null;

    private boolean initialized = false;

    boolean restarting = false;


    // Returns the configured download directory with a trailing slash, creating it if needed.
    private static String resolveDownloadDir() {
        // Example: with root /mnt/sdcard and download_path Movies the result is
        // /mnt/sdcard/Movies/. An absolute path keeps its own root, and an empty setting gives the
        // default folder under the root.
        String s1 = SystemInfo.getInstance().getString("download_path");
        String s2 = PlatformInfoManager.getInstance().readString(25, "/mnt/sdcard");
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
        // When i1 differs from BookmarkManager.getCount() and getItemField(i1) is 0, the item is
        // removed through 878 at its index in its parent. 878 then checks that parent in turn, so
        // emptied folders are removed upwards.
        BookmarkManager.getInstance();
        if (i1 != BookmarkManager.getCount() && BookmarkManager.getItemField(i1) == 0) {
            BookmarkItem ap1 = BookmarkManager.getItemById(i1);
            int b1 = BookmarkManager.findIndex(ap1.folderId, ap1.bookmarkKey);
            Message2 j1 = Message2.obtain().put(65, Integer.valueOf(ap1.bookmarkKey)).put(53, Integer.valueOf(b1));
            processCommand(878, j1, null);
            j1.recycle();
        }
    }


    private void refreshItemsForUrl(String s1) {
        // Removes every entry with the url through 878, reusing one message for all of them, then
        // sends fragment event 2.
        BookmarkManager.getInstance();
        ArrayList<BookmarkItem> list = BookmarkManager.findItemsByUrl(s1);
        if (list != null && list.size() > 0) {
            Message2 j1 = Message2.obtain();
            int size = list.size();
            for (int i1 = 0; i1 < size; i1++) {
                BookmarkItem ap1 = list.get(i1);
                j1.put(65, Integer.valueOf(ap1.bookmarkKey)).put(53,
                        Integer.valueOf(BookmarkManager.findIndex(ap1.folderId, ap1.bookmarkKey)));
                processCommand(878, j1, null);
            }
            j1.recycle();
            commandDispatcher.onFragmentEvent(2);
        }
    }


    static void addHistoryRecord(String s1, String s2, String s3, int i1, int i2) {
        // Watch history is saved only when the current tab is not private.
        if (!TabManager.getInstance().getBool(9)) {
            WatchHistoryStore.getInstance().saveEntry(s1, s2, s3, i1, i2);
        }
    }


    private void installApk(String s1) {
        // A missing package file shows the file-lost toast; otherwise the system installer opens
        // it.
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
        // When the number of tasks in state 1002 reaches downloadtask_maxnum, the first task is
        // removed: with a limit of 50 and 50 such tasks, one goes.
        int b1 = SystemInfo.getInstance().getInt("downloadtask_maxnum");
        if (VideoDownloadManager.getInstance().getTaskCount(1002) >= b1) {
            VideoDownloadManager.getInstance().removeFirstTask();
        }
    }


    private static TaskBundle createDownloadTask(String s1, String s2, int i1) {
        // Task fields: 19 url, 17 name from the url, 18 download folder, 24 type, 20 referrer, 22
        // no cookie. Type 2 also carries the current tab's title (32) and 29 set to 0.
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
        // A task already named by this url shows the repeat toast; otherwise a type 2 download
        // starts.
        String s1 = (String) j1.get(37);
        if (VideoDownloadManager.getInstance().hasTaskNamed(s1)) {
            UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString("video_download_task_repeat", "video task existed"), ToastDuration.Short);
        } else {
            startDownload(j1, 2);
        }
    }


    private static void downloadVideoFromPage(Message2 j1) {
        // As downloadVideo, but with the current page as the referrer and without the save
        // animation.
        String s1 = (String) j1.get(37);
        if (VideoDownloadManager.getInstance().hasTaskNamed(s1)) {
            UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString("video_download_task_repeat", "video task existed"), ToastDuration.Short);
        } else {
            TaskBundle g1 = createDownloadTask(s1, TabManager.getInstance().getString(1), 2);
            VideoDownloadManager.getInstance().startDownloadService();
            VideoDownloadManager.getInstance().addTask(g1);
        }
    }


    private void downloadFile(Message2 j1) {
        startDownload(j1, 1);
    }


    private void startDownload(Message2 j1, int i1) {
        // Keys 62 and 63 give the press point for the save animation. The referrer (key 39)
        // defaults to the url, and the download service starts before the task is added.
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
        VideoDownloadManager.getInstance().startDownloadService();
        VideoDownloadManager.getInstance().addTask(g1);
    }


    private void startHttpService(String s1, String s2) {
        // The port comes from httpservice_port and docroot is the folder to serve; the decode key
        // is added only when it is not empty.
        int b1 = SystemInfo.getInstance().getInt("httpservice_port");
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
        // The url joins the loopback base with the port and the name: port 8080 and a.mp4 end in
        // :8080/a.mp4. m3u8 files show a warning first. The player opens with origin 1 under key
        // 113 and the second argument as title.
        String s3 = "http://127.0.0.1:$port$/"
                .replace("$port$", String.valueOf(SystemInfo.getInstance().getInt("httpservice_port")));
        if (s1.endsWith(".m3u8")) {
            UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString("video_play_alert", "video_play_alert"), ToastDuration.Long);
        }
        String s4 = Uri.parse(s3 + s1).toString();
        Message2 j1 = Message2.obtain().put(322, s4).put(39, s4).put(60, s2).put(113, Integer.valueOf(1));
        openMediaPlayer(j1);
        j1.recycle();
    }


    private static void onLackFreeSpace() {
        // Shows the lack-of-space toast, then pauses all downloads.
        UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString("video_download_lack_freespace", "lack free space"), ToastDuration.Short);
        VideoDownloadManager.getInstance().pauseAll();
    }


    private static void registerStorageDirs(boolean z1) {
        // Copies the url and title of each normal window that has both to the closed list; with z1
        // set, the current window is skipped.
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
        // Play Store urls open the store app through their market url; without the app, the
        // store's web url loads in the page. Other failures are ignored. Statistic 1477 is
        // recorded and true returned for any such url; other urls return false.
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
        // An inner-function url sets reply key 470 and returns true; a null reply returns false.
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
        // Handles extension-scheme urls after removing any cloud prefix. A request model built
        // from the url triggers actions by flag, and true is returned whenever a model exists.
        // Urls with another scheme, and urls that yield no model, return false.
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
                    z2.getTaskType();
                    z2.isFlag8();
                    // Flag 10 sends command 314, flag 80 goes back with source 4, flag 400 sends
                    // the startup statistics, and flag 200 leaves full screen.
                    if (z2.isFlag10()) {
                        processCommand(314, null, null);
                    }
                    z2.isDuplicate();
                    z2.isFlag40();
                    if (z2.isFlag80()) {
                        Message2 j3 = Message2.obtain().put(410, Integer.valueOf(4));
                        processCommand(306, j3, null);
                        j3.recycle();
                    }
                    z2.isFlag100();
                    if (z2.isFlag400()) {
                        if (ActionService.prepareAction(1)) {
                            ActionService.requestAsync(1, 20);
                        }
                        reportStat(0, false);
                    }
                    if (z2.isFlag200()) {
                        processCommand(774, null, null);
                    }
                    if (z2.isFlag800()) {
                        // Flag 800 starts another app's guide activity; failures are ignored.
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
                    if (z2.isFlag1000()) {
                        String s3 = z2.getSavePath();
                        if (!TextUtils.isEmpty(s3)) {
                            // Flag 1000 requests a session with the save path's bytes and handles
                            // the login result.
                            handleLoginResult(AccountManager.getInstance().requestSession(3, s3.getBytes()));
                        }
                    }
                    if (z2.isFlag4000()) {
                        if (PlatformInfoManager.getInstance().isEnabled(20)) {
                            UcToast.showTextWithIcon(4, ResourceManager.getInstance().getString("network_is_available", "networkavailable"), ToastDuration.Short);
                        } else {
                            UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString("network_is_invailable", "networkinvailable"), ToastDuration.Short);
                        }
                    }
                    z2.isFlag8000();
                    if (z2.isFlag10000()) {
                        // Flag 10000 queues a download. The task url is getMimeType's value, and
                        // the name comes from the last segment of the referer or else from that
                        // url. Field 20 is the user agent or the url. Nothing is queued without
                        // storage.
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
                    if (z2.isSimpleUrlTask()) {
                        // A simple url task loads the model's url through command 298.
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
        // Example: dir/sub/file.apk gives file.apk; an empty name, . and .. give null.
        String s1 = new File(name).getName();
        if (TextUtils.isEmpty(s1) || ".".equals(s1) || "..".equals(s1)) {
            return null;
        }
        return s1;
    }


    private void handleLoginResult(RecordTable v1) {
        // Field 138 equal to 2 notifies all stores. Otherwise code 139 (default 39) decides. 40 is
        // success: a toast and message 943, then message 541 when field 149 is set and store 5's
        // root has a stored value, else silent mode off, auto sync on and message 923. 41 to 44
        // send message 944 with the code; other codes do nothing.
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
                            if (TabStore.getInstance(5).getStoredValue(DBBridge.getRootId(5)) > 0) {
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
        // The UI tries back first (568), and the gesture counters update when it takes it.
        // Otherwise, if the current window's linked window (value 27) is valid, the current one is
        // left for it. A link of -2 on a page that is not a home page sends the app to the
        // background. In any other case it returns false.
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
        // UI command 573; the gesture counters update when the UI takes it.
        boolean processCommand = commandDispatcher.processCommand(573, j1, j2);
        if (processCommand) {
            recordBackForwardGesture(j1);
        }
        return processCommand;
    }


    private static void recordBackForwardGesture(Message2 j1) {
        // Source under key 410: 1 and 2 count button or key uses. 3 counts a gesture, resets the
        // button count and the unused days, and raises the foundation coefficient. Example: three
        // button backs followed by a gesture leave the button count at 0 and the gesture count one
        // higher.
        switch ((Integer) Message2.getOrDefault(j1, 410, 0)) {
            case 1:
            case 2: {
                int b1 = SystemInfo.getInstance().getInt("singergesture_backforward_with_btnorkey_count");
                SystemInfo.getInstance().setInt("singergesture_backforward_with_btnorkey_count", b1 + 1);
                break;
            }
            case 3: {
                int b1 = SystemInfo.getInstance().getInt("singergesture_backforward_with_gesture_count");
                SystemInfo.getInstance().setInt("singergesture_backforward_with_gesture_count", b1 + 1);
                SystemInfo.getInstance().setInt("singergesture_backforward_with_btnorkey_count", 0);
                int b2 = SystemInfo.getInstance().getInt("singergesture_trigger_foundation_cofficient");
                SystemInfo.getInstance().setInt("singergesture_trigger_foundation_cofficient", b2 + 1);
                SystemInfo.getInstance().setInt("singergesture_unused_interval_days", 0);
                break;
            }
        }
    }


    private boolean handleTutorialShown() {
        // The tutorial counter rises, the button count resets and the coefficient rises only when
        // the UI shows the tutorial.
        boolean processCommand = commandDispatcher.processCommand(976, null, null);
        if (processCommand) {
            int b1 = SystemInfo.getInstance().getInt("singergesture_tutorial_shown_count");
            SystemInfo.getInstance().setInt("singergesture_tutorial_shown_count", b1 + 1);
            SystemInfo.getInstance().setInt("singergesture_backforward_with_btnorkey_count", 0);
            int b2 = SystemInfo.getInstance().getInt("singergesture_trigger_foundation_cofficient");
            SystemInfo.getInstance().setInt("singergesture_trigger_foundation_cofficient", b2 + 1);
        }
        return processCommand;
    }


    private static void showSingleFingerTips() {
        // The unused-days counter restarts at 0 along with the tip.
        UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString("single_finger_tips", "Swipe to go back and forward brings a better browsing experience."), ToastDuration.Short);
        SystemInfo.getInstance().setInt("singergesture_unused_interval_days", 0);
    }


    private static String getNavigationUrl(Message2 j1, String s1) {
        // The engine index comes from key 374 (default 0), with -1 as the middle argument.
        int intValue = (Integer) Message2.getOrDefault(j1, 374, 0);
        return SearchEngineManager.getInstance().buildSearchUrl(intValue, -1, s1);
    }


    private void forwardToWebView(Message2 j1) {
        webController.processCommand(1288, j1, null);
        syncAllSettings();
    }


    // The members below are called by the command and message switches above under these names.

    /** Search engines changed (SearchEngineManager observer): the find and search state is reset. */
    @Override
    public final void refresh() {
        refreshState();
    }

    // The result goes through the handler, which holds it until the controller is ready (keys
    // 339-341: request code, result code, intent). The handler recycles its copy.
    private void handleActivityResult(Message2 msg) {
        handler.sendMessage(handler.obtainMessage(0, Message2.copy(msg)));
    }

    static void dispatchActivityResult(BrowserController owner, Integer requestCode, Integer resultCode, Intent data) {
        // The codes are unboxed, so neither may be null.
        owner.handleActivityResult(requestCode.intValue(), resultCode.intValue(), data);
    }

    // The page settings go to the web core again, for a window whose mode changed.
    static void refreshSettings(BrowserController owner) {
        owner.syncAllSettings();
    }

    // Key events come under 70 and go to the UI like handleKey does; other input is not handled.
    private boolean handleKeyEvent(Message2 msg, Message2 result) {
        Object event = Message2.getOrDefault(msg, 70, null);
        return event instanceof KeyEvent && commandDispatcher.onKeyDown((KeyEvent) event);
    }

    // Opens the url in another app; nothing happens when no app takes it.
    private static void openExternal(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }

    // Loads the url in the current window, the same UI command 558 as a typed address.
    private void navigateTo(String url) {
        Message2 msg = Message2.obtain().put(37, url);
        commandDispatcher.processCommand(558, msg, null);
        msg.recycle();
    }

    private void dismissPopups() {
        hideMenu();
        hideContextMenu();
    }

    private void refreshStatus() {
        refreshState();
    }

    // 220 is the save-image event, as StatEventController reports it for "web_save_image".
    private static void recordSaveImageStat() {
        StatsReporter.getInstance().recordEvent(220);
    }

    /**
     * Before the tab model closes windows (command 708), the pages they held go to the closed-tab
     * list, so they can be reopened. With keepCurrent the current window stays open and is left
     * out.
     */
    private static void closeCurrentWindow(boolean keepCurrent) {
        // Blank titles are made from the url; other titles are trimmed.
        TabManager tabManager = TabManager.getInstance();
        boolean privateMode = tabManager.getBool(9);
        int count = tabManager.getInt(privateMode ? 18 : 17);
        int current = tabManager.getInt(11);
        for (int i = 0; i < count; i++) {
            int id = tabManager.getInt(privateMode ? 20 : 19, i);
            if (keepCurrent && id == current) {
                continue;
            }
            String url = tabManager.getString(1, id);
            if (!tabManager.getBool(8, id) && !tabManager.getBool(9, id) && !StringUtils.isSpecialPage(url)) {
                String title = tabManager.getString(2, id);
                ClosedTabStore.getInstance().addClosedTab(url,
                        TextUtils.isEmpty(title) ? StringUtils.titleFromUrl(url) : title.trim());
            }
        }
    }

    // The main menu is the UI's popup 21: command 1307 shows it and 1306 dismisses it.
    private void showMenu() {
        commandDispatcher.processCommand(1307, null, null);
    }

    private void hideMenu() {
        commandDispatcher.processCommand(1306, null, null);
    }

    // Windows of the current mode: setting 17 counts the normal ones, 18 the private ones.
    private static int getWindowCount() {
        TabManager tabManager = TabManager.getInstance();
        return tabManager.getInt(tabManager.getBool(9) ? 18 : 17);
    }

    /**
     * Like getWindowCount, but for the given mode instead of the current one.
     */
    private static int getTabCount(boolean privateMode) {
        return TabManager.getInstance().getInt(privateMode ? 18 : 17);
    }

    // Reload and stop go to the page of the current window (web core commands 319 and 324).
    private boolean reload(Message2 msg) {
        return webController.processCommand(319, msg, null);
    }

    private boolean stopLoading(Message2 msg) {
        return webController.processCommand(324, msg, null);
    }

    // The UI's command 563 switches the current window to the home page.
    private void showHome() {
        commandDispatcher.processCommand(563, null, null);
    }

    private void onSearchText(Message2 msg) {
        // Search text goes to the UI as 407, the id that message 155 also uses.
        commandDispatcher.processCommand(407, msg, null);
    }

    private void showSettings() {
        commandDispatcher.processCommand(771, null, null);
    }

    private void setFullScreen(boolean fullScreen) {
        FullScreenHelper.setFullScreen(activity, fullScreen);
    }

    // A folder picked for downloads becomes the download path through command 984.
    private void onPathSelected(String path) {
        Message2 msg = Message2.obtain().put(276, path);
        processCommand(984, msg, null);
        msg.recycle();
    }

    // Font size, like the other page settings, goes to the web core under its command id.
    private void applyFontSize(int size) {
        Message2 request = Message2.obtain().put(244, Integer.valueOf(size));
        this.webController.processCommand(998, request, null);
        request.recycle();
    }

    // The page opens in a new window that stays in the background (key 296).
    private void openInBackground(String url) {
        Message2 msg = Message2.obtain().put(108, false).put(37, url).put(296, true);
        openNewWindow(msg, null);
        msg.recycle();
    }

    // Key 201 names the dialog: the UI shows it with 829 and hides it with 825.
    private void showPanel(Message2 msg, boolean show) {
        commandDispatcher.processCommand(show ? 829 : 825, msg, null);
    }

    // A new task needs the download service bound before it is added.
    private static void prepareDownload() {
        VideoDownloadManager.getInstance().startDownloadService();
    }

    private boolean findNext(Message2 msg, Message2 result) {
        return commandDispatcher.processCommand(938, msg, result);
    }

    // A history or bookmark entry opens in the current window.
    private void openEntry(Source entry) {
        if (entry != null && !TextUtils.isEmpty(entry.getUrl())) {
            navigateTo(entry.getUrl());
        }
    }

    private void showTools() {
        commandDispatcher.processCommand(969, null, null);
    }

    // 978 hides the guide that 976 (handleTutorialShown) showed.
    private void exitReadMode() {
        commandDispatcher.processCommand(978, null, null);
    }

    // Saving the page is the web core's job.
    private void savePage(Message2 msg) {
        webController.processCommand(980, msg, null);
    }

    private static void startDownloadTask(TaskBundle task) {
        // Null tasks are ignored.
        if (task != null) {
            VideoDownloadManager.getInstance().addTaskAndSchedule(task);
        }
    }

    private void openMyVideos() {
        commandDispatcher.processCommand(1554, null, null);
    }

    private void openVideoHistory() {
        commandDispatcher.processCommand(1556, null, null);
    }

    // The player reads the url from key 322, as for command 1069.
    private void playVideo(Message2 msg) {
        msg.put(322, msg.get(37));
        openMediaPlayer(msg);
    }

    // The file manager starts at the folder next time (as message 585) and the folder is opened.
    private void openFolder(String path) {
        // A null path does nothing.
        if (path != null) {
            SystemInfo.getInstance().setString("filemgr_startroot", path);
            SystemInfo.getInstance().save();
            openLocalFile(path);
        }
    }

    // Key 77 of the message reports whether the video page under key 37 is a favourite.
    private static void updateFavoriteState(Message2 msg) {
        msg.put(77, Boolean.valueOf(isVideoFavorited((String) Message2.getOrDefault(msg, 37, ""))));
    }

    private void setPlayMode(int mode) {
        Message2 msg = Message2.obtain().put(485, Integer.valueOf(mode));
        commandDispatcher.processCommand(1618, msg, null);
        msg.recycle();
    }

    // A new bookmark in the root folder of store 5 (action 2 of handleBookmarkAction, with its
    // toast); an empty title is made from the url.
    private void addBookmark(String title, String url) {
        // An empty url adds nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Message2 msg = Message2.obtain();
        msg.put(212, -1);
        msg.put(60, TextUtils.isEmpty(title) ? StringUtils.titleFromUrl(url) : title);
        msg.put(37, url);
        msg.put(81, 5);
        handleBookmarkAction(2, msg);
        msg.recycle();
    }
}
