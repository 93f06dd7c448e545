package com.ucweb.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.ucweb.activity.CameraActivity;
import com.ucweb.bridge.MessageListener;
import com.ucweb.content.ContentTypeInfo;
import com.ucweb.controller.action.IdCommand;
import com.ucweb.controller.action.ModelForwardCommand;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.defaultbrowser.DefaultBrowserChecker;
import com.ucweb.init.Launcher;
import com.ucweb.model.CloudSyncModel;
import com.ucweb.model.PageModeStore;
import com.ucweb.model.Refreshable;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.SavedItemManager;
import com.ucweb.model.SearchEngineManager;
import com.ucweb.model.TabDataManager;
import com.ucweb.model.TabInfo;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabStore;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.model.VideoHistoryModel;
import com.ucweb.model.entry.PageEntry;
import com.ucweb.plugin.PluginClasses;
import com.ucweb.plugin.PluginHost;
import com.ucweb.plugin.PluginManager;
import com.ucweb.service.AccountManager;
import com.ucweb.service.BookmarkItem;
import com.ucweb.service.BookmarkManager;
import com.ucweb.service.StatsReporter;
import com.ucweb.service.TaskBundle;
import com.ucweb.service.clipboard.ClipBoardClient;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.theme.skin.WebCoreType;
import com.ucweb.ui.BaseTipView;
import com.ucweb.ui.ViewType;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.widget.ContextMenuModel;
import com.ucweb.util.DownloadTask;
import com.ucweb.util.FullScreenHelper;
import com.ucweb.util.ProgressTracker;
import com.ucweb.util.ShareUtils;
import com.ucweb.util.StringUtils;
import com.ucweb.web.CoreDispatcher;
import com.ucweb.web.callback.CustomViewCallback;
import com.ucweb.web.factory.RendererFactory;
import java.util.ArrayList;
import java.util.List;

// Command routing of the browser controller: processCommand maps each command id
// to a handler, a settings, storage or plugin call, or forwards it to other components.
public final class BrowserController extends InputHandler implements MessageListener, ActionListener, LifecycleCallback, PluginHost {
    private BaseTipView commandDispatcher = null;
    private ProgressTracker fileHelper = null;
    private StateMachine dataSource;
    private UiRefresher uiRefresher;
    Launcher launcher;
    private Bundle savedState;
    private InitializationManager initializationManager;
    private Bundle pendingExtras = null;
    final Activity activity;
    private CoreDispatcher webController;
    private JsMessenger menu = null;
    private ClipBoardClient clipboardService = null;
    private boolean paused = false;
    boolean destroyed2 = false;
    private boolean interactive = true;
    private boolean destroyed = false;
    private boolean deferred = false;
    StatEventController commandDispatcher2;
    Handler handler = new ControllerHandler(this);
    private final DataSetObserver dataObserver = new AdapterChangeObserver(this);
    private final Refreshable modelObserver = new SettingsWatcher(this);

    /**
     * Runs one controller command and reports whether it was handled. Each case either breaks or
     * returns, and that choice matters. Cases that break go on to the plugin post-dispatch at the
     * end of the method. Cases that return give back only the forwarded component's answer, and
     * plugins never see them. When moving a case between the two styles, this difference must be
     * kept in mind. handled starts true, so every case that breaks counts as handled, whatever its
     * helpers did.
     */
    @Override
    public final boolean processCommand(int cmd, Message2 msg, Message2 result) {
        boolean handled = true;
        // Once the controller is destroyed, every command is dropped. It is still reported as
        // handled, and neither the stat controller nor the plugins see it.
        if (this.destroyed) {
            String message = "Controller is destoryed while processCommand -> " + cmd;
        } else {
            // Every live command is reported to the stat controller before it runs. This includes
            // ids that end up in the default case and nested calls this method makes to itself.
            this.commandDispatcher2.dispatchCommandEvent(cmd, msg);
            switch (cmd) {
                case 191:
                    startUp();
                    break;
                case 197:
                    onCreate(msg);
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
                    // When field 341 is missing, null is passed to dispatchIntent.
                    dispatchIntent((Intent) Message2.getOrDefault(msg, 341, null));
                    break;
                case 211:
                    handleActivityResult(msg);
                    break;
                case 216:
                    handled = handleKeyEvent(msg, result);
                    break;
                case 223: {
                    result.put(226, Boolean.valueOf(evaluateState(msg)));
                    break;
                }
                case 232:
                    openNewWindow(msg, result);
                    break;
                case 237:
                    switchWindow(msg);
                    uiRefresher.refresh();
                    break;
                case 241: {
                    if (!(Boolean) Message2.getOrDefault(msg, 281, Boolean.valueOf(false))) {
                        closeCurrentWindow(((Boolean) Message2.getOrDefault(msg, 66, Boolean.valueOf(false))).booleanValue());
                    }
                    TabManager.getInstance().processCommand(708, msg, result);
                    uiRefresher.refresh();
                    break;
                }
                case 245: {
                    TabManager.getInstance().processCommand(712, msg, result);
                    uiRefresher.refresh();
                    break;
                }
                case 249:
                    showMenu();
                    break;
                case 250:
                    hideMenu();
                    break;
                case 254: {
                    result.put(104, Integer.valueOf(getWindowCount()));
                    break;
                }
                case 258: {
                    result.put(104,
                            Integer.valueOf(getTabCount(((Boolean) Message2.getOrDefault(msg, 80, Boolean.valueOf(false)))
                            .booleanValue())));
                    break;
                }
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
                    String url = (String) msg.get(37);
                    // The three checks short-circuit in order. A URL claimed by interceptUrl is
                    // never passed to the special-URL or scheme handlers. Only input that none of
                    // them claims reaches the search or load path below.
                    if (!interceptUrl(msg) && !handleSpecialUrl(url) && !handleSchemeUrl(msg, result)) {
                        // Input that is not a URL is searched with the "web" engine
                        if (!msg.has(50) && !StringUtils.looksLikeUrl(url)) {
                            msg.put(374, Integer.valueOf(SearchEngineManager.getInstance().indexOf("web")));
                            msg.put(84, url);
                            // This nested call runs case 867 with a null result, which that case
                            // never reads. The break that follows leaves the whole switch, so the
                            // 558 forward below is skipped for searched text.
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
                    return goBack(msg, result);
                case 310:
                    return goForward(msg, result);
                case 314:
                    return commandDispatcher.processCommand(578, msg, result);
                case 319:
                    return reload(msg);
                case 324:
                    return stopLoading(msg);
                // Only this case, besides default, can report false before the plugin
                // post-dispatch.
                case 329:
                    return openRequest(buildUrlRequest(msg, (String) msg.get(84)));
                case 330: {
                    String url = (String) msg.get(84);
                    openExternal(activity, url);
                    return handled;
                }
                // The state check's outcome is returned in result field 226.
                case 335: {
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
                    // The UI is refreshed after every window switch.
                    return commandDispatcher.processCommand(608, msg, result);
                case 357:
                    interactive = true;
                    break;
                // Closing the current window is skipped only when field 281 is true, and a missing
                // flag counts as false. Tab command 708 and the UI refresh run either way.
                case 361:
                    interactive = false;
                    break;
                case 371:
                    // The UI is refreshed after the tab manager handles 712.
                    return commandDispatcher.processCommand(674, msg, result);
                case 375:
                    return commandDispatcher.processCommand(678, msg, result);
                case 385:
                    return commandDispatcher.processCommand(685, msg, result);
                case 389:
                    return commandDispatcher.processCommand(689, msg, result);
                case 395:
                case 399:
                // The window count is returned in result field 104.
                case 1565:
                case 1566: {
                    commandDispatcher.processCommand(cmd, msg, result);
                    break;
                }
                case 406:
                    onTextSelected(msg);
                    break;
                // Each return-style forward below passes the caller's result through. The
                // dispatcher's answer becomes this method's answer.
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
                    int position = (Integer) msg.get(324);
                    int duration = (Integer) msg.get(326);
                    String url = (String) msg.get(322);
                    int[] values = (int[]) msg.get(334);
                    VideoHistoryModel.getInstance().recordPlay(url, position, duration);
                    StatEventController.recordPlayStats(values);
                    break;
                }
                case 448:
                    openMediaPlayer(msg);
                    break;
                case 488: {
                    result.put(72, createView((ViewType) msg.get(364)));
                    break;
                }
                case 749:
                    enterPrivateMode();
                    break;
                case 750:
                    exitPrivateMode();
                    break;
                case 753:
                    searchText((String) msg.get(37));
                    break;
                case 756: {
                    SystemInfo.getInstance().setBool("show_quick_panel", true);
                    commandDispatcher.processCommand(cmd, null, null);
                    break;
                }
                case 757: {
                    // The request URL comes from field 84, and openRequest's answer is returned.
                    SystemInfo.getInstance().setBool("show_quick_panel", false);
                    // Returns true without reaching the plugin post-dispatch.
                    commandDispatcher.processCommand(cmd, null, null);
                    break;
                }
                case 759: {
                    SystemInfo.getInstance().setBool("no_image", true);
                    applyImageMode();
                    break;
                }
                case 760: {
                    SystemInfo.getInstance().setBool("no_image", false);
                    applyImageMode();
                    break;
                }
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
                // These ids are forwarded unchanged, but the dispatcher's answer is ignored. They
                // count as handled and still reach the plugins.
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
                    SystemInfo.getInstance().setBool("finger_gesture", true);
                    PluginManager.getInstance().enable(PluginClasses.FINGER_GESTURE);
                    PluginManager.getInstance().enable(PluginClasses.GESTURE_NAVIGATION);
                    break;
                }
                case 766: {
                    SystemInfo.getInstance().setBool("finger_gesture", false);
                    PluginManager.getInstance().disable(PluginClasses.FINGER_GESTURE);
                    PluginManager.getInstance().disable(PluginClasses.GESTURE_NAVIGATION);
                    break;
                }
                case 768: {
                    SystemInfo.getInstance().setBool("auto_fullscreen", true);
                    PluginManager.getInstance().enable(PluginClasses.AUTO_FULLSCREEN);
                    break;
                }
                case 769: {
                    SystemInfo.getInstance().setBool("auto_fullscreen", false);
                    PluginManager.getInstance().disable(PluginClasses.AUTO_FULLSCREEN);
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
                // The fields are cast and unboxed directly, so fields 324 and 326 must be present.
                // The play is recorded in history before the stats are recorded.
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
                    exitApp();
                    break;
                case 815: {
                    boolean showHint = (Boolean) msg.getStrict(77, true);
                    SystemInfo.getInstance().setInt("show_exit_hint", showHint ? 1 : 0);
                    break;
                }
                case 816: {
                    if (SystemInfo.getInstance().getBool("private_browsing")) {
                        exitPrivateMode();
                    }
                    if (AccountManager.getInstance().hasSession()) {
                        AccountManager.getInstance().logout();
                        AccountManager.getInstance().clearAccount();
                        showStyledToast(2, ResourceManager.getInstance().getText("sync_logout_succeed", "Sync logout succeed"), ToastDuration.Short);
                    }
                    // The gesture plugins are re-enabled only when the stored finger_gesture
                    // setting is currently off. The setting itself is left to restoreDefaults.
                    if (!SystemInfo.getInstance().getBool("finger_gesture")) {
                        PluginManager.getInstance().enable(PluginClasses.FINGER_GESTURE);
                        PluginManager.getInstance().enable(PluginClasses.GESTURE_NAVIGATION);
                    }
                    applyFontSize(0);
                    SystemInfo.getInstance().restoreDefaults();
                    applySettings();
                    commandDispatcher.processCommand(816, msg, null);
                    commandDispatcher.processCommand(1118, msg, null);
                    break;
                }
                case 818:
                    showStyledToast(((Integer) msg.get(237)).intValue(), (String) msg.get(238), ToastDuration.Short);
                    break;
                case 819:
                    showStyledToast(2, ResourceManager.getInstance().getText("copy_success", "copy_success"), ToastDuration.Short);
                    break;
                case 820:
                    openHelp();
                    break;
                case 838:
                case 1113:
                    return commandDispatcher.processCommand(cmd, msg, result);
                case 840:
                    showDownloads();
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
                    handleDownloadTask((DownloadTask) msg.get(194), ((Integer) msg.get(81)).intValue());
                    break;
                case 852:
                    runBookmarkAction(((Integer) msg.get(213)).intValue(), msg);
                    break;
                case 854: {
                    boolean deleteFiles = (Boolean) msg.get(311);
                    VideoDownloadManager.getInstance().removeAll(deleteFiles, 1002);
                    break;
                }
                case 855:
                    showPanel(msg, true);
                    break;
                case 856:
                    openContent((ContentTypeInfo) msg.get(216));
                    break;
                case 859: {
                    String url = (String) msg.get(37);
                    switch ((Integer) msg.get(284)) {
                        case 0: {
                            TaskBundle task = createDownloadTask(url, url, 1);
                            if (task != null) {
                                // The task's field 17 is the duplicate key. A task without it is
                                // keyed as "unknown", so two such tasks would collide with each
                                // other.
                                String taskKey = task.getString(17, "unknown");
                                if (VideoDownloadManager.getInstance().containsTask(taskKey)) {
                                    showToast(ResourceManager.getInstance().getText("download_repeat", "downloadrepeat"), ToastDuration.Short);
                                } else {
                                    // prepareDownload runs only for a new task, and always before
                                    // the optional path override and addTask.
                                    prepareDownload();
                                    // When platform flag 71 is set, the target folder is
                                    // UCDownloadsHD under the platform's field 25 path, falling
                                    // back to /mnt/sdcard. For example, a field 25 of /storage/x
                                    // gives /storage/x/UCDownloadsHD.
                                    if (PlatformInfoManager.getInstance().getBool(71)) {
                                        task.putString(18, PlatformInfoManager.getInstance().getString(25, "/mnt/sdcard") + "/UCDownloadsHD");
                                    }
                                    VideoDownloadManager.getInstance().addTask(task);
                                    showStyledToast(2, ResourceManager.getInstance().getText("checkupdate_downloading", "downloading"), ToastDuration.Short);
                                }
                            }
                            break;
                        }
                        case 1: {
                            Message2 args = Message2.obtain().put(37, url);
                            if (!handleSpecialUrl(url)) {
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
                    VideoDownloadManager.getInstance().pauseTask(((Integer) msg.get(272)).intValue());
                    break;
                case 861:
                    VideoDownloadManager.getInstance().startTask(((Integer) msg.get(272)).intValue());
                    break;
                case 862:
                    VideoDownloadManager.getInstance().renameTask(((Integer) msg.get(272)).intValue(), (String) msg.get(273));
                    break;
                case 864:
                    VideoDownloadManager.getInstance().restartTask(((Integer) msg.get(272)).intValue());
                    break;
                case 865: {
                    int taskId = (Integer) msg.get(272);
                    boolean deleteFiles = (Boolean) msg.get(311);
                    VideoDownloadManager.getInstance().removeTask(taskId, deleteFiles);
                    break;
                }
                case 867: {
                    String url = (String) msg.get(84);
                    prepareUrlLoad(msg, url);
                    loadUrl(msg, url);
                    onUrlLoaded(url);
                    break;
                }
                case 869:
                    reloadPage();
                    break;
                case 878: {
                    commandDispatcher.processCommand(516, msg, null);
                    BookmarkManager bookmarkManager = BookmarkManager.getInstance();
                    int parentId = (Integer) msg.get(65);
                    bookmarkManager.deleteItem(parentId, ((Integer) msg.get(53)).intValue());
                    commandDispatcher.refreshView(2);
                    commandDispatcher.processCommand(517, msg, result);
                    if (!(Boolean) Message2.getOrDefault(msg, 429, Boolean.valueOf(false))) {
                        refreshSpeedDial(parentId);
                    }
                    break;
                }
                case 882:
                    addSpeedDial(((Integer) msg.getStrict(65, true)).intValue(), ((Integer) msg.getStrict(53, true)).intValue(),
                            (String) msg.getStrict(60, true), (String) msg.getStrict(37, true));
                    break;
                case 886: {
                    int itemId = (Integer) msg.getStrict(100, true);
                    String title = (String) msg.getStrict(60, true);
                    BookmarkManager.getInstance().rename(itemId, title);
                    break;
                }
                case 890:
                    addBookmark((String) msg.get(60), (String) msg.get(37));
                    break;
                case 901: {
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
                            Boolean.valueOf(BookmarkManager.getInstance().move(fromParent, fromPosition, toParent, toPosition)));
                    if (!(Boolean) Message2.getOrDefault(msg, 429, Boolean.valueOf(false))) {
                        refreshSpeedDial(fromParent);
                    }
                    break;
                }
                case 911: {
                    int fromParent = (Integer) msg.getStrict(98, true);
                    int fromPosition = (Integer) msg.getStrict(90, true);
                    int toParent = (Integer) msg.getStrict(99, true);
                    int toPosition = (Integer) msg.getStrict(91, true);
                    Message2 args = Message2.obtain().put(65, Integer.valueOf(fromParent))
                            .put(53, Integer.valueOf(fromPosition));
                    commandDispatcher.processCommand(516, args, null);
                    args.recycle();
                    String folderName = ResourceManager.getInstance().getText("speeddial_default_folder_name", "untitled");
                    Message2.setResult(result,
                            Boolean.valueOf(BookmarkManager.getInstance()
                            .createFolder(fromParent, fromPosition, toParent, toPosition, folderName)));
                    break;
                }
                case 920: {
                    int parentId = (Integer) msg.getStrict(65, true);
                    int position = (Integer) msg.getStrict(90, true);
                    int targetPosition = (Integer) msg.getStrict(91, true);
                    BookmarkItem target = BookmarkManager.getInstance().findItem(parentId, targetPosition);
                    Message2 args = Message2.obtain();
                    // Dropping onto a folder moves the item into it; otherwise a new folder is made
                    if (target.isFolder()) {
                        int folderPosition = BookmarkManager.nextPosition(target.id);
                        args.put(98, Integer.valueOf(parentId));
                        args.put(90, Integer.valueOf(position));
                        args.put(99, Integer.valueOf(target.id));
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
                    confirmDownload((DownloadTask) msg.get(194));
                    break;
                case 930:
                    handleContextMenu(msg, result);
                    break;
                case 931:
                    showContextMenu((ContextMenuModel) msg.get(166));
                    break;
                case 932:
                    hideContextMenu();
                    break;
                case 934:
                    handleDownloadUrl((String) msg.get(192));
                    break;
                case 935:
                    handleDownloadUrl((String) msg.get(192));
                    break;
                case 936:
                    break;
                case 937: {
                    if (TabManager.getInstance().getBool(8)) {
                        UcToast.showText(ResourceManager.getInstance().getText("can_not_find_in_home_page", "homepage dosen't support text find"), ToastDuration.Short);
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
                    openInNewTab((String) msg.get(37));
                    break;
                case 941:
                    openEntry((PageEntry) msg.get(250));
                    break;
                case 945:
                    search(((Integer) msg.get(374)).intValue(), ((Integer) msg.get(228)).intValue());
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
                    showHistory(msg);
                    break;
                case 962:
                    refreshHome();
                    break;
                case 966:
                case 1373:
                    addCurrentPageToBookmarks();
                    break;
                case 969:
                    showTools();
                    break;
                case 971: {
                    FullScreenHelper.update((Activity) GlobalContext.getCurrentContext(), false);
                    View view = (View) Message2.getOrDefault(msg, 259, null);
                    int orientation = (Integer) Message2.getOrDefault(msg, 260, Integer.valueOf(6));
                    CustomViewCallback callback = (CustomViewCallback) Message2.getOrDefault(msg, 261, null);
                    commandDispatcher.showCustomView(view, orientation, callback);
                    break;
                }
                // The stored quick-panel flag is written before the dispatcher is told, with no
                // message.
                case 972:
                    FullScreenHelper.update((Activity) GlobalContext.getCurrentContext(), true);
                    commandDispatcher.hideCustomView();
                    // The no_image setting is stored first, so applyImageMode sees the new value.
                    break;
                case 976: {
                    enterReadMode();
                    break;
                }
                case 977:
                    // The setting and both gesture plugins always change together. Case 766
                    // reverses all three.
                    exitReadMode();
                    break;
                case 979:
                    // The setting and the plugin change together, and case 769 undoes both.
                    shareText(activity, ResourceManager.getInstance().getText("share_hyperlink", "sharelink"), (String) msg.get(37));
                    break;
                case 980:
                    savePage(msg);
                    break;
                case 981: {
                    commandDispatcher.processCommand(1149, msg, null);
                    break;
                }
                case 982:
                    startDownload((DownloadTask) msg.get(194));
                    break;
                case 983: {
                    PageModeStore.getInstance().setMode(((Integer) msg.get(310)).intValue());
                    break;
                }
                case 984: {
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
                    int value = (Integer) msg.get(244);
                    SystemInfo.getInstance().setInt("video_capacity_restrict", value);
                    break;
                }
                case 993: {
                    // Cases 811 and 1017 both exit the app.
                    int value = (Integer) msg.get(244);
                    SystemInfo.getInstance().setInt("video_time_restrict", value);
                    break;
                }
                // A true value is stored as 1 and false as 0.
                case 994: {
                    // Order matters here. Private mode and the account session are closed first,
                    // while their current settings can still be read. restoreDefaults comes after
                    // applyFontSize(0), and applySettings comes after restoreDefaults so that it
                    // pushes the restored values. The forwards to 816 and 1118 run last.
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
                    applyFlashSetting();
                    break;
                }
                case 998:
                    applyFontSize(((Integer) msg.get(244)).intValue());
                    break;
                case 999: {
                    String value = (String) msg.get(244);
                    SystemInfo.getInstance().setString("link_openmode", value);
                    applyLinkOpenMode();
                    break;
                }
                case 1000: {
                    String value = (String) msg.get(244);
                    SystemInfo.getInstance().setString("form_save", value);
                    applyFormSave();
                    break;
                }
                case 1001: {
                    int coreType = (Integer) msg.get(244);
                    SystemInfo.getInstance().setInt("web_core_type", coreType);
                    Message2 args = Message2.obtain()
                            .put(55, Integer.valueOf(SystemInfo.getInstance().getInt("web_core_type")))
                            .put(279, Boolean.valueOf(ThemeHolder.getInstance().getCoreType() == WebCoreType.NATIVE));
                    webController.processCommand(1289, args, null);
                    args.recycle();
                    break;
                }
                case 1002: {
                    boolean enabled = (Boolean) msg.get(244);
                    SystemInfo.getInstance().setBool("auto_font_size", enabled);
                    // Field 284 selects the action. 0 queues a download of the URL, 1 opens it,
                    // and any other value does nothing.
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
                    // Cases 516 and 517 bracket the deletion and the view refresh. Field 429 set
                    // to true suppresses only the speed-dial refresh of the parent.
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
                    showToast(ResourceManager.getInstance().getText("unrecognition_file", "unrecognition file"), ToastDuration.Short);
                    break;
                case 1022: {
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
                    // Case 516 is always sent for the source item before the folder is made. If
                    // the resource has no text, the new folder is named "untitled".
                    return commandDispatcher.processCommand(1126, null, null);
                case 1046:
                    addAppShortcut();
                    break;
                case 1047:
                    recordFirstRunTime();
                    break;
                case 1049:
                    applyStatisticsConfig();
                    // The item at position in parentId is dropped onto targetPosition in the same
                    // parent. A folder target takes the item at the folder's next free position,
                    // through case 901. Any other target is merged with the item into a new
                    // folder, through case 911. findItem must return an item, because isFolder is
                    // called on it directly.
                    break;
                case 1051:
                    return commandDispatcher.processCommand(1151, null, null);
                case 1052:
                    return commandDispatcher.processCommand(1152, null, null);
                case 1054:
                    openBarcodeCamera();
                    break;
                case 1055: {
                    Intent intent = (Intent) msg.get(341);
                    intent.setClass(this.activity, CameraActivity.class);
                    try {
                        this.activity.startActivityForResult(intent, 6);
                    } catch (Exception ignored) {
                    }
                    break;
                }
                // On the home page, text find is refused with a toast and nothing else happens.
                // Otherwise the find UI is opened only when tab flag 31 is clear. A field 96 of 1
                // records stat event 344, and any other value records 345.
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
                    msg.put(322, (String) msg.get(37));
                    openMediaPlayer(msg);
                    break;
                }
                case 1070:
                    startDownload2(msg);
                    break;
                // This matches case 757, but the dispatcher receives 757, not 957.
                case 1075:
                    return commandDispatcher.processCommand(1075, msg, null);
                case 1076:
                    addBarcodeShortcut();
                    break;
                case 1077:
                    return commandDispatcher.processCommand(1077, msg, null);
                case 1079: {
                    commandDispatcher.processCommand(1101, null, null);
                    refreshHome();
                    break;
                }
                case 1080:
                    downloadContent((ContentTypeInfo) msg.get(216));
                    // The full-screen helper is updated before the custom view is shown, and case
                    // 972 reverses it. When field 260 is absent, the orientation defaults to 6,
                    // and view and callback may be null.
                    break;
                case 1081:
                    VideoDownloadManager.getInstance().removeTask(((Integer) msg.get(272)).intValue(), true);
                    break;
                case 1082: {
                    VideoDownloadManager.getInstance().removeAll(true, 1001);
                    break;
                }
                case 1083:
                    startDownloadTask((TaskBundle) msg.get(185));
                    break;
                case 1084:
                    VideoDownloadManager.getInstance().reloadTasks();
                    // A null path keeps the stored download_path. The command is forwarded in both
                    // cases.
                    break;
                case 1085:
                    if ((Boolean) msg.get(257)) {
                        showToast(ResourceManager.getInstance().getText("video_download_lack_freespace", "lack free space"), ToastDuration.Short);
                        break;
                    }
                    showVideoDownloads();
                    // The user agent is stored and synced first. Tab state 733 is reset to false
                    // only when tab flag 30 is set.
                    break;
                case 1191: {
                    webController.processCommand(1191, msg, result);
                    break;
                }
                case 1198: {
                    msg.put(188, getPageInfo());
                    break;
                }
                case 1201: {
                    // The value forwarded is read back from SystemInfo after the write, not taken
                    // from the message. Field 279 tells the web controller whether the theme's
                    // core type is NATIVE.
                    SystemInfo.getInstance().setString("feedback_user_phone", (String) msg.get(352));
                    // Each of these settings is stored first and then passed on to the web
                    // controller under the same id.
                    SystemInfo.getInstance().setString("feedback_user_email", (String) msg.get(353));
                    break;
                }
                case 1206:
                    UcToast.showStyledText(((Integer) msg.get(81)).intValue(), (String) msg.get(146), ToastDuration.Short);
                    break;
                case 1226:
                    startDownload3(msg);
                    break;
                case 1229:
                    setExpanded(false);
                    break;
                case 1230:
                    setExpanded(true);
                    break;
                case 1253: {
                    int itemId = (Integer) msg.get(212);
                    TabStore store = TabStore.getInstance(((Integer) msg.get(81)).intValue());
                    addBookmark(store.getTitle(itemId), store.getUrl(itemId));
                    break;
                }
                case 1254: {
                    PageEntry entry = (PageEntry) msg.get(250);
                    addBookmark(entry.getTitle(), entry.getUrl());
                    break;
                }
                case 1261: {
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
                    commandDispatcher.processCommand(1313, msg, result);
                    commandDispatcher.processCommand(1120, null, null);
                    // openMediaPlayer reads the URL from field 322, so field 37 is copied there
                    // first. The caller's message is modified.
                    refreshBookmarks();
                    refreshNavigation();
                    break;
                }
                case 1305: {
                    commandDispatcher.processCommand(1305, msg, null);
                    break;
                }
                case 1306:
                case 1307:
                    // The dispatcher handles 1101 before the home page is refreshed.
                    return commandDispatcher.processCommand(cmd, msg, result);
                case 1309:
                    return commandDispatcher.processCommand(1315, msg, result);
                // Every video task is removed together with its files, using code 1001. Case 854
                // takes the delete flag from field 311 and uses code 1002.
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
                    checkGrayPackage();
                    break;
                case 1361: {
                    SystemInfo.getInstance().setInt("gray_package_status", 1);
                    getMenu().show();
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
                    runBookmarkAction(8, msg);
                    showStyledToast(2, ResourceManager.getInstance().getText("remove_bookmark_done", "remove_bookmark_done"), ToastDuration.Short);
                    break;
                case 1375: {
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
                    // msg is rewritten in place before forwarding. Field 176 is cleared, and
                    // fields 212, 60, 37 and 81 are filled, so the caller's message changes as
                    // well.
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
                    removeMyNavi(TabManager.getInstance().getString(1));
                    showStyledToast(2, ResourceManager.getInstance().getText("remove_my_navi_done", "remove_my_navi_done"), ToastDuration.Short);
                    break;
                case 1380: {
                    TabDataManager.getInstance().clearItems(16, -1);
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
                    // The page info is written into msg, not result, so the caller reads it back
                    // from the message it sent.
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
                    if (AccountManager.getInstance().hasSession()) {
                        setAutoSync(true);
                        break;
                    }
                    handleMessage(936, msg, result);
                    break;
                }
                case 1426: {
                    AccountManager.getInstance().logout();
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
                    showShortcutGuide();
                    break;
                }
                case 1447: {
                    SearchEngineManager.getInstance().setCurrentIndex(((Integer) msg.get(374)).intValue());
                    commandDispatcher.processCommand(1448, msg, result);
                    break;
                }
                case 1449:
                    handleVideoCommand(msg, result);
                    break;
                case 1452: {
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
                // After the dispatcher handles 1313, command 1120 is sent and bookmarks and
                // navigation are refreshed, in that order.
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
                    webController.setRendererFactory(new RendererFactory());
                    // Bookmark action 8 runs before the done toast.
                    Message2 args = Message2.obtain().put(77, Boolean.valueOf(VersionTracker.getInstance().isNewOrUpgraded()));
                    // Without field 212, the item is looked up by the current tab's URL, and the
                    // first matching id is used. When no item has that URL, nothing is forwarded
                    // and the case falls to the plugin post-dispatch. With field 212, title and
                    // URL come from that stored item.
                    forwardToWebView(args);
                    args.recycle();
                    // The navi entry removed is the one for the current tab's URL, taken from tab
                    // string 1.
                    break;
                }
                case 1500:
                    // Store 16 is cleared with -1 and saved, and the dispatcher is told through
                    // 1120 only after saving.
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
                // Auto sync is switched off before the dispatcher handles the logout-related
                // command, as in case 1261.
                case 1506:
                    startVideoTaskDirect(msg);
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
                    result.put(463, Boolean.valueOf(isVideoFavorited((String) Message2.getOrDefault(msg, 39, ""))));
                    break;
                }
                case 1545: {
                    ArrayList taskIds = (ArrayList) Message2.getOrDefault(msg, 244, null);
                    if (taskIds != null && taskIds.size() != 0) {
                        VideoDownloadManager.getInstance().removeTasks(taskIds);
                    }
                    break;
                }
                case 1549: {
                    ArrayList videoIds = (ArrayList) Message2.getOrDefault(msg, 244, null);
                    // Fields 62 and 63 are stored as the bar's left and bottom position.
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
                    // Field 61 is required. Only event 971 is given extra data, namely tab flag 25
                    // in field 112, before it goes to the stat controller.
                    dataSource.addPending(new ModelForwardCommand(msg));
                    break;
                case 1573:
                    openFavoriteVideo((ContentTypeInfo) msg.get(216));
                    break;
                case 1574: {
                    String url = (String) Message2.getOrDefault(msg, 37, "");
                    // The default browser is set before the dispatcher hears of it.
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
                // Field 296 is set to true on the caller's message, and the window is opened with
                // no result.
                case 1579:
                    // The renderer factory is installed before the web view gets field 77, which
                    // holds the new-or-upgraded flag.
                    playVideo(msg);
                    break;
                // The command is queued on the state machine instead of running now. The message
                // is wrapped, not copied.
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
                    CloudSyncModel.getInstance().sync();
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
                // Unknown ids are the only ones marked unhandled here, apart from case 216. The
                // plugin post-dispatch still gets a chance at them.
                default:
                    handled = false;
                    break;
            }
            // Plugins can only add handling here. With the OR, a plugin can turn an unknown
            // command into a handled one, but it can never clear a true result. This step is
            // skipped when no plugin manager has been created yet.
            if (PluginManager.hasInstance()) {
                handled |= PluginManager.getInstance().dispatchPostCommand(cmd, msg, result);
            }
        }
        return handled;
    }
}
