/*
 * Acts as the central controller of the main activity of a tabbed web browser. It turns touch and
 * key input into calls on the current window's state machine, and it turns numbered commands,
 * numbered events and native action results into work on tabs, the web core, downloads, the video
 * player and settings. processCommand is the command entry: many commands go straight to the
 * command router set by setCommandRouter, the rest are handled here, and then plugins get a turn.
 * handleMessage handles an event, then always passes it to plugins, the current page and the stats
 * reporter, while onNativeMessage reacts when an ActionService action finishes and then sends that
 * action a completion request. The calls must come in order: setCommandRouter before command 197,
 * which builds the core helpers and window 0, then event 136, which creates the remote, player and
 * download managers, and finally command 203, which tears everything down and sets the destroyed
 * flag that makes later calls do nothing.
 */
package com.ucweb.tv.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebIconDatabase;

import com.ucweb.activity.ForegroudService;
import com.ucweb.app.AppContext;
import com.ucweb.app.RuntimeInfoStore;
import com.ucweb.breakpad.CrashHandlerJNIHelper;
import com.ucweb.bridge.AndroidBootBridge;
import com.ucweb.bridge.ControllerBridge;
import com.ucweb.bridge.MessageListener;
import com.ucweb.controller.ActionListener;
import com.ucweb.controller.InputHandler;
import com.ucweb.controller.JsMessenger;
import com.ucweb.controller.LifecycleCallback;
import com.ucweb.controller.LifecycleHelper;
import com.ucweb.controller.RecordTable;
import com.ucweb.controller.UploadChooser;
import com.ucweb.controller.ViewEvent;
import com.ucweb.controller.state.FallbackHandler;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.Message2;
import com.ucweb.core.NativeLibLoader;
import com.ucweb.crashcollector.CrashLogUploader;
import com.ucweb.mediaplayer.VitamioPlayerHelper;
import com.ucweb.model.BrowsingHistory;
import com.ucweb.model.HistoryModel;
import com.ucweb.model.Refreshable;
import com.ucweb.model.DownloadTaskInfo;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.SearchEngineManager;
import com.ucweb.model.SearchHistory;
import com.ucweb.model.TabCursor;
import com.ucweb.model.TabDataManager;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.model.source.HistorySource;
import com.ucweb.plugin.PluginHost;
import com.ucweb.plugin.PluginManager;
import com.ucweb.service.ActionService;
import com.ucweb.service.FaviconLoader;
import com.ucweb.service.FileEntry;
import com.ucweb.service.RemoteHttpService;
import com.ucweb.service.SilentDownloadCache;
import com.ucweb.service.TaskBundle;
import com.ucweb.service.UserBehaviorStats;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.activity.MainActivity;
import com.ucweb.tv.app.DurationTracker;
import com.ucweb.tv.app.UcMobile;
import com.ucweb.tv.broadcastreceiver.SystemBroadcastReceiver;
import com.ucweb.tv.collection.CollectionManager;
import com.ucweb.tv.collectionplugin.CollectionPlugin;
import com.ucweb.tv.controller.handler.DefaultKeyHandler;
import com.ucweb.tv.controller.handler.MainState;
import com.ucweb.tv.controller.handler.NavigationKeyHandler;
import com.ucweb.tv.controller.base.CommandRouter;
import com.ucweb.tv.mediaplayer.MediaPlayerActivity;
import com.ucweb.tv.mediaplayer.binder.aidl.AIDLCommandDispatcher;
import com.ucweb.tv.multiwin.ControllerCache;
import com.ucweb.tv.remote.MouseNavigator;
import com.ucweb.tv.remote.RemoteController;
import com.ucweb.tv.service.SourceFilter;
import com.ucweb.tv.service.VideoSourceRequest;
import com.ucweb.tv.source.SerializableBytes;
import com.ucweb.tv.source.SourceChangeManager;
import com.ucweb.tv.source.VideoRecordStore;
import com.ucweb.tv.model.Poster;
import com.ucweb.tv.model.Stream;
import com.ucweb.tv.ui.focus.FocusManager;
import com.ucweb.tv.ui.theme.DefaultTheme;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.ClockTicker;
import com.ucweb.tv.ui.view.NetworkMonitor;
import com.ucweb.tv.ui.view.ToastDuration;
import com.ucweb.tv.ui.view.ToastHelper;
import com.ucweb.tv.util.FileUtils;
import com.ucweb.tv.util.GuideCounters;
import com.ucweb.tv.util.StoragePaths;
import com.ucweb.tv.videosearch.SearchItem;
import com.ucweb.tv.videosearch.SearchResult;
import com.ucweb.ui.BaseTipView;
import com.ucweb.ui.base.AssetDrawableCache;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.util.BitmapUtil;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.FileNameUtils;
import com.ucweb.util.ProgressTracker;
import com.ucweb.util.RequestModelBuilder;
import com.ucweb.util.SchemeUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.web.CoreDispatcher;
import com.ucweb.web.callback.Lifecycle;
import com.ucweb.web.factory.RendererFactory;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays four roles at once: input handler for the activity, listener for native and action
 * messages, lifecycle callback and plugin host. Each role ends in dispatchEvent, processCommand or
 * handleMessage below, so the state those methods share lives in the fields of this one object.
 */
@SuppressLint("HandlerLeak")
public final class TvController extends InputHandler implements
        MessageListener, ActionListener, LifecycleCallback, PluginHost {

    /**
     * One shared static instance that fills the parent in both directions; every user gets the
     * same object, so changing its width or height changes it for all of them.
     */
    public final static ViewGroup.LayoutParams FULL_SCREEN_PARAMS =
            new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Created in command 197; commands 200 and 201 call its resume and pause, so it must exist
     * before the first resume arrives.
     */
    private LifecycleHelper lifecycleHelper;
    /**
     * Created in command 197. Event 136 restores it from savedState, tab events 174, 178, 185 and
     * 189 ask it to update, and command 840 marks it as exiting just before the activity finishes.
     */
    private NavigationHelper navigationHelper;
    /**
     * Web core dispatcher, created in command 197 after the router has run its command 452. The
     * settings commands 110, 991, 1001 and 406 and the full setup in command 1027 all reach the
     * core through it, so those commands need 197 to have run.
     */
    private CoreDispatcher webController;
    private InputMethodManager inputMethodManager;
    /**
     * Built in command 197 with the page of window 0, the current page at that moment;
     * handleIntent passes every non-null intent to it.
     */
    private LoadState intentHandler;
    /**
     * Created and started at the end of command 197. createEventSink returns it, so the sink is
     * null before that command, and a successful action 0 result marks it ready.
     */
    private InitializationManager initializationManager;
    /**
     * Created only in event 136. Commands 774 and 782 test it for null, but command 859, the
     * upgrade branch of action 3 and download event 520 with key 184 set to 8 use it directly, so
     * they need event 136 first.
     */
    private CachePaths downloadManager;

    /**
     * Start state from the previous run, read in command 197 from the runtime value main_state: 1
     * and 2 are kept and anything else becomes 0. Commands 200, 201 and 203 write 1, 2 and 3, so a
     * run that ended through command 203 is read back as 0. Command 1049 records a kept state once
     * and then resets it to 0.
     */
    private int mainState = 0;

    /**
     * Bound to this controller. Command 197 asks it to build the native event dispatcher only
     * after nativeRegisterSo has succeeded, because a failed registration throws and stops the
     * rest of startup.
     */
    private final ControllerBridge controllerBridge = new ControllerBridge(this);

    /**
     * Bundle passed under key 76 with command 197 and kept until event 136 passes it to
     * navigationHelper.restore; it stays null on a fresh start.
     */
    private Bundle savedState = null;

    /**
     * Receives the commands this class does not handle itself, plus touch and key events through
     * handleTouch, handleKey and handleKeyPreIme. It must be set by setCommandRouter before
     * command 197, and command 203 sets it to null as its last step.
     */
    BaseTipView commandRouter = null;
    /**
     * Target for results of request code 4 in handleActivityResult. On command 203, if it is set
     * and has not been captured, it gets a cancelled result with a null intent and is then
     * dropped.
     */
    UploadChooser resultDispatcher = null;

    /**
     * Created in command 197. It opens downloaded files with a MIME type taken from the file name,
     * for commands 855, 985 and 1620 and for download event 520.
     */
    private ProgressTracker fileOpener = null;
    /**
     * Registered in command 197, then unregistered and cleared in command 203.
     */
    private SystemBroadcastReceiver broadcastReceiver = null;

    /**
     * Created in event 136. Commands 165 and 1027 ask whether it has peers and command 203 shuts
     * it down, each after a null check, so those commands also work before event 136.
     */
    RemoteController remoteManager = null;
    /**
     * Created in event 136. Commands 860 and 865 call it without a null check, so they need that
     * event first; download event 520 checks for null.
     */
    private DownloadStatusPresenter playerController = null;

    /**
     * Starts true so that the first resume, command 200, runs its full branch. Commands 200 and
     * 201 flip it only on a real change, which makes a repeated resume or pause do nothing.
     * handleVideoResult launches the local player from a fetched source only while this is false.
     */
    private boolean inBackground = true;
    boolean ready = false;
    long hintDelay = 150L;

    /**
     * True from the moment handleVideoResultBundle launches the player until the next resume
     * (command 200) or the next call of that method. While it is true, pointer events 6, 17, 19
     * and 20 push delayedCommand back by 3 seconds, the upgrade check of action 3 is skipped, and
     * event 185 does not switch to the remote layout.
     */
    private boolean playingVideo = false;
    /**
     * Set by the first pause and never cleared in this class, so every resume after the first
     * pause checks the remote layout again through refreshRemoteState.
     */
    private boolean resumeRefresh = false;
    /**
     * True at start and on every resume. handleVideoResultBundle clears it just before starting
     * the player, so the pause that the player causes skips router command 172.
     */
    private boolean shouldRefresh = true;
    /**
     * When false, dispatchEvent swallows every touch and key event by returning true without
     * passing it on.
     */
    private boolean inputEnabled = true;
    /**
     * Set as the last step of command 203. After that, processCommand and handleMessage return
     * true at once and do nothing.
     */
    private boolean destroyed = false;

    /**
     * Window stack created in command 197 and given to multiWindow when that cache is built.
     */
    private FallbackHandler windowStack = null;

    /**
     * State machine of the window on screen. setCurrentPage replaces it only with a non-null page,
     * commands 88 and 106 switch it, and events, touches and keys go to its current state.
     */
    StateMachine currentPage = null;

    /**
     * Cache of per-window state machines keyed by window index, created in command 197 with window
     * 0 already added.
     */
    private ControllerCache multiWindow = null;
    /**
     * Index of the window on screen. Command 106 sets it to the chosen index and command 88 to the
     * newly added one; command 107 does not change it.
     */
    private int currentWindowIndex = 0;
    /**
     * Next index for a new window, and it is only ever incremented. Command 197 adds window 0 and
     * moves this to 1, then each command 88 adds window 1, 2 and so on, so the indices of closed
     * windows are never reused.
     */
    private int nextWindowIndex = 0;

    /**
     * Tracks the one-time guides (remote guide, press-menu toast, slide guide) and whether each is
     * still due; event 136 initialises it.
     */
    private GuideCounters guideFlags = new GuideCounters();

    /**
     * Set from key 77 of command 181. While it is false, queueOrSaveDownload only keeps copies of
     * its requests in pendingTasks.
     */
    boolean downloadReady = false;

    /**
     * Foreground time per key. Command 200 starts the activity's key and 201 stops it, command 182
     * starts or stops any named key, and command 203 reads the totals for its statistics.
     */
    private DurationTracker foregroundTimer = new DurationTracker();

    /**
     * Built around this controller and registered with TabManager in command 197.
     */
    private final Refreshable tabListener = new SettingsChangeListener(this);

    /**
     * True between a back key press and its release as seen by dispatchEvent. A release that
     * arrives while it is false is dropped unless the current state is the default key handler.
     */
    private boolean backPressed = false;

    /**
     * Receives copies of event 132 parameters as message 0. Command 203 removes all of its pending
     * messages and sets it to null.
     */
    Handler uiHandler = new UiHandler(this);
    /**
     * Event 136 posts both runnables on the main handler. Each is cancelled before it is scheduled
     * again, so a second event 136 does not leave two copies queued.
     */
    Runnable collectionUpdater = new CollectionUpdateTask(this);
    Runnable recommendUpdater = new RecommendUpdateTask(this);
    /**
     * Copies of command 1616 requests that arrived before downloadReady was set.
     */
    ArrayList<Message2> pendingTasks = new ArrayList<>();

    /**
     * Created on first use by getOverlayManager, which binds it to the current page and router of
     * that moment.
     */
    private JsMessenger overlayManager = null;
    /**
     * hintHider is posted at once by resume, and by pointer events 17, 19 and 20 while a video
     * plays. delayedCommand is posted 3 seconds after the player starts, and those events push it
     * back.
     */
    private Runnable hintHider = new HintHideTask(this);
    private Runnable delayedCommand = new DelayedCommandTask(this);

    private final MainActivity activity;
    /**
     * Sees every command before it is handled (onSecondaryCommand) and every event after it is
     * handled (onCommand).
     */
    StatsReporter statsReporter;

    /** Handles the result of an activity started for a result by this controller. */
    void handleActivityResult(int requestCode, int resultCode, Intent data) {
        DisplayHelper.applyAdjustedMetrics();
        // Request code 4 belongs to the upload chooser. Request code 7 is the media player that
        // handleVideoResultBundle starts. Other codes are ignored.
        switch (requestCode) {
        case 4:
            if (resultDispatcher != null) {
                resultDispatcher.onActivityResult(resultCode, data);
            }
            break;
        case 7:
            // 0 and -1 are Activity.RESULT_CANCELED and RESULT_OK, so only the player's own result
            // codes get through. Such results must carry an intent, because data is read from
            // directly.
            if (resultCode != 0 && -1 != resultCode) {
                Stream stream = (Stream) data.getSerializableExtra("video_play_item");
                Bundle statistics = data.getBundleExtra("video_play_statistics");
                // A value of -1 means the extra is absent, so the stored hint settings change only
                // when the player sent them. These are the same keys handleVideoResultBundle sends
                // to the player, so the player's updated count and next date come back here.
                int hintCount = data.getIntExtra("video_sys_info_show_like_hint_count", -1);
                int hintNextDate = data.getIntExtra("video_sys_info_show_like_hint_next_date", -1);
                if (hintCount != -1) {
                    SystemInfo.getInstance().setInt("video_show_like_hint_count", hintCount);
                }
                if (hintNextDate != -1) {
                    SystemInfo.getInstance().setInt("video_show_like_hint_next_date", hintNextDate);
                }
                if (data.hasExtra("video_watched_error_items")) {
                    data.getParcelableArrayListExtra("video_watched_error_items");
                }
                // Only these three result codes save the watched stream to the record store. With
                // 1108 the player may also return a shop or search url, which is passed to the
                // current page as event 1091.
                if (1108 == resultCode || 877 == resultCode || 875 == resultCode) {
                    saveVideoRecord(stream);
                    Message2 result = Message2.obtain().put(339, Integer.valueOf(requestCode))
                            .put(340, Integer.valueOf(resultCode)).put(341, data);
                    if (1108 == resultCode) {
                        String shopUrl = data.getStringExtra("media_palyer_shop_or_search_url");
                        if (shopUrl != null) {
                            Message2 msg = Message2.obtain().put(37, shopUrl);
                            currentPage.handleMessage(1091, msg, null);
                            msg.recycle();
                        }
                    }
                    result.recycle();
                }
                // Any result other than cancel or OK turns the player state back on at the router
                // and reports the player's statistics, as command 447 does.
                notifyPlayerState(true);
                StatsReporter.reportBundle(statistics);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Asks the service for collection data: action 38 with request code 270, sent only when
     * prepareAction accepts it. The reply arrives in onNativeMessage action 38, which stamps the
     * update time whether or not the request succeeded; the failure toast there is tied to
     * attribute value 269, not 270.
     */
    static void requestCollectionUpdate() {
        if (ActionService.prepareAction(38)) {
            ActionService.requestAsync(38, 270);
        }
    }

    /**
     * Asks for recommendation data: action 36 with request code 260. Attribute 297 is fixed to the
     * client name, and attribute 298 carries the server time saved by the last successful reply.
     * On the first run that time is empty, so attribute 298 is left unset.
     */
    static void requestRecommendUpdate() {
        if (ActionService.prepareAction(36)) {
            ActionService.setStringAttribute(36, 297, "TVBrowser");
            String serverTime = SystemInfo.getInstance().getString("recommend_page_last_update_server_time");
            if (!TextUtils.isEmpty(serverTime)) {
                ActionService.setStringAttribute(36, 298, serverTime);
            }
            ActionService.requestAsync(36, 260);
        }
    }

    /**
     * Only stores the activity, builds the stats reporter and registers with the AIDL command
     * dispatcher. Everything else waits for command 197.
     */
    public TvController(MainActivity activity) {
        this.activity = activity;
        this.statsReporter = new StatsReporter();
        AIDLCommandDispatcher.createInstance(this.activity, this);
    }

    /**
     * A null page is ignored, so a failed window lookup in command 88 or 106 keeps the old page,
     * while the index fields still change.
     */
    private void setCurrentPage(StateMachine page) {
        if (page != null) {
            currentPage = page;
        }
    }

    final Activity getActivity() {
        return activity;
    }

    /**
     * Writes -1 to platform setting 29; called by command 198 and by event 136.
     */
    private static void applyDefaultSetting() {
        PlatformInfoManager.getInstance().setInt(29, -1);
    }

    /**
     * Must run before command 197, which sends router command 452, and before any touch event,
     * which sends router command 1541.
     */
    public final void setCommandRouter(BaseTipView controller) {
        commandRouter = controller;
    }

    /**
     * Routes raw input by type. A touch also goes to router command 1541 under key 70 before the
     * current state sees it; keys and pre-IME keys go only to the current state. Input is
     * swallowed (true) when inputEnabled is false or the type is unknown, and a null current state
     * leaves it unconsumed (false). currentPage must be set, which command 197 does.
     */
    @Override
    public final boolean dispatchEvent(ViewEvent eventType, int eventId, Object eventArg) {
        boolean consumed = false;
        switch (eventType) {
        case Touch:
            if (inputEnabled) {
                MotionEvent motionEvent = (MotionEvent) eventArg;
                Message2 msg = Message2.obtain().put(70, motionEvent);
                commandRouter.processCommand(1541, msg, null);
                msg.recycle();

                State state = currentPage.getCurrentState();
                if (state != null) {
                    consumed = state.onTouchEvent(currentPage, motionEvent);
                }
                break;
            }
            consumed = true;
            break;

        case Key:
            if (inputEnabled) {
                KeyEvent keyEvent = (KeyEvent) eventArg;
                State state = currentPage.getCurrentState();
                if (state != null) {
                    // Back key tracking: a press sets backPressed, a release is passed on only if
                    // that press was seen here or the state is the default key handler, and only
                    // ACTION_UP clears the flag. Example: a press followed by a release reaches
                    // the state twice and leaves the flag false.
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            backPressed = true;
                        } else {
                            // Ignore a back release whose press was not seen here.
                            if (!backPressed && state != DefaultKeyHandler.getInstance()) {
                                consumed = true;
                                break;
                            }

                            // ACTION_MULTIPLE also takes this branch, but it leaves the flag set.
                            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                                backPressed = false;
                            }
                        }
                    }

                    // Both the press and the release of every key reach the state's onKeyDown;
                    // only pre-IME events reach onKeyUp.
                    consumed = state.onKeyDown(currentPage, keyEvent);
                }
                break;
            }
            consumed = true;
            break;

        case KeyPreIme:
            if (inputEnabled) {
                KeyEvent keyEvent = (KeyEvent) eventArg;
                State state = currentPage.getCurrentState();
                if (state != null) {
                    consumed = state.onKeyUp(currentPage, keyEvent);
                }
                break;
            }
            consumed = true;
            break;

        default:
            consumed = true;
            break;
        }
        return consumed;
    }

    /**
     * Wraps the bundle under key 76 and sends it to the router as command 211. processCommand 211
     * unwraps a bundle from the same key and calls this method.
     */
    public final void forwardBundle(Bundle param) {
        Message2 message = Message2.obtain().put(76, param);
        commandRouter.processCommand(211, message, null);
        message.recycle();
    }

    /**
     * Reacts to native notifications. 10016 stores the crash log server address and tells the web
     * core (1451), 10017 with task 18 sends router command 37, and 10020 carries download setting
     * bits. 10022 to 10024 report a finished ActionService action: action names the action, taskId
     * names the request whose result attributes are read, and 10022 is the only event the cases
     * treat as success. Other events are ignored.
     */
    @Override
    public final void onNativeMessage(int event, int taskId, int action) {
        switch (event) {
        case 10016: {
            CrashLogUploader.saveUploadServerUrl(SystemInfo.getInstance().getString("CrashLogServerAddress"));
            webController.processCommand(1451, null, null);
            break;
        }
        case 10017:
            // 10017 returns from inside this switch, so it never reaches the completion request
            // that 10022 to 10024 send.
            switch (taskId) {
            case 18: {
                commandRouter.processCommand(37, null, null);
                return;
            }
            default:
                return;
            }
        case 10020: {
            String msg = "onSettingChanged type = " + Integer.toString(action);
            // Bit 1 stops every download and bit 8 starts them all. With both bits set, as in 9,
            // the stop runs first and then the start.
            if ((action & 1) > 0) {
                VideoDownloadManager.getInstance().stopAll();
            }
            if ((action & 8) > 0) {
                VideoDownloadManager.getInstance().startAll();
            }
            break;
        }
        case 10022:
        case 10023:
        case 10024: {
            String msg = "" + ActionService.getIntAttribute(action, 6, -1, taskId);
            switch (action) {
            // Action 0 succeeded: initialization is marked ready, and the server's values are
            // copied into settings only when well formed. Attributes 17 and 11 must be integers
            // and 14 and 13 non-blank strings. The settings are then saved and the startup
            // notification goes out with flag 2000.
            case 0:
                if (event == 10022) {
                    initializationManager.markReady();
                    final SystemInfo systemInfo = SystemInfo.getInstance();
                    FileNameUtils.isBlank(ActionService.getStringAttribute(0, 9, null, taskId));
                    String value = ActionService.getStringAttribute(0, 17, null, taskId);
                    if (FileNameUtils.isInteger(value)) {
                        systemInfo.setInt("cd_interval", Integer.valueOf(value).intValue());
                    }
                    value = ActionService.getStringAttribute(0, 14, null, taskId);
                    if (!FileNameUtils.isBlank(value)) {
                        systemInfo.setString("us_server", value);
                    }
                    value = ActionService.getStringAttribute(0, 13, null, taskId);
                    if (!FileNameUtils.isBlank(value)) {
                        systemInfo.setString("UpgradeServerUrl", value);
                    }
                    value = ActionService.getStringAttribute(0, 11, null, taskId);
                    if (FileNameUtils.isInteger(value)) {
                        systemInfo.setInt("UpgradeMobileCycle", Integer.valueOf(value).intValue());
                    }
                    systemInfo.save();
                    notifyStartup(2000);
                }
                break;
            // Action 3 succeeded. Attribute 42 picks the branch: 0 runs the upgrade offer below, 2
            // may download the player library, and other values do nothing.
            case 3:
                if (event == 10022) {
                    int verify = ActionService.getIntAttribute(3, 42, 0, taskId);
                    if (verify == 0) {
                        boolean hasNewCD;
                        // A synchronous action 3 request 15 with attribute 89 set to 0. hasNewCD
                        // is true only when the reply's field 30 is 1, and false when the action
                        // cannot be prepared or no record comes back.
                        if (ActionService.prepareAction(3)) {
                            ActionService.setIntAttribute(3, 89, 0);
                            RecordTable record = ActionService.requestSync(3, 15);
                            hasNewCD = record != null && ((Integer) record.getInt2(30)).intValue() == 1;
                        } else {
                            hasNewCD = false;
                        }
                        // Attribute 31, with default 2: value 1 means an upgrade is offered; any
                        // other value shows the latest-version toast unless hasNewCD is set.
                        switch (ActionService.getIntAttribute(3, 31, 2, taskId)) {
                        case 1: {
                            String version = ActionService.getStringAttribute(3, 40, "", taskId);
                            String url = ActionService.getStringAttribute(3, 41, "", taskId);
                            int payload = ActionService.getIntAttribute(3, 33, 0, taskId);
                            // Payload 1 only reads attribute 35 and offers nothing. Other payloads
                            // build the offer from version (268), url (269), bundle (37), payload
                            // (284) and mode (101), and mode is true when hasNewCD is false.
                            switch (payload) {
                            case 1: {
                                ActionService.getStringAttribute(3, 35, null, taskId);
                                break;
                            }
                            default: {
                                String bundle = ActionService.getStringAttribute(3, 34, null, taskId);
                                Message2 params = Message2.obtain();
                                params.put(268, version);
                                params.put(269, url);
                                params.put(37, bundle);
                                params.put(284, Integer.valueOf(payload));
                                params.put(101, Boolean.valueOf(!hasNewCD));
                                String upgradeVersion = (String) Message2.get(params, 268, "");
                                String bundleUrl = (String) Message2.get(params, 37, "");
                                boolean mode = (Boolean) Message2.get(params, 101, Boolean.valueOf(true));
                                String upgradeUrl = (String) Message2.get(params, 269, "");
                                downloadManager.setUpgradeInfo(upgradeVersion, bundleUrl, mode, upgradeUrl);
                                // With an existing upgrade task, category 1003 offers the file
                                // already on disk (key 219, key 26 false). Otherwise, when mode is
                                // true, a type 1 task in category 1001 only shows the downloading
                                // toast and any other task is re-enabled and offered with key 26
                                // true; with mode false nothing happens. Without a task, mode true
                                // offers a fresh download and mode false starts a plain upgrade
                                // check unless a video is playing. Event 762 has no case in
                                // handleMessage, so it goes to plugins and the current page.
                                TaskBundle existingTask = downloadManager.findDownloadTask();
                                if (existingTask != null) {
                                    int category = existingTask.getCategory();
                                    int payloadType = existingTask.getInt(24, 0);
                                    if (category == 1003) {
                                        String fileName = existingTask.getName();
                                        // A task with no directory (string 18) is looked for under
                                        // /mnt/sdcard.
                                        String destDir = existingTask.getString(18, "/mnt/sdcard");
                                        File file = new File(destDir, fileName);
                                        params.put(219, new FileEntry(file));
                                        params.put(26, Boolean.valueOf(false));
                                        handleMessage(762, params, null);
                                    } else if (mode) {
                                        if (payloadType == 1 && category == 1001) {
                                            ToastHelper.show(3, ResourceManager.getInstance()
                                                    .getString("upgrade_package_downloading", ""),
                                                    ToastDuration.Short);
                                        } else {
                                            VideoDownloadManager.getInstance()
                                                    .setTaskEnabled(existingTask.getTaskId(), true);
                                            params.put(26, Boolean.valueOf(true));
                                            handleMessage(762, params, null);
                                        }
                                    }
                                } else if (mode) {
                                    params.put(26, Boolean.valueOf(true));
                                    handleMessage(762, params, null);
                                } else if (!playingVideo) {
                                    downloadManager.checkUpgrade();
                                }
                                params.recycle();
                                break;
                            }
                            }
                            break;
                        }
                        default:
                            if (!hasNewCD) {
                                ToastHelper.show(3, ResourceManager.getInstance().getString("lastest_version", "noupdate"),
                                        ToastDuration.Short);
                            }
                            break;
                        }
                        // This break leaves the switch on action, so the verify 2 check below is
                        // skipped while the completion request after the switch still runs.
                        break;
                    }
                    // Verify 2 with attribute 31 other than 2 queues a download of the player
                    // library from the url in attribute 34 into the Vitamio library path. It is
                    // task type 6 with no cookie, and it is queued only if the download list has
                    // room.
                    if (verify == 2 && ActionService.getIntAttribute(3, 31, 2, taskId) != 2) {
                        String url = ActionService.getStringAttribute(3, 34, null, taskId);
                        TaskBundle task = new TaskBundle();
                        task.putString(19, url);
                        task.putString(17, VitamioPlayerHelper.getVitamioSoName());
                        task.putString(18, VitamioPlayerHelper.getVitamioSoBasePath());
                        task.putInt(24, 6);
                        task.putString(20, url);
                        task.putString(22, null);
                        if (canAddDownloadTask()) {
                            VideoDownloadManager.getInstance().addTask(task);
                        }
                    }
                }
                break;
            // Action 5 succeeded: favicon listeners are notified.
            case 5:
                if (event == 10022) {
                    FaviconLoader.getInstance().notifyListeners();
                }
                break;
            // Video source reply; handleVideoResult covers the success and failure paths.
            case 31:
                handleVideoResult(event == 10022, taskId);
                break;
            // Reply to commands 1585 to 1587. Two values (attributes 219 and 220) go to the AIDL
            // side as command 1591 under keys 448 and 449.
            case 33:
                if (event == 10022) {
                    int first = ActionService.getIntAttribute(33, 219, 0, taskId);
                    int second = ActionService.getIntAttribute(33, 220, 0, taskId);
                    Message2 params = Message2.obtain().put(448, Integer.valueOf(first))
                            .put(449, Integer.valueOf(second));
                    AIDLCommandDispatcher.getInstance().processCommand(1591, params, null);
                    params.recycle();
                }
                break;
            // Episode data asked for by command 1582. It goes to the AIDL side as command 1589
            // only when both total and current are positive; a failure does nothing here.
            case 34: {
                boolean success = event == 10022;
                String message = "onRecivedVideoAutoPlayData:" + success;
                if (success) {
                    int total = ActionService.getIntAttribute(34, 223, 0, taskId);
                    int type = ActionService.getIntAttribute(34, 224, 0, taskId);
                    int current = ActionService.getIntAttribute(34, 225, 0, taskId);
                    String pages = ActionService.getStringAttribute(34, 226, "", taskId);
                    String requestUrl = ActionService.getStringAttribute(34, 227, "", taskId);
                    String detail = "onRecivedVideoAutoPlayData taskid:" + taskId + "total:" + total + " type:"
                            + type + " current:" + current + " requestUrl:" + requestUrl + "\n pages" + pages;
                    if (total > 0 && current > 0) {
                        Message2 params = Message2.obtain().put(37, requestUrl).put(78, Integer.valueOf(total))
                                .put(48, pages).put(81, Integer.valueOf(type)).put(324, Integer.valueOf(current));
                        AIDLCommandDispatcher.getInstance().processCommand(1589, params, null);
                        params.recycle();
                    }
                }
                break;
            }
            // Other sources were found when attribute 230 is 1: the video url and category go to
            // SourceChangeManager, and command 154 follows. Otherwise command 1598 goes to the
            // router. For category 1 there is also an error toast, then command 156, and the
            // request's page url is passed to the page as event 1091.
            case 35: {
                boolean success = event == 10022;
                boolean sourceFound = false;
                if (success) {
                    if (ActionService.getIntAttribute(35, 230, 0, taskId) == 1) {
                        ActionService.getStringAttribute(35, 231, "", taskId);
                        String videoUrl = ActionService.getStringAttribute(35, 233, "", taskId);
                        ActionService.getIntAttribute(35, 232, 0, taskId);
                        String category = ActionService.getStringAttribute(35, 235, "", taskId);
                        SourceChangeManager.getInstance().onSourcesReceived(videoUrl, category);
                        processCommand(154, null, null);
                        sourceFound = true;
                    }
                }
                if (!sourceFound) {
                    processCommand(1598, null, null);
                    if (SourceChangeManager.getInstance().getCategory() == 1) {
                        ToastHelper.show(2, ResourceManager.getInstance()
                                .getString("get_video_play_url_error", "obtain video play url error"),
                                ToastDuration.Short);
                        processCommand(156, null, null);
                        String pageUrl = VideoSourceRequest.getInstance().getPageUrl();
                        if (!TextUtils.isEmpty(pageUrl)) {
                            Message2 params = Message2.obtain().put(37, pageUrl);
                            currentPage.handleMessage(1091, params, null);
                            params.recycle();
                        }
                    }
                }
                break;
            }
            // Recommendation reply. On success, router command 58 runs unless attribute 237 is 2;
            // the server time is stored for the next request, and the local time for the schedule
            // in event 136. On failure, router command 57 runs and neither time changes.
            case 36: {
                if (event == 10022) {
                    if (2 != ActionService.getIntAttribute(36, 237, 3, taskId)) {
                        commandRouter.processCommand(58, null, null);
                    }
                    String serverTime = ActionService.getStringAttribute(36, 238, "", taskId);
                    if (!TextUtils.isEmpty(serverTime)) {
                        SystemInfo.getInstance().setString("recommend_page_last_update_server_time", serverTime);
                    }
                    SystemInfo.getInstance().setString("recommend_page_last_update_time",
                            String.valueOf(System.currentTimeMillis()));
                    break;
                }
                commandRouter.processCommand(57, null, null);
                break;
            }
            // Search reply. Attribute 244 is compared with 264 and 266, the request codes that
            // commands 97 and 99 pass to requestAsync.
            case 37:
                if (event == 10022) {
                    switch (ActionService.getIntAttribute(37, 244, 0, taskId)) {
                    case 264: {
                        processCommand(91, null, null);
                        break;
                    }
                    case 266: {
                        // Tries the attribute 241 list first and sends it as command 89. When that
                        // list yields nothing, the attribute 242 list goes out as command 90, and
                        // it may be null. An empty keyword sends nothing.
                        String keyword = ActionService.getStringAttribute(37, 243, "", taskId);
                        if (!TextUtils.isEmpty(keyword)) {
                            List<SearchItem> items = loadSearchResults(taskId);
                            if (items != null) {
                                Message2 params = Message2.obtain();
                                params.put(15, items);
                                params.put(13, keyword);
                                processCommand(89, params, null);
                                params.recycle();
                                break;
                            }
                            List<SearchResult> results = loadSearchResultsSimple(taskId);
                            Message2 params = Message2.obtain();
                            params.put(15, results);
                            params.put(13, keyword);
                            processCommand(90, params, null);
                            params.recycle();
                        }
                        break;
                    }
                    default:
                        break;
                    }
                }
                break;
            // The collection time is stamped on success and failure alike, so after a failed
            // refresh event 136 still waits a day. The failure toast shows only when attribute 246
            // is 269, the request code processUrlSource uses when adding to the collection;
            // requestCollectionUpdate uses 270.
            case 38: {
                SystemInfo.getInstance().setString("mycollection_last_updated_time",
                        String.valueOf(System.currentTimeMillis()));
                if (event == 10022) {
                    CollectionManager.getInstance().refresh();
                    ToastHelper.show(1, ResourceManager.getInstance().getString("add_collection_success", ""),
                            ToastDuration.Short);
                    break;
                }
                if (ActionService.getIntAttribute(38, 246, 0, taskId) == 269) {
                    ToastHelper.show(2, ResourceManager.getInstance().getString("add_collection_fail", ""),
                            ToastDuration.Short);
                }
                break;
            }
            default:
                break;
            }

            // Complete the requested task.
            if (ActionService.prepareAction(action)) {
                // Each case above ends in break, so every action result, success or not, is
                // completed here with synchronous request 5 and the task id in attribute 5,
                // provided the action can be prepared.
                ActionService.setIntAttribute(action, 5, taskId);
                ActionService.requestSync(action, 5);
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * Records are separated by three newlines and fields by ###. A record needs at least three
     * fields and keeps the first and the third. Example: a###b###c followed by a record d###e
     * gives one item (a, c). Returns null, never an empty list, when the attribute is empty or no
     * record parses.
     */
    private static List<SearchItem> loadSearchResults(int taskId) {
        List<SearchItem> items = null;
        String results = ActionService.getStringAttribute(37, 241, "", taskId);
        if (!TextUtils.isEmpty(results)) {
            List<SearchItem> parsed = new ArrayList<>();
            String[] itemArray = results.split("\n\n\n");
            if (itemArray != null) {
                for (String str : itemArray) {
                    String[] subItem = str.split("###");
                    if (subItem != null && subItem.length >= 3) {
                        parsed.add(new SearchItem(subItem[0], subItem[2]));
                    }
                }
                if (parsed.size() > 0) {
                    items = parsed;
                }
            }
        }
        return items;
    }

    /**
     * Same format as loadSearchResults, but read from attribute 242 and keeping all three fields;
     * it also returns null when nothing parses.
     */
    private static List<SearchResult> loadSearchResultsSimple(int taskId) {
        List<SearchResult> items = null;
        String results = ActionService.getStringAttribute(37, 242, "", taskId);
        if (results != null && !results.equals("")) {
            List<SearchResult> parsed = new ArrayList<>();
            String[] itemArray = results.split("\n\n\n");
            if (itemArray != null) {
                for (String str : itemArray) {
                    String[] subItem = str.split("###");
                    if (subItem != null && subItem.length >= 3) {
                        parsed.add(new SearchResult(subItem[0], subItem[1], subItem[2]));
                    }
                }
                if (parsed.size() > 0) {
                    items = parsed;
                }
            }
        }
        return items;
    }

    /**
     * The three input callbacks pass events to the router unchanged: touches to onTouch, keys to
     * onKeyDown and pre-IME keys to onKeyUp.
     */
    @Override
    public final boolean handleTouch(MotionEvent event) {
        return commandRouter.onTouch(event);
    }

    @Override
    public final boolean handleKey(KeyEvent event) {
        return commandRouter.onKeyDown(event);
    }

    @Override
    public final boolean handleKeyPreIme(KeyEvent event) {
        return commandRouter.onKeyUp(event);
    }

    /**
     * Returns the initialization manager, so the sink is null until command 197 has run.
     */
    @Override
    public final State createEventSink() {
        return initializationManager;
    }

    /**
     * History changed: the UI reloads the browse history page (fragment 1).
     */
    @Override
    public final void onDataChanged() {
        commandRouter.onFragmentEvent(1);
    }

    /**
     * Runs in steps: a pre-step adds rounded run times to command 203's parameters, the stats
     * reporter sees the command, the main switch handles it, and then plugins get it too. Cases
     * that return directly skip plugin dispatch: the router list, 147, 302 to 319, 1027, 1039,
     * 1079 and some paths of 1581 and 1582. After command 203 every call returns true and does
     * nothing.
     */
    @Override
    public final boolean processCommand(int command, Message2 inParams, Message2 outParams) {
        boolean consumed;
        if (destroyed) {
            String message = "Controller is destoryed while processCommand -> " + command;
            consumed = true;
        } else {
            switch (command) {
            case 203: {
                // Minutes come from integer division, so 119,999 ms is 1 minute. Above 180 app
                // minutes or 120 activity minutes the value becomes a label: 200 minutes gives
                // 180plus and 45 gives 45. The results go into keys 27 and 28 of inParams, which
                // must not be null here.
                long appMinutes = foregroundTimer.getTotalDuration() / 60000L;
                long activityMinutes = foregroundTimer
                        .getDuration(DurationTracker.keyOf(this.activity)) / 60000L;
                String message = "appForegroundRunTime:" + foregroundTimer.getTotalDuration()
                        + "activityForegroundRunTime:"
                        + foregroundTimer.getDuration(DurationTracker.keyOf(this.activity));
                String appTime = appMinutes > 180L ? "180plus" : String.valueOf(appMinutes);
                String activityTime = activityMinutes > 120L ? "120plus" : String.valueOf(activityMinutes);
                inParams.put(27, appTime).put(28, activityTime);
                break;
            }
            default:
                break;
            }
            // The stats reporter sees the command with the run-time labels already added.
            statsReporter.onSecondaryCommand(command, inParams);
            boolean handled;
            switch (command) {
            case 11: {
                // Text that is neither an http url nor starts with ext: is treated as a search.
                // Command 177 runs and key 37 is replaced in place by a search url for engine 0,
                // so the caller reads the rewritten url. Otherwise command 178 runs. Neither
                // command has a case here, so both reach only plugins.
                String url = (String) Message2.get(inParams, 37, "");
                if (!StringUtils.isHttpUrl(url) && !url.startsWith("ext:")) {
                    processCommand(177, null, null);
                    inParams.put(37, SearchEngineManager.getInstance().buildSearchUrl(0, 0, url));
                    handled = true;
                    break;
                }
                processCommand(178, null, null);
                handled = true;
                break;
            }
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 19:
            case 20:
            case 21:
            case 22:
            case 31:
            case 32:
            case 34:
            case 41:
            case 42:
            case 43:
            case 46:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 62:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 78:
            case 79:
            case 84:
            case 87:
            case 89:
            case 90:
            case 91:
            case 92:
            case 96:
            case 98:
            case 100:
            case 101:
            case 102:
            case 112:
            case 113:
            case 125:
            case 126:
            case 127:
            case 128:
            case 129:
            case 130:
            case 131:
            case 132:
            case 134:
            case 135:
            case 138:
            case 139:
            case 140:
            case 146:
            case 148:
            case 158:
            case 161:
            case 162:
            case 763:
            case 825:
            case 829:
            case 1403:
            case 1404:
            case 1405:
            case 1406:
            case 1407:
            case 1597:
            case 1598:
                // Every command in this list goes to the router unchanged and returns the router's
                // result, without plugin dispatch.
                return commandRouter.processCommand(command, inParams, outParams);
            case 39:
                // Back (39) and forward (40) use router commands 568 and 573, the same codes that
                // commands 306 and 310 use. Only these two show a toast, and only when the router
                // reports success.
                if (commandRouter.processCommand(568, inParams, outParams)) {
                    ToastHelper.show(3, ResourceManager.getInstance().getString("backward", "backward"),
                            ToastDuration.Short);
                }
                handled = true;
                break;
            case 40:
                if (commandRouter.processCommand(573, inParams, outParams)) {
                    ToastHelper.show(3, ResourceManager.getInstance().getString("forward", "forward"),
                            ToastDuration.Short);
                }
                handled = true;
                break;
            case 61:
                refreshRemoteState();
                handled = true;
                break;
            case 71: {
                // Window commands take the window index in key 10; the router receives it under
                // key 104 as command 73 or 74.
                int index = (Integer) inParams.get(10);
                Message2 msg = Message2.obtain().put(104, Integer.valueOf(index));
                commandRouter.processCommand(73, msg, outParams);
                msg.recycle();
                handled = true;
                break;
            }
            case 72: {
                int index = (Integer) inParams.get(10);
                Message2 msg = Message2.obtain().put(104, Integer.valueOf(index));
                commandRouter.processCommand(74, msg, outParams);
                msg.recycle();
                handled = true;
                break;
            }
            case 83: {
                // Key 11 of outParams tells whether the index in key 10 is the window on screen.
                outParams.put(11, Boolean.valueOf(((Integer) inParams.get(10)).intValue() == currentWindowIndex));
                handled = true;
                break;
            }
            case 85: {
                // Returns the window count in key 12 and, in key 16, the cache's previous id for
                // that index.
                int index = (Integer) inParams.get(10);
                outParams.put(12, Integer.valueOf(multiWindow.getCount()));
                outParams.put(16, Integer.valueOf(multiWindow.getPreviousId(index)));
                handled = true;
                break;
            }
            case 86: {
                outParams.put(354, multiWindow.getControllerIds());
                outParams.put(10, Integer.valueOf(currentWindowIndex));
                handled = true;
                break;
            }
            case 88:
                // Opens a new window under nextWindowIndex and makes it current; nextWindowIndex
                // shows the numbering.
                setCurrentPage(multiWindow.addController(nextWindowIndex));
                currentWindowIndex = nextWindowIndex;
                nextWindowIndex++;
                handled = true;
                break;
            case 97:
                if (ActionService.prepareAction(37)) {
                    ActionService.requestAsync(37, 264);
                }
                handled = true;
                break;
            case 99:
                // Sends a search only for a non-empty keyword (key 13) and a positive result limit
                // setting. Otherwise nothing is sent and no reply arrives.
                if (inParams != null) {
                    String keyword = (String) inParams.get(13);
                    if (!TextUtils.isEmpty(keyword)) {
                        int maxCount = SystemInfo.getInstance().getInt("videosearch_search_results_max_count");
                        if (maxCount > 0 && ActionService.prepareAction(37)) {
                            ActionService.setIntAttribute(37, 302, maxCount);
                            ActionService.setStringAttribute(37, 301, keyword);
                            ActionService.requestAsync(37, 266);
                        }
                    }
                }
                handled = true;
                break;
            case 104: {
                // Sends the current tab's url and title to the router as command 104. A blank
                // title is replaced by the url's host, or stays blank if the url is malformed, and
                // an empty url sends nothing.
                String url = TabManager.getInstance().getString(1);
                String title = TabManager.getInstance().getString(2);
                if (url != null && url.length() > 0) {
                    if (FileNameUtils.isBlank(title)) {
                        try {
                            title = new URL(url).getHost();
                        } catch (MalformedURLException e) {
                        }
                    }
                    Message2 msg = Message2.obtain();
                    msg.put(37, url);
                    msg.put(60, title);
                    commandRouter.processCommand(command, msg, null);
                    msg.recycle();
                }
                handled = true;
                break;
            }
            case 106: {
                int index = (Integer) inParams.get(10);
                // Switches to the window in key 10. A window missing from the cache leaves the
                // page unchanged but still moves the index.
                setCurrentPage(multiWindow.getController(index));
                currentWindowIndex = index;
                handled = true;
                break;
            }
            case 107: {
                int index = (Integer) inParams.get(10);
                multiWindow.removeController(index);
                // The window's tab (the same id) is closed too; focus goes to the window shown next.
                Message2 close = Message2.obtain().put(104, Integer.valueOf(index)).put(105,
                        index == currentWindowIndex ? Message2.get(inParams, 16, currentWindowIndex) : currentWindowIndex);
                TabManager.getInstance().processCommand(701, close, null);
                close.recycle();
                handled = true;
                break;
            }
            case 110: {
                // Toggles the setting named in key 100. value holds the old state, so a form_save
                // that was on (true) is now off and the core is told Not Save.
                String key = (String) inParams.get(100);
                boolean value = SystemInfo.getInstance().getBool(key);
                SystemInfo.getInstance().setBool(key, !value);
                if (key.equals("form_save")) {
                    // As command 1027 gives it at the start, so that open pages take it too.
                    Message2 formParams = Message2.obtain().put(244, value ? "Not Save" : "Auto Save");
                    webController.processCommand(1000, formParams, null);
                    formParams.recycle();
                }
                handled = true;
                break;
            }
            case 111: {
                // Stores the download root path as given; event 662 checks that it is writable and
                // has free blocks before using it.
                String newPath = (String) inParams.get(244);
                SystemInfo.getInstance().setString("download_root_path", newPath);
                handled = true;
                break;
            }
            case 117:
                ToastHelper.show(2, ResourceManager.getInstance().getString("nosdcard", "no sdcard"),
                        ToastDuration.Short);
                handled = true;
                break;
            // Commands 118 and 119 tell the caller, through keys 19 and 20, whether there is
            // anything to clear, and show a toast when there is not; command 120 clears the
            // history.
            case 118: {
                if (VideoDownloadManager.getInstance().getTaskCount(1005) > 0) {
                    outParams.put(19, Boolean.valueOf(true));
                    handled = true;
                    break;
                }
                outParams.put(19, Boolean.valueOf(false));
                ToastHelper.show(4, ResourceManager.getInstance().getString("no_need_clear_downloaded_list",
                        "No downloaded files"), ToastDuration.Short);
                handled = true;
                break;
            }
            case 119: {
                if (HistoryModel.getInstance().getCount() > 0) {
                    outParams.put(20, Boolean.valueOf(true));
                    handled = true;
                    break;
                }
                outParams.put(20, Boolean.valueOf(false));
                ToastHelper.show(4, ResourceManager.getInstance().getString("no_need_clear_history",
                        "No browse history"), ToastDuration.Short);
                handled = true;
                break;
            }
            case 120:
                HistoryModel.getInstance().clear();
                handled = true;
                break;
            case 121:
            case 122: {
                commandRouter.processCommand(command, inParams, null);
                handled = true;
                break;
            }
            // Command 141 removes one stream (key 354) from the record store, 142 clears the
            // store, and 147 returns whether any records remain, without plugin dispatch.
            case 141: {
                Stream stream = (Stream) inParams.get(354);
                VideoRecordStore.getInstance().remove(stream);
                handled = true;
                break;
            }
            case 142:
                VideoRecordStore.getInstance().clearAll();
                handled = true;
                break;
            case 147:
                return VideoRecordStore.getInstance().getRecords().size() > 0;
            // The router handles the remote guide and it is marked shown. Command 163 offers it
            // again only while no phone mouse has ever connected (event 6 sets that flag) and the
            // guide counter still allows it.
            case 159: {
                commandRouter.processCommand(command, inParams, outParams);
                guideFlags.markShown(GuideCounters.REMOTE_GUIDE);
                handled = true;
                break;
            }
            // The web gesture guide follows the same pattern, kept as a plain setting that command
            // 164 reads.
            case 160: {
                commandRouter.processCommand(command, inParams, outParams);
                SystemInfo.getInstance().setBool("web_gesture_guide", true);
                handled = true;
                break;
            }
            case 163: {
                outParams.put(244,
                        Boolean.valueOf(!SystemInfo.getInstance().getBool("status_mobile_mouse_has_connected")
                        && guideFlags.shouldShow(GuideCounters.REMOTE_GUIDE)));
                handled = true;
                break;
            }
            case 164: {
                outParams.put(244, Boolean.valueOf(!SystemInfo.getInstance().getBool("web_gesture_guide")));
                handled = true;
                break;
            }
            // True only when the remote controller exists and has peers, so it is false before
            // event 136.
            case 165: {
                outParams.put(244, Boolean.valueOf(remoteManager != null && remoteManager.hasPeers()));
                handled = true;
                break;
            }
            // Acts only while the press-menu toast is still due. With key 77 true it is deferred
            // 10 seconds through ShowMoreMenuTask; otherwise it is shown now, and
            // showPressMenuHint shows it only in the navigation state.
            case 167:
                if (guideFlags.shouldShow(GuideCounters.PRESS_MENU_TOAST)) {
                    if ((Boolean) Message2.get(inParams, 77, Boolean.valueOf(false))) {
                        MainHandler.postDelayed(new ShowMoreMenuTask(this), 10000L);
                        handled = true;
                        break;
                    }
                    showPressMenuHint();
                }
                handled = true;
                break;
            // DownloadReadyTask is posted 5 seconds after the flag is set from key 77.
            case 181:
                downloadReady = (Boolean) Message2.get(inParams, 77, Boolean.valueOf(false));
                MainHandler.postDelayed(new DownloadReadyTask(this), 5000L);
                handled = true;
                break;
            // Starts (key 77 true) or stops the timer named in key 244; an empty name does
            // nothing.
            case 182: {
                String key = (String) Message2.get(inParams, 244, "");
                if (!TextUtils.isEmpty(key)) {
                    if ((Boolean) Message2.get(inParams, 77, Boolean.valueOf(false))) {
                        foregroundTimer.start(key);
                        handled = true;
                        break;
                    }
                    foregroundTimer.stop(key);
                }
                handled = true;
                break;
            }
            // Startup, where order matters. The native library must be registered before the
            // bridge builds its event dispatcher. The component registry and window 0 must exist
            // before the helpers that take the current page. The router's command 452 runs before
            // the web core and the initialization manager are built.
            case 197: {
                savedState = (Bundle) Message2.get(inParams, 76, null);
                final Activity activity = this.activity;

                LifecycleDispatcher.pruneDone();
                GlobalContext.init(activity);
                MainHandler.init();
                NativeLibLoader.loadLibraries(0);

                // A failed registration throws and aborts startup before any window exists.
                if (!AndroidBootBridge.nativeRegisterSo(MainHandler.getHandler(), activity.getAssets(), 2)) {
                    throw new RuntimeException("Fail to register so");
                }
                controllerBridge.nativeConstructEventDispatcher();

                ComponentRegistry.createInstance(new ComponentInitializer(this));

                // Example: a previous run that last paused (2) and was killed keeps 2, and command
                // 1049 later records 137. A run that ended with command 203 wrote 3 and starts at
                // 0. A new install or an upgrade always starts at 0.
                if (!VersionTracker.getInstance().isNewOrUpgraded()) {
                    switch (RuntimeInfoStore.getRuntimeInt("main_state")) {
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
                String.valueOf(mainState);

                // Window 0 is added at once and nextWindowIndex moves to 1.
                windowStack = new CommandRouter();
                multiWindow = new ControllerCache(this, windowStack);
                setCurrentPage(multiWindow.addController(0));
                nextWindowIndex++;
                DisplayHelper.applyAdjustedMetrics();

                lifecycleHelper = new LifecycleHelper(this);
                broadcastReceiver = new SystemBroadcastReceiver(this, this);
                broadcastReceiver.registerReceivers();
                fileOpener = new ProgressTracker(this.activity);
                navigationHelper = new NavigationHelper(this);
                ToastHelper.setAppContext(this.activity);
                // Bound to the page of window 0, which is the current page at this point.
                intentHandler = new LoadState(this, currentPage);

                inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
                TabManager.getInstance().addListener(tabListener);

                // Favicons are stored in the app's private icons directory.
                WebIconDatabase.getInstance().open(this.activity.getDir("icons", 0).getPath());

                AssetDrawableCache.updateDensity();
                activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
                PluginManager.createInstance(this);
                // The router gets command 452 with the same parameters, including the saved bundle
                // in key 76.
                commandRouter.processCommand(452, inParams, null);
                webController = new CoreDispatcher(this);
                initializationManager = new InitializationManager(activity, this);
                initializationManager.start();
                // Platform flag 57 decides whether the foreground service runs; command 203 stops
                // it under the same flag.
                if (PlatformInfoManager.getInstance().isEnabled(57)) {
                    this.activity.startService(new Intent(this.activity, ForegroudService.class));
                }
                handled = true;
                break;
            }
            // Command 198 applies the default platform setting again and sends router command 453.
            case 198: {
                applyDefaultSetting();
                commandRouter.processCommand(453, null, null);
                handled = true;
                break;
            }
            // Command 199 dispatches pause to lifecycle listeners, preloads the app context and
            // sends router command 454.
            case 199: {
                LifecycleDispatcher.dispatchPause();
                AppContext.getInstance();
                AppContext.preload();
                commandRouter.processCommand(454, null, null);
                handled = true;
                break;
            }
            // Resume runs only when coming from the background. It restarts the activity timer,
            // records state 1, clears the crash handler's background flag, resumes the helpers and
            // tells the router (171) and the core (200). It then replaces the pending delayed
            // command with an immediate hintHider and ends the video state, so returning from the
            // player counts as leaving it.
            case 200:
                if (inBackground) {
                    foregroundTimer.start(DurationTracker.keyOf(this.activity));
                    inBackground = false;
                    RuntimeInfoStore.putRuntimeInt("main_state", 1);
                    CrashHandlerJNIHelper.clearBackgroundFlag();
                    DisplayHelper.applyAdjustedMetrics();
                    lifecycleHelper.resume();
                    shouldRefresh = true;
                    commandRouter.processCommand(171, null, null);
                    webController.processCommand(200, null, null);
                    MainHandler.cancel(delayedCommand);
                    MainHandler.post(hintHider);
                    playingVideo = false;
                    // Runs only after a pause has happened, so the first resume skips the layout
                    // check.
                    if (resumeRefresh) {
                        refreshRemoteState();
                    }
                }
                handled = true;
                break;
            // Pause mirrors resume. It stops the timer, records state 2, sets the crash flag,
            // pauses the helpers, and tells the router (172, only when shouldRefresh) and the core
            // (201). It then saves the settings and falls back to the standard layout.
            case 201:
                if (!inBackground) {
                    foregroundTimer.stop(DurationTracker.keyOf(this.activity));
                    inBackground = true;
                    RuntimeInfoStore.putRuntimeInt("main_state", 2);
                    CrashHandlerJNIHelper.setBackgroundFlag();
                    lifecycleHelper.pause();
                    DisplayHelper.applyAdjustedMetrics();
                    if (shouldRefresh) {
                        commandRouter.processCommand(172, null, null);
                    }
                    webController.processCommand(201, null, null);
                    SystemInfo.getInstance().save();
                    showStandardLayout();
                    resumeRefresh = true;
                }
                handled = true;
                break;
            // Command 202 dispatches destroy to lifecycle listeners, flushes the app context and
            // sends router command 457.
            case 202: {
                LifecycleDispatcher.dispatchDestroy();
                AppContext.getInstance();
                AppContext.flush();
                commandRouter.processCommand(457, null, null);
                handled = true;
                break;
            }
            // Teardown. Statistics, services, the native bridge and the singletons are released
            // while commandRouter is still set, because router command 458 and the overlay
            // manager, which may be created here, use it. destroyed is set and the router dropped
            // only at the end. Plugins still receive command 203 afterwards, because the destroyed
            // check ran at the top of this call.
            case 203: {
                UserBehaviorStats.getInstance();
                UserBehaviorStats.stop();
                Intent intent = new Intent(this.activity, RemoteHttpService.class);
                this.activity.stopService(intent);
                RuntimeInfoStore.putRuntimeInt("main_state", 3);
                TabDataManager.getInstance().saveAll();
                if (PlatformInfoManager.getInstance().isEnabled(57)) {
                    this.activity.stopService(new Intent(this.activity, ForegroudService.class));
                }
                if (remoteManager != null) {
                    remoteManager.shutdown();
                }
                getOverlayManager().release();
                HistoryModel.getInstance().release();
                BrowsingHistory.getInstance().release();
                VideoDownloadManager.getInstance().initService();
                if (commandRouter != null) {
                    commandRouter.processCommand(458, null, null);
                }
                if (uiHandler != null) {
                    uiHandler.removeCallbacksAndMessages(null);
                    uiHandler = null;
                }
                if (resultDispatcher != null && !resultDispatcher.isCaptured()) {
                    resultDispatcher.onActivityResult(Activity.RESULT_CANCELED, null);
                    resultDispatcher = null;
                }
                if (broadcastReceiver != null) {
                    broadcastReceiver.unregisterReceivers();
                    broadcastReceiver = null;
                }
                NetworkMonitor.release();
                ClockTicker.destroyInstance();
                AndroidBootBridge.nativeUnregisterSo();
                AIDLCommandDispatcher.getInstance().release();
                FocusManager.getInstance().clearListeners();
                ToastHelper.reset();
                MainHandler.release();
                GlobalContext.clear();
                LifecycleDispatcher.pruneRemovable();
                destroyed = true;
                commandRouter = null;
                handled = true;
                break;
            }
            // The intent comes in key 341, and handleIntent ignores null.
            case 207:
                handleIntent((Intent) Message2.get(inParams, 341, null));
                handled = true;
                break;
            // A bundle in key 76 is forwarded to the router as command 211; a missing one does
            // nothing.
            case 211: {
                Bundle bundle = (Bundle) Message2.get(inParams, 76, null);
                if (bundle != null) {
                    forwardBundle(bundle);
                }
                handled = true;
                break;
            }
            case 232:
                handleWindowSwitch(inParams, outParams);
                handled = true;
                break;
            case 245: {
                TabManager.getInstance().processCommand(712, inParams, outParams);
                handled = true;
                break;
            }
            // processUrlSource may consume the url or rewrite key 37 first. What is left reaches
            // the router only when key 50 is present or the url is http; anything else is dropped.
            case 298:
                if (inParams != null && !processUrlSource(inParams)) {
                    String url = (String) inParams.get(37);
                    if (inParams.contains(50) || StringUtils.isHttpUrl(url)) {
                        commandRouter.processCommand(298, inParams, outParams);
                    }
                }
                handled = true;
                break;
            // Navigation aliases with no toast: 302, 306, 310, 314 and 319 map to router commands
            // 563, 568, 573, 578 and 583 and return the router's result, without plugin dispatch.
            case 302:
                return commandRouter.processCommand(563, inParams, outParams);
            case 306:
                return commandRouter.processCommand(568, inParams, outParams);
            case 310:
                return commandRouter.processCommand(573, inParams, outParams);
            case 314:
                return commandRouter.processCommand(578, inParams, outParams);
            case 319:
                return commandRouter.processCommand(583, inParams, outParams);
            // Resets the theme provider to the default. The router gets 406 only when key 69 is
            // true, which is its default, while the core gets 406 whenever it exists; event 135
            // sends 69 as false.
            case 406: {
                boolean enabled = (Boolean) Message2.get(inParams, 69, Boolean.valueOf(true));
                ThemeManager.getInstance().setProvider(DefaultTheme.INSTANCE);
                if (enabled) {
                    commandRouter.processCommand(406, null, null);
                }
                if (webController != null) {
                    webController.processCommand(406, inParams, null);
                }
                handled = true;
                break;
            }
            // Commands 418 and 419, which events 868 and 869 send, become router commands 486 and
            // 487.
            case 418: {
                commandRouter.processCommand(486, inParams, outParams);
                handled = true;
                break;
            }
            case 419: {
                commandRouter.processCommand(487, inParams, outParams);
                handled = true;
                break;
            }
            // Same end-of-play steps as request code 7 in handleActivityResult: save the stream
            // (key 445), report statistics (key 334) and turn the player state back on.
            case 447: {
                saveVideoRecord((Stream) inParams.get(445));
                StatsReporter.reportBundle((Bundle) inParams.get(334));
                notifyPlayerState(true);
                handled = true;
                break;
            }
            // Starts the player for the stream in key 445.
            case 448:
                handleVideoResultBundle(inParams);
                handled = true;
                break;
            // Upgrade checks run only after event 136 has created the download manager, even
            // though the call itself is static; 782 passes true and 774 passes false.
            case 774:
                if (this.downloadManager != null) {
                    CachePaths.startUpgradeCheck(false);
                }
                handled = true;
                break;
            case 782:
                if (this.downloadManager != null) {
                    CachePaths.startUpgradeCheck(true);
                }
                handled = true;
                break;
            case 840:
                navigationHelper.setExiting(true);
                this.activity.finish();
                handled = true;
                break;
            // Passes key 311, together with 1005, the value also used to count and index download
            // tasks, to removeTasksByState.
            case 854: {
                boolean remove = (Boolean) inParams.get(311);
                VideoDownloadManager.getInstance().removeTasksByState(remove, 1005);
                handled = true;
                break;
            }
            // 855 opens the file of a download task (key 185); 985 and 1620 open a file entry (key
            // 219).
            case 855:
                openDownloadedFile(inParams, true);
                handled = true;
                break;
            // Needs event 136, because the download manager is created there.
            case 859:
                this.downloadManager.requestDownload(true);
                handled = true;
                break;
            // Task commands read the task id from key 272, which must be present. 860 and 865 also
            // tell the download status presenter, which exists only after event 136.
            case 860: {
                VideoDownloadManager.getInstance().pauseTask(((Integer) inParams.get(272)).intValue());
                playerController.processCommand(145, inParams, outParams);
                handled = true;
                break;
            }
            case 861:
                VideoDownloadManager.getInstance().startTask(((Integer) inParams.get(272)).intValue());
                handled = true;
                break;
            case 864:
                VideoDownloadManager.getInstance().cancelTask(((Integer) inParams.get(272)).intValue());
                handled = true;
                break;
            case 865: {
                int taskId = (Integer) inParams.get(272);
                boolean enabled = (Boolean) inParams.get(311);
                VideoDownloadManager.getInstance().setTaskEnabled(taskId, enabled);
                playerController.processCommand(149, inParams, outParams);
                handled = true;
                break;
            }
            // A keyword in key 84 becomes a search url, with the engine in key 374 (default 0).
            // The url is opened through command 298 and the keyword is added to the search
            // history; without a keyword nothing happens.
            case 867: {
                String keyword = (String) inParams.get(84);
                if (keyword != null) {
                    int engine = (Integer) Message2.get(inParams, 374, Integer.valueOf(0));
                    navigateTo(SearchEngineManager.getInstance().buildSearchUrl(engine, -1, keyword));
                }
                if (keyword != null) {
                    SearchHistory.getInstance();
                    SearchHistory.addEntry(keyword);
                }
                handled = true;
                break;
            }
            case 941:
                HistoryModel.getInstance().removeHistory((HistorySource) inParams.get(250));
                handled = true;
                break;
            // The view (259), selection (260, default 6) and callback (261) go to the router's
            // item action.
            case 971: {
                View view = (View) Message2.get(inParams, 259, null);
                int selection = (Integer) Message2.get(inParams, 260, Integer.valueOf(6));
                Lifecycle callback = (Lifecycle) Message2.get(inParams, 261, null);
                commandRouter.onItemAction(view, selection, callback);
                handled = true;
                break;
            }
            case 972:
                commandRouter.release();
                handled = true;
                break;
            case 985:
            case 1620:
                openDownloadedFile(inParams, false);
                handled = true;
                break;
            // Stores the user agent choice, then sends the resolved agent to the core through
            // updateUserAgent.
            case 991: {
                String value = (String) inParams.get(244);
                SystemInfo.getInstance().setString("ua", value);
                updateUserAgent();
                handled = true;
                break;
            }
            case 994: {
                String value = (String) inParams.get(244);
                SystemInfo.getInstance().setInt("max_simultaneous_tasks", Integer.parseInt(value));
                handled = true;
                break;
            }
            case 1001: {
                String value = (String) inParams.get(244);
                // Integer.parseInt here and in command 994, and Integer.valueOf below, throw
                // NumberFormatException for non-numeric text in key 244.
                SystemInfo.getInstance().setInt("web_core_type", Integer.parseInt(value));
                // As at boot (1288), the chosen core is set up before a new window asks for it.
                Message2 coreParams = Message2.obtain().put(55, Integer.valueOf(value));
                webController.processCommand(1289, coreParams, null);
                coreParams.recycle();
                handled = true;
                break;
            }
            // Web core setup after startup. The renderer factory must be set before command 1288
            // is sent. Then the stored link mode (999), form save (1000), image mode (759 or 760),
            // user agent (991), flash setting (997) and page zoom (1531) are sent in that order.
            // The router's answer to 1128, which carries the remote peer state, becomes the
            // result, and plugins are not called.
            case 1027: {
                SilentDownloadCache.getInstance().initDownloads(this);
                webController.setRendererFactory(new RendererFactory());
                Message2 coreParams = Message2.obtain().put(77,
                        Boolean.valueOf(VersionTracker.getInstance().isNewOrUpgraded()));
                webController.processCommand(1288, coreParams, null);
                String linkOpenMode = SystemInfo.getInstance().getString("link_openmode");
                Message2 linkParams = Message2.obtain();
                linkParams.put(244, linkOpenMode);
                webController.processCommand(999, linkParams, null);
                linkParams.recycle();
                // The settings row stores form save on or off; the core takes it as its text.
                String formSave = SystemInfo.getInstance().getBool("form_save") ? "Auto Save" : "Not Save";
                Message2 formParams = Message2.obtain();
                formParams.put(244, formSave);
                webController.processCommand(1000, formParams, null);
                formParams.recycle();
                boolean noImage = SystemInfo.getInstance().getBool("no_image");
                Message2 imageParams = Message2.obtain();
                imageParams.put(244, Boolean.valueOf(noImage));
                if (noImage) {
                    webController.processCommand(759, imageParams, null);
                } else {
                    webController.processCommand(760, imageParams, null);
                }
                imageParams.recycle();
                updateUserAgent();
                String flashPlugin = SystemInfo.getInstance().getString("flash_plugin");
                Message2 flashParams = Message2.obtain();
                flashParams.put(244, flashPlugin);
                webController.processCommand(997, flashParams, null);
                flashParams.recycle();

                // Pick the page zoom level from the screen size.
                float screenInches = DisplayHelper.getScreenInches();
                // Platform setting 35 selects the smaller zoom only when it reads 1; its default
                // of 2 keeps the larger values.
                boolean useSmallerZoom = PlatformInfoManager.getInstance().readInt(35, 2) == 1;
                int zoom;
                // Bands in inches: under 5.2 gives 120, and 5.2 up to 7.0 gives 100. From 7.0 to
                // 9.0 it gives 90, or 80 with the smaller zoom. All other sizes give 80, or 70
                // with the smaller zoom.
                if (screenInches < 5.2) {
                    zoom = 120;
                } else if (5.2 <= screenInches && screenInches < 7.0F) {
                    zoom = 100;
                } else if (7.0F <= screenInches && screenInches <= 9.0F) {
                    if (!useSmallerZoom) {
                        zoom = 90;
                    } else {
                        zoom = 80;
                    }
                } else if (useSmallerZoom) {
                    zoom = 70;
                } else {
                    zoom = 80;
                }
                Message2 zoomParams = Message2.obtain();
                zoomParams.put(244, Integer.valueOf(zoom));
                webController.processCommand(1531, zoomParams, null);
                zoomParams.recycle();
                // coreParams from the 1288 step is recycled only now, after all the other
                // messages.
                coreParams.recycle();
                Message2 remoteParams = Message2.obtain().put(77,
                        Boolean.valueOf(remoteManager != null ? remoteManager.hasPeers() : false));
                consumed = commandRouter.processCommand(1128, remoteParams, null);
                remoteParams.recycle();
                return consumed;
            }
            case 1039:
                return commandRouter.processCommand(1126, null, null);
            // Configures user behaviour statistics: the plan is 1 when ux_plan_switch is off and
            // join_ux_plan otherwise, together with the stored switch and save interval. It then
            // records 136 or 137 for a kept start state of 1 or 2 and resets mainState, so a
            // second 1049 records nothing.
            case 1049: {
                SystemInfo systemInfo = SystemInfo.getInstance();
                int joinUxPlan = systemInfo.getInt("join_ux_plan");
                int statisticSwitch = systemInfo.getInt("statistic_switch");
                int saveInterval = systemInfo.getInt("delay_save_data_interval");
                int uxPlan = !systemInfo.getBool("ux_plan_switch") ? 1 : joinUxPlan;
                UserBehaviorStats.getInstance();
                UserBehaviorStats.configure(uxPlan, statisticSwitch, saveInterval, 0);
                UserBehaviorStats.getInstance();
                UserBehaviorStats.start();
                switch (mainState) {
                case 1: {
                    UserBehaviorStats.getInstance();
                    UserBehaviorStats.record(136);
                    break;
                }
                case 2: {
                    UserBehaviorStats.getInstance();
                    UserBehaviorStats.record(137);
                    break;
                }
                default:
                    break;
                }
                mainState = 0;
                handled = true;
                break;
            }
            case 1079:
                return commandRouter.processCommand(1101, null, null);
            // Router command 1171 and core command 1286 run together.
            case 1171: {
                commandRouter.processCommand(1171, null, null);
                webController.processCommand(1286, null, null);
                handled = true;
                break;
            }
            case 1325: {
                commandRouter.processCommand(1324, inParams, outParams);
                handled = true;
                break;
            }
            case 1327: {
                commandRouter.processCommand(1326, inParams, outParams);
                handled = true;
                break;
            }
            // Prepares a page-sourced video request (type 2) from url (37), title (60), resolution
            // (443) and referer (444). A null url returns false without plugin dispatch, and key
            // 443 must be present. When the source filter accepts the url the AIDL dispatcher
            // becomes active, so handleVideoResult sends the result back to it instead of starting
            // the local player.
            case 1581: {
                String url = (String) inParams.get(37);
                String title = (String) inParams.get(60);
                int resolution = (Integer) inParams.get(443);
                String referer = (String) inParams.get(444);
                if (url == null) {
                    return false;
                }
                VideoSourceRequest request = VideoSourceRequest.getInstance();
                request.setSourceType(2);
                request.setPageUrl(url);
                request.setReferer(referer);
                request.setResolution(resolution);
                request.setTitle(title);
                request.setChangeSourceEnabled(true);
                SourceFilter.init();
                if (SourceFilter.accept(url)) {
                    AIDLCommandDispatcher.getInstance().setActive(true);
                    AIDLCommandDispatcher.getInstance().setNameAndUrl(title, url);
                }
                handled = true;
                break;
            }
            // Asks for episode page urls (action 34, request 255) and returns true without plugin
            // dispatch; the reply is action 34 in onNativeMessage. A null url returns false.
            case 1582: {
                String url = (String) inParams.get(37);
                if (url == null) {
                    return false;
                }
                if (ActionService.prepareAction(34)) {
                    String message = "GetEpisodeAllPageUrls:" + url;
                    ActionService.setStringAttribute(34, 292, url);
                    ActionService.requestAsync(34, 255);
                    return true;
                }
                handled = true;
                break;
            }
            // A cached icon is sent to the AIDL side as PNG bytes in key 48 with command 1590;
            // otherwise the icon is downloaded and VideoIconCallback takes over.
            case 1584: {
                String url = (String) inParams.get(37);
                Drawable drawable = SilentDownloadCache.getInstance().loadDrawable(url);
                if (drawable == null) {
                    SilentDownloadCache.getInstance().download(url, new VideoIconCallback(this));
                    handled = true;
                    break;
                }
                Bitmap bitmap = BitmapUtil.drawableToBitmap(drawable);
                inParams.put(48, new SerializableBytes(BitmapUtil.bitmapToPngBytes(bitmap)));
                AIDLCommandDispatcher.getInstance().processCommand(1590, inParams, null);
                handled = true;
                break;
            }
            // Commands 1585, 1586 and 1587 send action 33 request 252 with the id in attribute 289
            // and mode 0, 1 or 2 in attribute 288; the reply is action 33 in onNativeMessage.
            case 1585: {
                int id = (Integer) inParams.get(443);
                if (ActionService.prepareAction(33)) {
                    ActionService.setIntAttribute(33, 289, id);
                    ActionService.setIntAttribute(33, 288, 0);
                    ActionService.requestAsync(33, 252);
                }
                handled = true;
                break;
            }
            case 1586: {
                int id = (Integer) inParams.get(443);
                if (ActionService.prepareAction(33)) {
                    ActionService.setIntAttribute(33, 289, id);
                    ActionService.setIntAttribute(33, 288, 1);
                    ActionService.requestAsync(33, 252);
                }
                handled = true;
                break;
            }
            case 1587: {
                int id = (Integer) inParams.get(443);
                if (ActionService.prepareAction(33)) {
                    ActionService.setIntAttribute(33, 289, id);
                    ActionService.setIntAttribute(33, 288, 2);
                    ActionService.requestAsync(33, 252);
                }
                handled = true;
                break;
            }
            case 1616:
                queueOrSaveDownload(inParams);
                handled = true;
                break;
            // Downloads into the app's data directory plus the download_path setting, and creates
            // that directory if needed. Key 101 must hold a Boolean: true gives task type 1 and
            // false gives type 8. Unlike event 662, it checks neither for duplicates nor for list
            // capacity.
            case 1619: {
                String url = (String) inParams.get(37);
                Boolean visible = (Boolean) inParams.get(101);
                String dataDir = this.activity.getApplicationInfo().dataDir;
                String downloadPath = SystemInfo.getInstance().getString("download_path");
                File file = new File(dataDir, downloadPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String absolutePath = file.getAbsolutePath();
                TaskBundle task = new TaskBundle();
                task.putString(19, url);
                task.putString(17, FileNameUtils.getFileNameFromUrl(url));
                task.putString(18, absolutePath);
                task.putInt(24, visible.booleanValue() ? 1 : 8);
                task.putString(20, url);
                task.putString(22, null);
                VideoDownloadManager.getInstance().addTask(task);
                handled = true;
                break;
            }
            // Unknown commands are not handled here, but a plugin may still take them.
            default:
                handled = false;
                break;
            }
            // The non-short-circuit | means plugins see every command that reaches this point,
            // handled or not; the result is true if either side handled it.
            consumed = handled | PluginManager.getInstance().dispatchCommand(command, inParams, outParams);
        }
        return consumed;
    }

    /**
     * Shows the press-menu toast only while the navigation key handler is the current state, and
     * marks it shown only then, so a call from any other state leaves it due.
     */
    final void showPressMenuHint() {
        if (currentPage.getCurrentState() == NavigationKeyHandler.getInstance()) {
            ToastHelper.show(3, ResourceManager.getInstance().getString("press_menu_showmore", ""),
                    ToastDuration.Long);
            guideFlags.markShown(GuideCounters.PRESS_MENU_TOAST);
        }
    }

    /**
     * Finds the file either from a download task (name 17, directory 18, defaulting to platform
     * string 24) or from a file entry. A missing file gets a toast; otherwise the file is opened
     * with a MIME type guessed from the title. Files under /data/data are made writable first.
     */
    private void openDownloadedFile(Message2 inParams, boolean taskRequest) {
        String title;
        File file;
        if (taskRequest) {
            TaskBundle task = (TaskBundle) inParams.get(185);
            title = task.getString(17, "unknown");
            String destPath = task.getString(18, PlatformInfoManager.getInstance().readString(24, ""));
            file = new File(destPath, title);
        } else {
            FileEntry entry = (FileEntry) inParams.get(219);
            title = entry.getName();
            file = new File(entry.getPath());
        }
        if (!file.exists()) {
            ToastHelper.show(2, ResourceManager.getInstance().getString("file_not_exist", "file not exist"),
                    ToastDuration.Short);
        } else {
            final String path = file.getAbsolutePath();
            if (path.startsWith("/data/data")) {
                FileUtils.ensureWritable(path);
            }
            fileOpener.open(file, ProgressTracker.mimeTypeOf(title));
        }
    }

    /**
     * Decides where a requested page opens. If the current tab is blank (flag 8) and key 296 is
     * set, the page loads there. Otherwise, while TabManager int 17 is below int 21, the router
     * opens a new window (545). In the remaining case, key 292 reuses the current tab, key 297
     * reuses a blank tab or the last one, and with neither set a max-windows toast shows. Only
     * that last branch writes the chosen index, or -1, to outParams.
     */
    private void handleWindowSwitch(Message2 inParams, Message2 outParams) {
        TabManager manager = TabManager.getInstance();
        if (manager.getBool(8) && (Boolean) Message2.get(inParams, 296, Boolean.valueOf(false))) {
            inParams.put(104, Integer.valueOf(manager.getInt(11)));
            processCommand(298, inParams, outParams);
        } else if (TabManager.getInstance().getInt(17) < TabManager.getInstance().getInt(21)) {
            commandRouter.processCommand(545, inParams, outParams);
        } else {
            int tabIndex = -1;
            boolean switchDone;
            if ((Boolean) Message2.get(inParams, 292, Boolean.valueOf(false))) {
                tabIndex = manager.getInt(11);
                inParams.put(104, Integer.valueOf(tabIndex));
                processCommand(298, inParams, outParams);
                switchDone = true;
            } else {
                switchDone = false;
            }

            if (!switchDone && (Boolean) Message2.get(inParams, 297, Boolean.valueOf(false))) {
                // Example: three tabs, none blank, with 297 set: the loop ends on the last tab's
                // index, which is used unless the caller already supplied key 104.
                int count = manager.getInt(17);
                for (int index = 0; index < count; index++) {
                    tabIndex = manager.getInt(19, index);
                    // Reuse the first blank tab; otherwise the last index is used.
                    if (manager.getBool(8, tabIndex)) {
                        inParams.put(104, Integer.valueOf(tabIndex));
                        break;
                    }
                }
                if (!inParams.contains(104)) {
                    inParams.put(104, Integer.valueOf(tabIndex));
                }
                processCommand(298, inParams, outParams);
                switchDone = true;
            }
            if (!switchDone) {
                ToastHelper.show(2, ResourceManager.getInstance().getString("max_window_hint", "maxwindows"),
                        ToastDuration.Short);
            }

            if (outParams != null) {
                outParams.put(104, Integer.valueOf(tabIndex));
            }
        }
    }

    /**
     * Opens a url through command 298, so it goes through processUrlSource and the router check
     * like any other load.
     */
    private void navigateTo(String url) {
        Message2 msg = Message2.obtain().put(37, url);
        processCommand(298, msg, null);
        msg.recycle();
    }

    /**
     * Returns true when the url was an ext-scheme request handled here, so the caller must not
     * load it. A cloud prefix is stripped first, then flags select the work: 10 and 80 send the
     * navigation commands 314 and 306, 20000 adds to the collection, 80000 starts speed play and
     * 100000 plays a direct video. The rest may notify startup, show a network toast, or rewrite
     * key 37 and return false so the caller loads the new url.
     */
    private boolean processUrlSource(Message2 inParams) {
        String title = null;
        boolean flag = false;
        String query = (String) inParams.get(37);
        if (!TextUtils.isEmpty(query)) {
            String url = SchemeUtil.removeCloudPrefix(query);
            if (SchemeUtil.isExtScheme(url)) {
                DownloadTaskInfo requestModel = RequestModelBuilder.buildRequestModel(url);
                if (requestModel != null) {
                    requestModel.getTaskType();
                    requestModel.isFlag8();
                    if (requestModel.isFlag10()) {
                        processCommand(314, null, null);
                    }
                    requestModel.isDuplicate();
                    requestModel.isFlag40();
                    if (requestModel.isFlag80()) {
                        final Message2 message = Message2.obtain().put(410, Integer.valueOf(4));
                        processCommand(306, message, null);
                        message.recycle();
                    }
                    requestModel.isFlag100();
                    if (requestModel.isFlag20000()) {
                        String keyword = requestModel.getUrl();
                        if (!TextUtils.isEmpty(keyword) && ActionService.prepareAction(38)) {
                            ActionService.setStringAttribute(38, 304, keyword);
                            // Request code 269 is the value that case 38 of onNativeMessage tests
                            // before showing its failure toast.
                            ActionService.requestAsync(38, 269);
                        }
                        flag = true;
                    } else {
                        requestModel.isFlag40000();
                        if (requestModel.isFlag80000()) {
                            /** A url from speed play. */
                            String videoUrl = requestModel.getUrl();
                            if (!TextUtils.isEmpty(videoUrl)) {
                                // The request becomes type 1 with source change on, the AIDL side
                                // is made inactive so the result plays locally, and router command
                                // 1597 follows.
                                VideoSourceRequest.getInstance().setVideoUrl(videoUrl);
                                VideoSourceRequest.getInstance().setChangeSourceEnabled(true);
                                VideoSourceRequest.getInstance().setSourceType(1);
                                SourceFilter.init();
                                SourceFilter.accept(VideoSourceRequest.getInstance().getVideoUrl());
                                AIDLCommandDispatcher.getInstance().setActive(false);
                                processCommand(1597, null, null);
                            }
                            flag = true;
                        } else if (requestModel.isFlag100000()) {
                            // Data is "title##videoUrl".
                            String data = requestModel.getUrl();
                            if (!TextUtils.isEmpty(data)) {
                                // The limit of 2 keeps any later ## inside the video url. Data
                                // without ## plays nothing but still counts as handled. The title
                                // is URL-decoded, so %20 becomes a space, and a decoding error
                                // leaves it as it was.
                                String[] parts = data.split("##", 2);
                                String videoUrl;
                                if (parts.length == 2) {
                                    title = parts[0];
                                    videoUrl = parts[1];
                                } else {
                                    videoUrl = null;
                                }
                                if (!TextUtils.isEmpty(videoUrl)) {
                                    if (!TextUtils.isEmpty(title)) {
                                        try {
                                            title = URLDecoder.decode(title, "UTF-8");
                                        } catch (Exception e) {
                                        }
                                    }
                                    ArrayList<String> originUrls = new ArrayList<>();
                                    originUrls.add(videoUrl);
                                    // A type 2 stream is built with no page url and started at
                                    // once through handleVideoResultBundle.
                                    Stream stream = VideoRecordStore.getInstance()
                                            .findOrCreate("", title, originUrls, 2, 0, "", "", "");
                                    final Message2 message = Message2.obtain();
                                    message.put(445, stream);
                                    handleVideoResultBundle(message);
                                    message.recycle();
                                }
                            }
                            flag = true;
                        } else {
                            if (requestModel.isFlag200()) {
                                // Flag 200 asks for action 1 request 20 and sends the startup
                                // notification with flag 0.
                                if (ActionService.prepareAction(1)) {
                                    ActionService.requestAsync(1, 20);
                                }
                                notifyStartup(0);
                            }
                            requestModel.isFlag1000();
                            if (requestModel.isFlag4000()) {
                                // Platform flag 20 selects the network-available or
                                // network-unavailable toast.
                                if (PlatformInfoManager.getInstance().isEnabled(20)) {
                                    ToastHelper.show(3, ResourceManager.getInstance()
                                            .getString("network_is_available", "networkavailable"),
                                            ToastDuration.Short);
                                } else {
                                    ToastHelper.show(10, ResourceManager.getInstance()
                                            .getString("network_is_invailable", "networkinvailable"),
                                            ToastDuration.Short);
                                }
                            }
                            requestModel.isFlag8000();
                            requestModel.isFlag10000();
                            // A simple url task rewrites key 37 and returns false, so commands 298
                            // and 254 carry on with the new url; any other ext request is
                            // consumed.
                            if (requestModel.isSimpleUrlTask()) {
                                inParams.put(37, requestModel.getUrl());
                            } else {
                                flag = true;
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Event entry. After the switch, every event, handled or not, goes to plugins, then to the
     * current page, then to the stats reporter, so the page sees events this class has already
     * acted on. Events 115 to 121, 126 and 130 are lifecycle steps mapped onto commands 197, 199,
     * 201, 200, 202, 198, 203, 207 and 211. After command 203 it returns true and does nothing.
     */
    @Override
    public final boolean handleMessage(int event, Message2 inParams, Message2 outParams) {
        boolean consumed = true;
        if (destroyed) {
            String message = "TVController is destoryed while handleMessage -> " + event;
        } else {
            boolean handled;
            dispatch: switch (event) {
            case 6: {
                // While a video plays, each of these pointer events pushes delayedCommand back 3
                // seconds; events 17, 19 and 20 also post hintHider at once.
                if (playingVideo) {
                    MainHandler.cancel(delayedCommand);
                    MainHandler.postDelayed(delayedCommand, 3000L);
                }
                // If key 77 is present, a phone mouse has connected, and the slide guide toast
                // shows once while the main state is current. Router command 27 always follows,
                // and command 179, which only plugins receive, follows when key 77 is true.
                if (inParams.contains(77)) {
                    if (currentPage.getCurrentState() == MainState.getInstance()
                            && guideFlags.shouldShow(GuideCounters.SLIDE_GUIDE)) {
                        ToastHelper.show(9, ResourceManager.getInstance()
                                .getString("double_finger_slide_guide_tip", "double finger slide"),
                                ToastDuration.Short);
                        guideFlags.markShown(GuideCounters.SLIDE_GUIDE);
                    }
                    SystemInfo.getInstance().setBool("status_mobile_mouse_has_connected", true);
                }
                commandRouter.processCommand(27, inParams, outParams);
                if ((Boolean) inParams.get(77, false)) {
                    processCommand(179, inParams, outParams);
                }
                handled = true;
                break;
            }
            case 17: {
                if (playingVideo) {
                    MainHandler.cancel(delayedCommand);
                    MainHandler.post(hintHider);
                    MainHandler.postDelayed(delayedCommand, 3000L);
                }
                commandRouter.processCommand(26, inParams, outParams);
                handled = true;
                break;
            }
            // Event 18 goes to router command 28 without touching the timers.
            case 18: {
                commandRouter.processCommand(28, inParams, outParams);
                handled = true;
                break;
            }
            case 19: {
                if (playingVideo) {
                    MainHandler.cancel(delayedCommand);
                    MainHandler.post(hintHider);
                    MainHandler.postDelayed(delayedCommand, 3000L);
                }
                commandRouter.processCommand(29, inParams, outParams);
                handled = true;
                break;
            }
            case 20: {
                if (playingVideo) {
                    MainHandler.cancel(delayedCommand);
                    MainHandler.post(hintHider);
                    MainHandler.postDelayed(delayedCommand, 3000L);
                }
                commandRouter.processCommand(30, inParams, outParams);
                handled = true;
                break;
            }
            case 95:
                handleVideoResultBundle(inParams);
                handled = true;
                break;
            case 97: {
                commandRouter.processCommand(151, inParams, outParams);
                handled = true;
                break;
            }
            case 98: {
                commandRouter.processCommand(150, inParams, outParams);
                handled = true;
                break;
            }
            case 115: {
                processCommand(197, inParams, outParams);
                handled = true;
                break;
            }
            case 116: {
                processCommand(199, inParams, outParams);
                handled = true;
                break;
            }
            case 117: {
                processCommand(201, inParams, outParams);
                handled = true;
                break;
            }
            case 118: {
                processCommand(200, inParams, outParams);
                handled = true;
                break;
            }
            case 119: {
                processCommand(202, inParams, outParams);
                handled = true;
                break;
            }
            case 120: {
                processCommand(198, inParams, outParams);
                handled = true;
                break;
            }
            case 121: {
                processCommand(203, inParams, outParams);
                handled = true;
                break;
            }
            case 126: {
                processCommand(207, inParams, outParams);
                handled = true;
                break;
            }
            case 130: {
                processCommand(211, inParams, outParams);
                handled = true;
                break;
            }
            case 131: {
                commandRouter.processCommand(1161, null, null);
                handled = true;
                break;
            }
            // Posted as message 0 with a copy of the parameters, so the handler keeps its own
            // message even if the sender recycles the original after this returns.
            case 132: {
                Message msg = Message.obtain(uiHandler, 0, Message2.copyOf(inParams));
                uiHandler.sendMessage(msg);
                handled = true;
                break;
            }
            case 133:
                DisplayHelper.applyAdjustedMetrics();
                handled = true;
                break;
            // Turns private browsing off and resets the theme without router command 406 (key 69
            // false).
            case 135: {
                SystemInfo.getInstance().setBool("private_browsing", false);
                final Message2 m = Message2.obtain().put(279, Boolean.valueOf(false))
                        .put(69, Boolean.valueOf(false));
                processCommand(406, m, null);
                m.recycle();
                handled = true;
                break;
            }
            // Second startup stage, after command 197. Guide counters, the history listener, a
            // default download root, the default platform setting and the collection plugin are
            // set up and the update timers scheduled. Then the main state is pushed, window 0
            // opens through command 232, the remote, player and download managers are created,
            // navigation is restored and the launch intent is handled.
            case 136: {
                guideFlags.init();
                DisplayHelper.applyAdjustedMetrics();
                HistoryModel.getInstance().setListener(this);

                // Refresh storage path settings.
                if (TextUtils.isEmpty(SystemInfo.getInstance().getString("download_root_path"))) {
                    List<String> pathList = StoragePaths.getWritablePaths();
                    if (!pathList.isEmpty()) {
                        SystemInfo.getInstance().setString("download_root_path", pathList.iterator().next());
                    }
                }
                applyDefaultSetting();
                PluginManager.getInstance().attachPlugin(CollectionPlugin.class);

                // Recommendation schedule: the interval is v_navi seconds, so 600 gives 600,000
                // ms, and 0 or below gives one hour. With rows in query 67 and an update younger
                // than the interval, the next run waits a full interval from now rather than the
                // remainder; an older update, or no rows, runs it at once. The stored time must
                // then be a number, because Long.valueOf throws on other text.
                int recommendCount = TabQuery.create(67).execute().getCount();
                MainHandler.cancel(recommendUpdater);
                if (recommendCount > 0) {
                    int timeInterval = SystemInfo.getInstance().getInt("v_navi") * 1000;
                    if (timeInterval <= 0) {
                        timeInterval = 3600000;
                    }
                    if (System.currentTimeMillis()
                            - Long.valueOf(SystemInfo.getInstance().getString("recommend_page_last_update_time"))
                            < timeInterval) {
                        MainHandler.postDelayed(recommendUpdater, timeInterval);
                    } else {
                        MainHandler.post(recommendUpdater);
                    }
                } else {
                    MainHandler.post(recommendUpdater);
                }
                // Collection schedule, only with rows in query 64. An update a day or more old
                // runs at once; otherwise the next run waits a full day. Without rows nothing is
                // scheduled.
                int collectionCount = TabQuery.create(64).execute().getCount();
                MainHandler.cancel(collectionUpdater);
                if (collectionCount > 0) {
                    if (System.currentTimeMillis()
                            - Long.valueOf(SystemInfo.getInstance().getString("mycollection_last_updated_time"))
                            >= 86400000L) {
                        MainHandler.post(collectionUpdater);
                    } else {
                        MainHandler.postDelayed(collectionUpdater, 86400000L);
                    }
                }
                // The main state is pushed before command 232 opens the first page with null
                // parameters.
                currentPage.pushState(MainState.getInstance(), null, null, true);
                processCommand(232, null, null);

                // These three managers exist only from here on; commands 859, 860 and 865 need
                // them.
                remoteManager = new RemoteController(this);
                playerController = new DownloadStatusPresenter(this);
                downloadManager = new CachePaths(this.activity, this);
                downloadManager.scheduleRetry();
                downloadManager.scheduleCheck();

                this.activity.getIntent();
                // Restores navigation from the bundle kept by command 197, then prepares the
                // player and handles the launch intent.
                navigationHelper.restore(savedState);
                VitamioPlayerHelper.initVitamioPlayer();
                handleIntent(this.activity.getIntent());
                if (VersionTracker.getInstance().isUpgrade()) {
                    ToastHelper.show(12, ResourceManager.getInstance()
                            .getString("left_right_swap_tip", "no string resource"), ToastDuration.Long);
                }
                handled = true;
                break;
            }
            // Tab events 174, 178 and 185 go to TabManager (695, 717 and 713) and then refresh
            // navigation.
            case 174: {
                TabManager.getInstance().processCommand(695, inParams, outParams);
                navigationHelper.update();
                handled = true;
                break;
            }
            case 178: {
                TabManager.getInstance().processCommand(717, inParams, outParams);
                navigationHelper.update();
                handled = true;
                break;
            }
            case 185: {
                TabManager.getInstance().processCommand(713, inParams, outParams);
                navigationHelper.update();

                // In the navigation state the remote layout is used when mouse mode is on, the
                // mouse service is not enabled for the loaded url and no video plays; otherwise
                // the standard layout is used.
                if (currentPage.getCurrentState() == NavigationKeyHandler.getInstance()) {
                    String url = (String) inParams.get(37);
                    if (MouseNavigator.isMouseModeEnabled() && !MouseNavigator.isServiceEnabled(url)
                            && !playingVideo) {
                        showRemoteLayout();
                        handled = true;
                        break;
                    }
                    showStandardLayout();
                }
                handled = true;
                break;
            }
            case 189: {
                TabManager tabManager = TabManager.getInstance();
                tabManager.processCommand(718, inParams, outParams);
                // The tab comes from key 104 and defaults to the current tab.
                int index = (Integer) Message2.get(inParams, 104, Integer.valueOf(tabManager.getInt(11)));

                tabManager = TabManager.getInstance();
                String url = tabManager.getString(1, index);
                String title = tabManager.getString(2, index);

                // Save browsing history to database.
                if (!StringUtils.isLocalPage(url) && !StringUtils.isSpecialPage(url)) {
                    UcMobile.setLastVisitedUrl(url);
                    if (!TextUtils.isEmpty(title)) {
                        boolean isPrivate = tabManager.getBool(9, index);
                        boolean isLocalPage = StringUtils.isLocalPage(url);
                        boolean isBlankTab = tabManager.getBool(8, index);
                        if (!isPrivate && !isBlankTab && !isLocalPage) {
                            HistoryModel.getInstance().addHistory(url, title, System.currentTimeMillis());
                        }
                    }
                }
                navigationHelper.update();
                handled = true;
                break;
            }
            case 193: {
                TabManager.getInstance().processCommand(720, inParams, outParams);
                handled = true;
                break;
            }
            // Only value 2 of key 106 does anything. For the current tab, unless tab flag 7 is
            // set, its url goes to a synchronous action 13 query of type 7. A reply of 2 in field
            // 116 shows the QR hint at most once a day and sends page command 180.
            case 197: {
                TabManager.getInstance().processCommand(719, inParams, null);
                switch ((Integer) inParams.get(106, true)) {
                case 2: {
                    TabManager tabManager = TabManager.getInstance();
                    int currentIndex = tabManager.getInt(11);
                    if (currentIndex == ((Integer) Message2.get(inParams, 104, Integer.valueOf(currentIndex))).intValue()
                            && !tabManager.getBool(7)) {
                        boolean needQrcode = false;
                        String url = tabManager.getString(1);
                        if (!TextUtils.isEmpty(url) && ActionService.prepareAction(13)) {
                            ActionService.setIntAttribute(13, 120, 7);
                            ActionService.setStringAttribute(13, 121, url);
                            RecordTable record = ActionService.requestSync(13, 103);
                            Object result = record != null ? record.getInt2(116) : null;
                            if (result != null && ((Integer) result).intValue() == 2) {
                                needQrcode = true;
                            }
                        }
                        if (needQrcode) {
                            showQrCodeHintOnce();
                            currentPage.processCommand(180, null, null);
                        }
                    }
                    handled = true;
                    break;
                }
                default:
                    handled = true;
                    break;
                }
                break;
            }
            // Opens a new empty window through command 232, with key 108 false, an empty url, and
            // key 292 false so the current tab is not reused.
            case 201: {
                inParams.put(108, Boolean.valueOf(false)).put(37, "").put(292, Boolean.valueOf(false));
                processCommand(232, inParams, outParams);
                handled = true;
                break;
            }
            case 205: {
                TabManager.getInstance().processCommand(743, inParams, null);
                handled = true;
                break;
            }
            // Only value 0 of key 106 is passed on, to the core as command 1192.
            case 247:
                switch ((Integer) inParams.get(106, true)) {
                case 0: {
                    webController.processCommand(1192, inParams, outParams);
                    handled = true;
                    break;
                }
                default:
                    handled = true;
                    break;
                }
                break;
            // Decides who loads a url request. Key 71 of outParams set to true means the request
            // was taken over here: consumed by processUrlSource, opened in an external app for a
            // special scheme, or navigated because key 147 is set, or key 148 is set and the url
            // differs from its normalized form. A url that processUrlSource rewrote is navigated
            // to without setting key 71. outParams must be non-null on the paths that set it.
            case 254: {
                String url = (String) Message2.get(inParams, 37, "");
                if (!processUrlSource(inParams)) {
                    boolean opened;
                    if (!TextUtils.isEmpty(url) && SchemeUtil.isSpecialScheme(url)) {
                        openExternalApp(url);
                        statsReporter.onSecondaryCommand(1477, null);
                        opened = true;
                    } else {
                        opened = false;
                    }
                    if (!opened) {
                        String newUrl = (String) Message2.get(inParams, 37, "");
                        if (!url.equals(newUrl)) {
                            navigateTo(newUrl);
                            handled = true;
                            break;
                        }
                        if ((Boolean) Message2.get(inParams, 147, Boolean.valueOf(false))) {
                            navigateTo(url);
                            outParams.put(71, Boolean.valueOf(true));
                            handled = true;
                            break;
                        }
                        if ((Boolean) Message2.get(inParams, 148, Boolean.valueOf(false))
                                && !url.equals(StringUtils.normalizeUrl(url))) {
                            navigateTo(url);
                            outParams.put(71, Boolean.valueOf(true));
                            handled = true;
                            break;
                        }
                        handled = true;
                        break;
                    }
                }
                outParams.put(71, Boolean.valueOf(true));
                handled = true;
                break;
            }
            // Event 407 starts the upgrade check with true through command 782.
            case 407: {
                processCommand(782, inParams, null);
                handled = true;
                break;
            }
            // Download state change. For a task with status 1003 (key 14), key 184 picks the
            // follow-up: 1 and 4 open the finished file, 6 passes the task to the player helper, 7
            // tells the silent download cache, and 8 completes the download manager's task. Any
            // other value opens only files ending in .apk or .APK, so a name ending in .Apk is not
            // opened.
            case 520: {
                if (playerController != null) {
                    playerController.processCommand(144, inParams, outParams);
                }
                TaskBundle task = (TaskBundle) inParams.get(185);
                if (task.getInt(14, 1004) == 1003) {
                    switch ((Integer) inParams.get(184)) {
                    case 1:
                    case 4: {
                        TaskBundle completed = (TaskBundle) inParams.get(185, true);
                        String destPath = completed.getString(18, "");
                        String fileName = completed.getString(17, "");
                        File file = new File(destPath, fileName);
                        if (file.exists()) {
                            String path = file.getAbsolutePath();
                            if (path.startsWith("/data/data")) {
                                FileUtils.ensureWritable(path);
                            }
                            fileOpener.open(file, ProgressTracker.mimeTypeOf(fileName));
                        }
                        handled = true;
                        // break dispatch leaves the outer switch directly; plugins, the page and
                        // stats still run after it.
                        break dispatch;
                    }
                    case 6:
                        VitamioPlayerHelper.onVitamioSoDownloadSuccess(task);
                        handled = true;
                        break dispatch;
                    case 7:
                        SilentDownloadCache.getInstance().onDownloadsChanged();
                        handled = true;
                        break dispatch;
                    case 8:
                        downloadManager.notifyDownloadComplete(task);
                        handled = true;
                        break dispatch;
                    default: {
                        String fileName = task.getString(17, "unknown");
                        if (!fileName.endsWith(".apk") && !fileName.endsWith(".APK")) {
                            break;
                        }
                        openDownloadedFile(inParams, true);
                        break;
                    }
                    }
                }
                handled = true;
                break;
            }
            // Events 586 and 587 reset the storage path list and send router command 157.
            case 586:
            case 587: {
                StoragePaths.getInstance().reset();
                commandRouter.processCommand(157, null, null);
                handled = true;
                break;
            }
            // A bitmap in key 176 is stored for the url; otherwise a cached favicon is looked up.
            // With a favicon, the history thumbnail is set and listeners are notified; without
            // one, it is requested using the task url in key 175.
            case 647: {
                FaviconLoader loader = FaviconLoader.getInstance();
                String url = (String) inParams.get(37);
                String taskUrl = (String) inParams.get(175);

                Bitmap favicon;
                if (inParams.contains(176)) {
                    favicon = (Bitmap) inParams.get(176);
                    FaviconLoader.saveFavicon(url, favicon);
                } else {
                    favicon = loader.getFavicon(url, 0);
                }

                if (favicon != null) {
                    if (url != null && favicon != null) {
                        HistoryModel.getInstance().setThumbnail(url, favicon);
                    }
                    loader.notifyListeners();
                    handled = true;
                    break;
                }
                FaviconLoader.getInstance().requestFavicon(url, taskUrl, 0);
                handled = true;
                break;
            }
            // Page download start. Duplicates and list capacity are checked first. The file name
            // comes from the url, then from the Content-Disposition header, then from
            // URLUtil.guessFileName. The root is the stored path when it has free blocks, else
            // platform string 24; if that is not writable or has no blocks, platform string 22 is
            // used. The referer defaults to the url, and the task is type 0.
            case 662: {
                if (inParams != null) {
                    String url = (String) inParams.get(37);
                    if (isDownloadNew(url) && canAddDownloadTask()) {
                        String fileName = FileNameUtils.getFileNameFromUrl(url);
                        if (TextUtils.isEmpty(fileName)) {
                            String contentDisposition = (String) inParams.get(43);
                            String mimeType = (String) inParams.get(42);
                            fileName = FileNameUtils.getFileNameFromContentDisposition(contentDisposition);
                            if (TextUtils.isEmpty(fileName)) {
                                fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
                            }
                        }
                        String rootPath = SystemInfo.getInstance().getString("download_root_path");
                        if (TextUtils.isEmpty(rootPath) || !StoragePaths.hasBlocks(rootPath)) {
                            rootPath = PlatformInfoManager.getInstance().readString(24, "");
                        }
                        String storagePath = !TextUtils.isEmpty(rootPath) && new File(rootPath).canWrite()
                                && StoragePaths.hasBlocks(rootPath)
                                ? rootPath : PlatformInfoManager.getInstance().readString(22, "");
                        String downloadPath = SystemInfo.getInstance().getString("download_path");
                        File file = new File(storagePath, downloadPath);
                        String destPath = null;
                        // A directory that exists or can be created is used; otherwise a no-sdcard
                        // toast ends the request.
                        if (file.exists() || file.mkdirs()) {
                            destPath = file.getAbsolutePath();
                        }
                        if (TextUtils.isEmpty(destPath)) {
                            ToastHelper.show(2, ResourceManager.getInstance().getString("nosdcard_cannotdownload", ""),
                                    ToastDuration.Short);
                            handled = true;
                            break;
                        }
                        String refUrl = (String) inParams.get(39);
                        String cookie = (String) inParams.get(44);
                        if (TextUtils.isEmpty(refUrl)) {
                            refUrl = url;
                        }
                        String urlInfo = "onPageDownloadStart: url: " + url;
                        String fileNameInfo = "onPageDownloadStart:  fileName: " + fileName;
                        String refUrlInfo = "onPageDownloadStart:  refurl: " + refUrl;
                        String destPathInfo = "onPageDownloadStart: destpath: " + destPath;
                        TaskBundle task = new TaskBundle();
                        task.putString(17, fileName);
                        task.putString(18, destPath);
                        task.putString(19, url);
                        task.putString(20, refUrl);
                        task.putString(22, cookie);
                        task.putInt(24, 0);
                        String externalStorageState = Environment.getExternalStorageState();
                        boolean mounted;
                        // External storage must be mounted. Shared storage (exported over USB)
                        // gets the busy toast, and any other state gets the need-sdcard toast.
                        if (!externalStorageState.equals("mounted")) {
                            ToastHelper.show(2, externalStorageState.equals("shared")
                                    ? ResourceManager.getInstance().getString("no_find_sdcard", "sdcardbusy")
                                    : ResourceManager.getInstance().getString("download_need_sdcard", "nosdcard"),
                                    ToastDuration.Short);
                            mounted = false;
                        } else {
                            mounted = true;
                        }
                        if (mounted) {
                            // A threshold of 0 or below gives a limit of 0 bytes or less, so the
                            // free-space check never blocks.
                            int threshold = SystemInfo.getInstance().getInt("storage_less_warning_threshold_mb");
                            // The threshold is in megabytes: 20 gives 20 * 1024 * 1024 =
                            // 20,971,520 bytes. The product is a long, so large thresholds do not
                            // overflow.
                            if (FileUtils.getAvailableBytes(destPath) < threshold * 1024L * 1024L) {
                                ToastHelper.show(2, ResourceManager.getInstance()
                                        .getString("available_storage_less_then_twenty_mb", ""), ToastDuration.Short);
                                handled = true;
                                break;
                            }
                            VideoDownloadManager.getInstance().addTask(task);
                            startDownloadNotify(task);
                        }
                    }
                }
                handled = true;
                break;
            }
            case 868: {
                processCommand(418, inParams, outParams);
                handled = true;
                break;
            }
            case 869: {
                processCommand(419, inParams, outParams);
                handled = true;
                break;
            }
            // Stores the core type and saves it with saveAndApply; unlike command 1001, the core
            // is not told.
            case 926: {
                int coreType = (Integer) inParams.get(55);
                SystemInfo.getInstance().setInt("web_core_type", coreType);
                SystemInfo.getInstance().saveAndApply();
                handled = true;
                break;
            }
            // Acts only when key 480 is false. The router gets 1600 with key 77 false when
            // handleRemotePlay takes the url and true otherwise, the same message
            // notifyPlayerState sends.
            case 1136:
                if (!(Boolean) inParams.get(480)) {
                    String url = (String) inParams.get(37);
                    Message2 params = Message2.obtain();
                    if (handleRemotePlay(url)) {
                        params.put(77, Boolean.valueOf(false));
                    } else {
                        params.put(77, Boolean.valueOf(true));
                    }
                    commandRouter.processCommand(1600, params, null);
                    params.recycle();
                }
                handled = true;
                break;
            default:
                handled = false;
                break;
            }
            // The non-short-circuit | means plugins always get the event; the current page follows
            // only when one exists.
            consumed = handled | PluginManager.getInstance().dispatchPostCommand(event, inParams, outParams);
            if (currentPage != null) {
                currentPage.handleMessage(event, inParams, outParams);
            }
            statsReporter.onCommand(event, inParams);
        }
        return consumed;
    }

    /** Returns false when the url is already in the download list. */
    private static boolean isDownloadNew(String url) {
        // Compares the url, ignoring case, with each task's url (string 19). A match with status
        // 1000 or 1001 shows the already-downloaded toast, and a match with 1002 is cancelled and
        // the begin toast shown; both return false, so no new task is added. Matches with other
        // statuses are skipped, and the result is true when no blocking match is found.
        boolean isNew = false;
        int count = VideoDownloadManager.getInstance().getTaskCount(1005);
        for (int index = 0; index < count; index++) {
            TaskBundle task = VideoDownloadManager.getInstance().getTaskAtIndex(1005, index);
            int status = task.getInt(14, 1004);
            if (url.equalsIgnoreCase(task.getString(19, ""))) {
                if (status == 1001 || status == 1000) {
                    ToastHelper.show(5, ResourceManager.getInstance()
                            .getString("download_url_exist", "already downloaded it"), ToastDuration.Short);
                    return isNew;
                }
                if (status == 1002) {
                    VideoDownloadManager.getInstance().cancelTask(task.getTaskId());
                    startDownloadNotify(task);
                    return isNew;
                }
            }
        }
        return true;
    }

    /**
     * Shows the download-begun toast unless the task's command code is 1004.
     */
    private static void startDownloadNotify(TaskBundle task) {
        if (1004 != task.getCommandCode()) {
            ToastHelper.show(6, ResourceManager.getInstance()
                    .getString("download_begin_hint", "Download has begun"), ToastDuration.Short);
        }
    }

    /**
     * The limit is the downloadtask_maxnum setting, or 100 when that is 0 or below. The check is
     * count > limit, so with a limit of 100 a list of exactly 100 tasks still accepts another, and
     * refusal starts at 101.
     */
    private static boolean canAddDownloadTask() {
        int maxCount = SystemInfo.getInstance().getInt("downloadtask_maxnum");
        int limit = maxCount <= 0 ? 100 : maxCount;
        boolean canAdd;
        if (VideoDownloadManager.getInstance().getTaskCount(1005) > limit) {
            ToastHelper.show(2, ResourceManager.getInstance()
                    .getString("download_list_full", "download list full"), ToastDuration.Short);
            canAdd = false;
        } else {
            canAdd = true;
        }
        return canAdd;
    }

    /**
     * Package-visible hook: schedules the upgrade check through the overlay manager, creating it
     * if needed, and then sets ready.
     */
    final void onInitialized() {
        getOverlayManager().scheduleUpgradeCheck();
        ready = true;
    }

    /**
     * Created on the first call with the current page and router of that moment; later window
     * switches do not change them.
     */
    private JsMessenger getOverlayManager() {
        if (overlayManager == null) {
            overlayManager = new JsMessenger(activity, currentPage, commandRouter);
        }
        return overlayManager;
    }

    /**
     * Null intents are ignored. intentHandler must exist, so this needs command 197.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            intentHandler.onInitialIntent(intent);
        }
    }

    /**
     * Acts only in the navigation state: remote layout when mouse mode is on and the mouse service
     * is not enabled for the current tab's url, standard layout otherwise. Unlike event 185, it
     * does not check playingVideo.
     */
    private void refreshRemoteState() {
        if (currentPage.getCurrentState() == NavigationKeyHandler.getInstance()) {
            String url = TabManager.getInstance().getString(1);
            if (MouseNavigator.isMouseModeEnabled() && !MouseNavigator.isServiceEnabled(url)) {
                showRemoteLayout();
            } else {
                showStandardLayout();
            }
        }
    }

    /**
     * Both layouts start with router command 64; the remote layout adds 45 and 63, and the
     * standard layout adds 46.
     */
    private void showRemoteLayout() {
        commandRouter.processCommand(64, null, null);
        commandRouter.processCommand(45, null, null);
        commandRouter.processCommand(63, null, null);
    }

    private void showStandardLayout() {
        commandRouter.processCommand(64, null, null);
        commandRouter.processCommand(46, null, null);
    }

    /**
     * Resolves currentUA through the UI component and sends it to the core as command 991;
     * commands 991 and 1027 call this after the setting is in place.
     */
    private void updateUserAgent() {
        String value = ComponentRegistry.getInstance().getUiComponent().resolve("currentUA");
        final Message2 m = Message2.obtain();
        m.put(244, value);
        webController.processCommand(991, m, null);
        m.recycle();
    }

    /**
     * Handles a video source reply (action 31). On success the media urls are parsed and played,
     * through the AIDL side when it is active, or locally when the app is in the foreground; in
     * the background with AIDL inactive the result is dropped. On failure with source change
     * enabled, another source category is searched (153). Otherwise the next source is tried; with
     * none left, the failure goes to the AIDL side, to an error toast for type 1, or turns the
     * player state back on.
     */
    private void handleVideoResult(boolean successful, int taskId) {
        if (successful) {
            processCommand(1598, null, null);
            String title = null;
            String refererUrl = null;
            String costData = null;
            String userAgent = null;
            int resolution = 0;
            String sourceUrl = ActionService.getStringAttribute(31, 213, "", taskId);
            String pageUrl = VideoSourceRequest.getInstance().getVideoUrl();
            int sourceType = VideoSourceRequest.getInstance().getSourceType();
            // Only source types 1 and 2 carry a stored title, resolution, referer and user agent,
            // and a negative resolution becomes 0. Only type 1 has cost data.
            if (1 == sourceType || 2 == sourceType) {
                title = VideoSourceRequest.getInstance().getTitle();
                resolution = VideoSourceRequest.getInstance().getResolution();
                refererUrl = VideoSourceRequest.getInstance().getReferer();
                userAgent = VideoSourceRequest.getInstance().getUserAgent();
                if (resolution < 0) {
                    resolution = 0;
                }
            }
            if (1 == sourceType) {
                costData = VideoSourceRequest.getInstance().getCostData();
            }
            // Without source change, command 155 runs first; it has no case here, so only plugins
            // get it.
            if (!VideoSourceRequest.getInstance().isChangeSourceEnabled()) {
                processCommand(155, null, null);
            }
            if (!TextUtils.isEmpty(sourceUrl)) {
                String message = "onRecivedFLVCDData:" + sourceUrl;
                // Media urls follow the first ',' and end at ';', separated by '`'.
                int commaIndex = sourceUrl.indexOf(',');
                // Example: x,u1`u2;t gives comma index 1 and semicolon index 7, so substring(2, 7)
                // is u1`u2 and the urls are u1 and u2. Without a semicolon the urls run to the
                // end. Without a comma the index is -1 and parsing starts at 0, and a comma as the
                // last character yields nothing.
                if (commaIndex + 1 < sourceUrl.length()) {
                    int semicolonIndex = sourceUrl.indexOf(';');
                    commaIndex++;
                    String[] mediaUrlArray = sourceUrl.substring(commaIndex,
                            semicolonIndex == -1 ? sourceUrl.length() : semicolonIndex).split("`");
                    if (mediaUrlArray.length > 0) {
                        ArrayList<String> urls = new ArrayList<>();
                        for (int i = 0; i < mediaUrlArray.length; i++) {
                            urls.add(mediaUrlArray[i]);
                        }
                        if (refererUrl == null) {
                            refererUrl = "";
                        }
                        if (costData == null) {
                            costData = "";
                        }
                        // With the AIDL side active, the stream is built from its stored name and
                        // url and returned as command 1588 with success true, and then the side is
                        // made inactive.
                        if (AIDLCommandDispatcher.getInstance().isActive()) {
                            String playerTitle = AIDLCommandDispatcher.getInstance().getName();
                            String playerUrl = AIDLCommandDispatcher.getInstance().getUrl();
                            Stream stream = VideoRecordStore.getInstance().findOrCreate(playerUrl, playerTitle, urls,
                                    0, resolution, refererUrl, costData, userAgent);
                            Message2 msg = Message2.obtain();
                            msg.put(445, stream);
                            msg.put(77, Boolean.valueOf(true));
                            msg.put(37, playerUrl);
                            AIDLCommandDispatcher.getInstance().processCommand(1588, msg, null);
                            msg.recycle();
                            AIDLCommandDispatcher.getInstance().setActive(false);
                        } else if (!inBackground) {
                            if (sourceType == 1) {
                                if (title == null) {
                                    title = "";
                                }
                            } else {
                                TabManager tabManager = TabManager.getInstance();
                                pageUrl = tabManager.getString(1);
                                title = tabManager.getString(2);
                            }
                            Stream stream = VideoRecordStore.getInstance().findOrCreate(pageUrl, title, urls,
                                    0, resolution, refererUrl, costData, userAgent);
                            Message2 msg = Message2.obtain();
                            msg.put(24, Integer.valueOf(sourceType));
                            msg.put(25, userAgent);
                            handleMessage(102, msg, null);
                            msg.recycle();
                            Message2 playParams = Message2.obtain();
                            playParams.put(445, stream);
                            handleVideoResultBundle(playParams);
                            playParams.recycle();
                            SourceChangeManager.getInstance().reset();
                        }
                    }
                }
            }
        } else if (VideoSourceRequest.getInstance().isChangeSourceEnabled()) {
            // Starts searching the other source category for the current video url and type, then
            // sends command 153.
            int sourceType = VideoSourceRequest.getInstance().getSourceType();
            String url = VideoSourceRequest.getInstance().getVideoUrl();
            VideoSourceRequest.getInstance().getResolution();
            VideoSourceRequest.getInstance().getCostData();
            VideoSourceRequest.getInstance().getTitle();
            String message = "onRecivedFLVCDData need changesource and begin get other source, current url:" + url;
            SourceChangeManager.getInstance().startCategory(url, sourceType);
            processCommand(153, null, null);
        } else if (!SourceChangeManager.getInstance().playNext()) {
            processCommand(1598, null, null);
            if (AIDLCommandDispatcher.getInstance().isActive()) {
                String url = AIDLCommandDispatcher.getInstance().getUrl();
                Message2 msg = Message2.obtain();
                msg.put(77, Boolean.valueOf(false));
                msg.put(37, url);
                AIDLCommandDispatcher.getInstance().processCommand(1588, msg, null);
                msg.recycle();
                AIDLCommandDispatcher.getInstance().setActive(false);
            } else if (VideoSourceRequest.getInstance().getSourceType() == 1) {
                ToastHelper.show(2, ResourceManager.getInstance()
                        .getString("get_video_play_url_error", "obtain video play url error"), ToastDuration.Short);
                processCommand(156, null, null);
                String pageUrl = VideoSourceRequest.getInstance().getPageUrl();
                if (!TextUtils.isEmpty(pageUrl)) {
                    final Message2 message = Message2.obtain().put(37, pageUrl);
                    currentPage.handleMessage(1091, message, null);
                    message.recycle();
                }
            } else {
                notifyPlayerState(true);
            }
        } else {
            processCommand(154, null, null);
        }
    }

    /**
     * Starts the media player for the stream in key 445. A null current page skips everything. A
     * missing stream, or one whose getWidth is 1, only clears playingVideo. With a positive
     * getHeight, a poster is built from query 66: the video-type row matching the height gives the
     * site, category, title, icon and format, and the search-type row gives the shop url template
     * and the logo.
     */
    private void handleVideoResultBundle(Message2 inParams) {
        if (currentPage != null) {
            playingVideo = false;
            Stream stream = (Stream) inParams.get(445);
            if (stream != null) {
                switch (stream.getWidth()) {
                case 1:
                    break;
                default: {
                    Poster poster;
                    if (stream != null && stream.getHeight() > 0) {
                        int siteId = -1;
                        int categoryId = -1;
                        String title = null;
                        String iconUrl = null;
                        String sqlFormat = null;
                        String videoType = null;
                        int videoTypeId = TabQuery.create(66).setColumn(3).whereText(346, 9, "video").execute()
                                .getIntValue();
                        if (videoTypeId != -1) {
                            TabCursor cursor = TabQuery.create(66).whereInt(4, 3, videoTypeId)
                                    .whereInt(347, 3, stream.getHeight()).execute();
                            if (cursor.getCount() > 0) {
                                TabRow row = cursor.getRow(0);
                                siteId = row.getInt(347);
                                categoryId = row.getInt(350);
                                title = row.getString(351);
                                iconUrl = row.getString(352);
                                sqlFormat = row.getString(353);
                                videoType = row.getString(354);
                            }
                        }
                        String searchUrl = null;
                        String logoUrl = null;
                        int searchTypeId = TabQuery.create(66).setColumn(3).whereText(346, 9, "search").execute()
                                .getIntValue();
                        if (searchTypeId != -1) {
                            if (-1 != siteId && -1 != categoryId) {
                                TabCursor cursor = TabQuery.create(66).whereInt(4, 3, searchTypeId)
                                        .whereInt(347, 3, categoryId).execute();
                                if (cursor.getCount() > 0) {
                                    TabRow row = cursor.getRow(0);
                                    searchUrl = row.getString(349);
                                    logoUrl = row.getString(348);
                                }
                            } else {
                                TabCursor cursor = TabQuery.create(66).whereInt(4, 3, searchTypeId).execute();
                                if (cursor.getCount() > 0) {
                                    searchUrl = cursor.getRow(0).getString(349);
                                }
                            }
                        }

                        // There are two poster kinds. Kind 0 has full site data when both site and
                        // category were found: the template's first %s is replaced by the
                        // URL-encoded title, and the cached icon and logo go in as PNG bytes. Kind
                        // 1 has only the stream title, when that title is non-empty. Without a
                        // search template no poster is sent.
                        if (!TextUtils.isEmpty(searchUrl)) {
                            if (siteId != -1 && categoryId != -1) {
                                String shopUrl = searchUrl.replaceFirst("%s", URLEncoder.encode(title));
                                Drawable drawable;
                                Bitmap iconBitmap;
                                if (iconUrl != null
                                        && (drawable = SilentDownloadCache.getInstance().loadDrawable(iconUrl)) != null) {
                                    iconBitmap = BitmapUtil.drawableToBitmap(drawable);
                                } else {
                                    iconBitmap = null;
                                }
                                Bitmap logoBitmap = null;
                                if (logoUrl != null) {
                                    Drawable logoDrawable = SilentDownloadCache.getInstance().loadDrawable(logoUrl);
                                    if (logoDrawable != null) {
                                        logoBitmap = BitmapUtil.drawableToBitmap(logoDrawable);
                                    }
                                }
                                SerializableBytes logoBytes = logoBitmap != null
                                        ? new SerializableBytes(BitmapUtil.bitmapToPngBytes(logoBitmap)) : null;
                                SerializableBytes iconBytes = iconBitmap != null
                                        ? new SerializableBytes(BitmapUtil.bitmapToPngBytes(iconBitmap)) : null;
                                poster = new Poster(0, siteId, title, shopUrl, sqlFormat, videoType, iconUrl, logoUrl,
                                        logoBytes, iconBytes);
                            } else if (!TextUtils.isEmpty(stream.getTitle())) {
                                String shopUrl = searchUrl.replaceFirst("%s", URLEncoder.encode(stream.getTitle()));
                                poster = new Poster(1, siteId, stream.getTitle(), shopUrl, null, null, null, null, null,
                                        null);
                            } else {
                                poster = null;
                            }
                        } else {
                            poster = null;
                        }
                    } else {
                        poster = null;
                    }
                    final Intent it = new Intent(activity, MediaPlayerActivity.class);
                    // REORDER_TO_FRONT brings an existing player activity forward instead of
                    // stacking a new one.
                    it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    it.putExtra("video_play_item", stream);
                    if (poster != null) {
                        it.putExtra("media_palyer_watch_video_and_shop_item", poster);
                    }
                    // Every text the player shows is passed as an extra, and each is empty when
                    // its resource is missing.
                    ResourceManager resource = ResourceManager.getInstance();
                    it.putExtra("video_play_exit_tips", resource.getString("click_key_back_more_exit_player", ""));
                    it.putExtra("will_play_next_episode", resource.getString("will_play_next_episode", ""));
                    it.putExtra("play_next_episode_error", resource.getString("play_next_episode_error", ""));
                    it.putExtra("will_play_next_variety", resource.getString("will_play_next_variety", ""));
                    it.putExtra("play_next_variety_error", resource.getString("play_next_variety_error", ""));
                    it.putExtra("play_next_video", resource.getString("play_next_video", ""));
                    it.putExtra("exit_player", resource.getString("exit_player", ""));
                    it.putExtra("need_play_next_or_exit_player",
                            resource.getString("need_play_next_or_exit_player", ""));
                    it.putExtra("episode", resource.getString("episode", ""));
                    it.putExtra("variety", resource.getString("variety", ""));
                    it.putExtra("next", resource.getString("next", ""));
                    it.putExtra("previous", resource.getString("previous", ""));
                    it.putExtra("video_shopping_bot_up_tips", resource.getString("video_shopping_bot_up_tips", ""));
                    it.putExtra("video_shopping_bot_bot_tips", resource.getString("video_shopping_bot_bot_tips", ""));
                    it.putExtra("video_shopping_up_tips", resource.getString("video_shopping_up_tips", ""));
                    it.putExtra("video_click_to_shop_tips", resource.getString("video_shopping_click_to_shop", ""));
                    it.putExtra("video_origin", resource.getString("video_origin", ""));
                    it.putExtra("video_origin_url", resource.getString("video_origin_url", ""));
                    it.putExtra("get_video_play_url_error", resource.getString("get_video_play_url_error", ""));
                    it.putExtra("video_play_error", resource.getString("video_play_error", ""));
                    it.putExtra("video_play_error_by_format", resource.getString("video_play_error_by_format", ""));
                    it.putExtra("ok", resource.getString("ok", ""));
                    it.putExtra("video_offer_flower", resource.getString("offer_flower", ""));
                    it.putExtra("video_throw_egg", resource.getString("throw_egg", ""));
                    it.putExtra("video_go_to_comment_video_hint", resource.getString("go_to_comment_video_hint", ""));
                    it.putExtra("video_before_exit_comment_video_hint",
                            resource.getString("before_exit_comment_video_hint", ""));
                    it.putExtra("no_get_thumbnails", PlatformInfoManager.getInstance().isEnabled(72));
                    it.putExtra("video_player_lib_path", VitamioPlayerHelper.getUsingLibPath());
                    it.putExtra("classname_android_surfaceview",
                            SystemInfo.getInstance().getString("classname_android_surfaceview"));
                    it.putExtra("classname_vitamio_surfaceview",
                            SystemInfo.getInstance().getString("classname_vitamio_surfaceview"));
                    SystemInfo systemInfo = SystemInfo.getInstance();
                    it.putExtra("video_play_screen_size_fit", systemInfo.getBool("video_size_fit"));
                    it.putExtra("version", systemInfo.getString("version"));
                    it.putExtra("bseq", systemInfo.getString("bseq"));
                    it.putExtra("crash_backup_flag", systemInfo.getBool("crash_backup_flag"));
                    it.putExtra("crash_backup_type", systemInfo.getInt("crash_backup_type"));
                    it.putExtra("video_sys_info_like", systemInfo.getInt("video_like"));
                    it.putExtra("video_sys_info_show_time", systemInfo.getInt("video_showtime"));
                    it.putExtra("video_sys_info_show_like_type", systemInfo.getString("video_show_like_channel"));
                    // These two hint values come back in the player's result, and
                    // handleActivityResult stores them.
                    it.putExtra("video_sys_info_show_like_hint_count", systemInfo.getInt("video_show_like_hint_count"));
                    it.putExtra("video_sys_info_show_like_hint_next_date",
                            systemInfo.getInt("video_show_like_hint_next_date"));

                    // Cleared before the launch so the pause it causes skips router command 172;
                    // request code 7 sends the result to handleActivityResult.
                    shouldRefresh = false;
                    activity.startActivityForResult(it, 7);

                    // After the launch: video state on, standard layout, the hint timer in 3
                    // seconds, player state off at the router, and finished tasks cleaned up.
                    playingVideo = true;
                    showStandardLayout();
                    MainHandler.postDelayed(delayedCommand, 3000L);
                    notifyPlayerState(false);
                    CachePaths.cleanupFinishedTasks();
                    break;
                }
                }
            }
        }
    }

    /**
     * Opens a special-scheme url through an Android VIEW intent on its market form. When no app
     * handles it, the router opens the play store form (558); other exceptions are swallowed.
     */
    private void openExternalApp(String url) {
        Uri uri = Uri.parse(SchemeUtil.toMarketUrl(url));
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Message2 msg = Message2.obtain().put(37, SchemeUtil.toPlayStoreUrl(url));
            commandRouter.processCommand(558, msg, null);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when an http url with a real path (neither empty nor /) is known to the
     * service, meaning a synchronous action 13 query of type 6 returns 2 in field 116. The video
     * request is then reset and the url passed to the source filter. A malformed url counts as a
     * root page and is not handled.
     */
    private static boolean handleRemotePlay(String url) {
        boolean handled = false;
        if (StringUtils.isHttpUrl(url)) {
            boolean isIndex = true;
            try {
                String path = new URL(url).getPath();
                isIndex = TextUtils.isEmpty(path) || "/".equals(path);
            } catch (Exception e) {
            }

            if (!isIndex) {
                boolean hasData;
                if (ActionService.prepareAction(13)) {
                    ActionService.setIntAttribute(13, 120, 6);
                    ActionService.setStringAttribute(13, 121, url);
                    RecordTable record = ActionService.requestSync(13, 103);
                    Object result = record != null ? record.getInt2(116) : null;
                    hasData = result != null && ((Integer) result).intValue() == 2;
                } else {
                    hasData = false;
                }

                if (hasData) {
                    VideoSourceRequest.getInstance().reset();
                    SourceFilter.init();
                    SourceFilter.accept(url);
                    handled = true;
                }
            }
        }
        return handled;
    }

    /**
     * Action 1 request 19 with the flag in attribute 11: 2000 after server settings arrive, and 0
     * from an ext request with flag 200.
     */
    private static void notifyStartup(int flag) {
        if (ActionService.prepareAction(1)) {
            ActionService.setIntAttribute(1, 11, flag);
            ActionService.requestAsync(1, 19);
        }
    }

    /**
     * Before downloadReady, a copy is queued, because the caller keeps its message and may recycle
     * it. After that, a type 7 task is added from url (37), file name (273) and directory (38),
     * with the url as referer.
     */
    void queueOrSaveDownload(Message2 inParams) {
        if (!downloadReady) {
            pendingTasks.add(Message2.copyOf(inParams));
        } else {
            String url = (String) Message2.get(inParams, 37, "");
            String fileName = (String) Message2.get(inParams, 273, "");
            String destPath = (String) Message2.get(inParams, 38, "");
            TaskBundle task = new TaskBundle();
            task.putString(17, fileName);
            task.putString(18, destPath);
            task.putString(19, url);
            task.putString(20, url);
            task.putInt(24, 7);
            VideoDownloadManager.getInstance().addTask(task);
        }
    }

    /**
     * Called after each finished play, from request code 7 and from command 447: saves the stream,
     * then runs the store's static clearDatabase.
     */
    private static void saveVideoRecord(Stream stream) {
        VideoRecordStore.getInstance().save(stream);
        VideoRecordStore.getInstance();
        VideoRecordStore.clearDatabase();
    }

    /** Shows the QR code guide at most once a day. */
    private static void showQrCodeHintOnce() {
        // The last shown time has its own setting; pluginurl holds the phone-app link that the
        // remote guide shows as a QR code. A blank or non-numeric value counts as never shown, so
        // the hint shows; a negative one never shows it.
        String value = SystemInfo.getInstance().getString("qrcode_guide_last_shown_time");
        long lastShownTime;
        if (!TextUtils.isEmpty(value)) {
            try {
                lastShownTime = Long.valueOf(value);
            } catch (Exception e) {
                lastShownTime = 0L;
            }
        } else {
            lastShownTime = 0L;
        }

        // Example: a stamp from yesterday fails isToday, so the hint shows and the stamp moves to
        // now; a second call on the same day finds isToday true and stays silent.
        if (lastShownTime == 0L || lastShownTime >= 0L && !DateUtils.isToday(lastShownTime)) {
            SystemInfo.getInstance().setString("qrcode_guide_last_shown_time", String.valueOf(System.currentTimeMillis()));
            ToastHelper.show(3, ResourceManager.getInstance().getString("qrcode_guide_toast_text", ""),
                    ToastDuration.Short);
        }
    }

    /**
     * Router command 1600 with key 77: false when the player starts, and true after it ends or
     * fails.
     */
    private void notifyPlayerState(boolean enabled) {
        Message2 msg = Message2.obtain();
        msg.put(77, Boolean.valueOf(enabled));
        commandRouter.processCommand(1600, msg, null);
        msg.recycle();
    }
}
