package com.ucweb.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ucweb.bridge.DBBridge;
import com.ucweb.bridge.MessageListener;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.Message2;
import com.ucweb.defaultbrowser.DefaultBrowserChecker;
import com.ucweb.entity.BookmarkQueryResult;
import com.ucweb.entity.ClearDataOptions;
import com.ucweb.language.LanguageManager;
import com.ucweb.model.BrowsingHistory;
import com.ucweb.model.ClosedTabStore;
import com.ucweb.model.HistoryModel;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.SearchEngineManager;
import com.ucweb.model.SearchHistory;
import com.ucweb.model.ServiceGate;
import com.ucweb.model.SuggestionEngine;
import com.ucweb.model.SuggestionManager;
import com.ucweb.model.SuggestionStore;
import com.ucweb.model.TabCursor;
import com.ucweb.model.TabDataManager;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabStore;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.model.source.HistorySource;
import com.ucweb.plugin.PluginClasses;
import com.ucweb.plugin.PluginHost;
import com.ucweb.plugin.PluginManager;
import com.ucweb.service.ActionService;
import com.ucweb.service.FileEntry;
import com.ucweb.service.TaskBundle;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo.StorageInfo;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.BaseTipView;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.FileNameUtils;
import com.ucweb.util.ShareUtils;
import com.ucweb.util.StringUtils;
import com.ucweb.web.CoreDispatcher;

import java.io.File;
import java.util.List;

public final class BrowserController extends InputHandler implements MessageListener, ActionListener, LifecycleCallback, PluginHost {
    private Bundle savedState = null;
    private BaseTipView commandDispatcher = null;
    private CoreDispatcher webController;
    private JsMessenger menu = null;
    final Activity activity;
    LanguageManager uiHelper;

    private void startDownload2(Message2 message2) {
        // When ensureDownloadDirectory() fails, the method does nothing at all.
        if (this.ensureDownloadDirectory()) {
            String url = (String)message2.get(37);
            String disposition = (String)message2.get(43);
            String mimetype = (String)message2.get(42);
            // The Content-Disposition name wins. URLUtil.guessFileName is used only when none can
            // be parsed from it.
            String fileName = FileNameUtils.getFileNameFromContentDisposition(disposition);
            if (TextUtils.isEmpty((CharSequence)fileName)) {
                fileName = URLUtil.guessFileName((String)url, (String)disposition, (String)mimetype);
            }
            String destPath = BrowserController.resolveDownloadDir();
            File startPath = new File(destPath);
            if (!startPath.exists()) {
                startPath.mkdirs();
            }
            String refUrl = (String)message2.get(39);
            String cookie = (String)message2.get(44);
            // An empty referrer falls back to the download url itself.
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
            // Nothing is queued when the sdcard is not mounted. isSdcardAvailable() has already
            // shown the toast.
            if (!BrowserController.isSdcardAvailable()) return;
            VideoDownloadManager.getInstance().addTask(dataBundle);
            // Checked after addTask. Video tasks show the offline tips and never reach command
            // 1122.
            if (dataBundle.isVideo()) {
                this.showOfflineVideoTips(message2);
                return;
            }
            // Non-video downloads forward 1122 only when message flag 170 is set.
            if (!Message2.getBoolean(message2, 170)) return;
            this.commandDispatcher.processCommand(1122, message2, null);
            return;
        }
    }

    private static boolean isSdcardAvailable() {
        if (!StorageInfo.isSdcardMounted()) {
            UcToast.showTextWithIcon(1, ResourceManager.getInstance().getString("download_need_sdcard", "nosdcard"), ToastDuration.Short);
            return false;
        }
        return true;
    }

    private void handleExitRequest(Message2 message2, Message2 reply) {
        if (this.handleBackKeyEvent(message2, null)) {
            return;
        }
        // The back-key handler gets the first chance. With "show_exit_hint" at index 0, command
        // 840 runs and the reply is left untouched. Otherwise key 423 in the reply is set to true.
        if (SystemInfo.getInstance().indexOf("show_exit_hint") == 0) {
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
        // The source is removed from history before command 1240 is issued.
        HistoryModel.getInstance().removeHistory(historySource);
        this.processCommand(1240, null, null);
    }

    private void sendCurrentUrl() {
        String current = SuggestionManager.getInstance().getLastQuery();
        Message2 message2 = Message2.obtain();
        // The last suggestion query is sent, not a tab url. The message is recycled right after
        // the synchronous handleMessage call, so it must not be kept.
        message2.put(84, current);
        this.handleMessage(721, message2, null);
        message2.recycle();
    }

    private void queryBookmarks(String keyword, boolean inFolder) {
        BookmarkQueryResult queryResult = SuggestionEngine.getInstance().search(keyword, inFolder);
        // An empty result sends 1233 with no payload. A hit sends 1234 with both the query and the
        // items.
        if (queryResult.items.size() > 0) {
            Message2 message2 = Message2.obtain();
            message2.put(263, queryResult.query);
            message2.put(264, queryResult.items);
            this.commandDispatcher.processCommand(1234, message2, null);
            message2.recycle();
            return;
        }
        this.commandDispatcher.processCommand(1233, null, null);
    }

    private void queryAllBookmarks() {
        // A null keyword outside a folder lists all bookmarks.
        this.queryBookmarks((String)null, false);
    }

    private void queryBookmarksInFolder(String folder) {
        this.queryBookmarks(folder, true);
    }

    private static void resetPreferences() {
        SuggestionStore.getInstance();
        TabDataManager.getInstance().deleteItem(45, -1);
    }

    private static void setPreference(int category, int value) {
        SearchEngineManager.getInstance().setDefaultEngine(category, value);
    }

    @Override
    public final void onHostEvent() {
        this.commandDispatcher.dispatchEvent(1);
    }

    private static void addBookmark(Message2 message2, boolean flag) {
        String url = (String)message2.get(37);
        String title = (String)message2.get(60);
        int type = (Integer)message2.get(81);
        // Key 214 is optional: without it the bookmark goes into the root folder for this type.
        // The duplicate check below is per folder, not global.
        int parentId = (Integer)Message2.getOrDefault(message2, 214, DBBridge.getRootId(type));
        TabStore tabStore = TabStore.getInstance(type);
        if (tabStore.containsUrl(url, parentId, false)) {
            String msg = ResourceManager.getInstance().getString("bookmark_exist", "bookmarkexist");
            UcToast.showTextWithIcon(1, msg, ToastDuration.Short);
        } else {
            tabStore.createItemWithUrl(parentId, title, url);
            tabStore.clearItems();
            // The flag only controls the success toast. The "already exists" toast is always
            // shown.
            if (flag) {
              String msg = ResourceManager.getInstance().getString("add_bookmark_succeed", "addbookmarksucceed");
              UcToast.showTextWithIcon(2, msg, ToastDuration.Short);
            }
            // Auto sync is switched off only after a new item is created, not when a duplicate is
            // rejected.
            BrowserController.setAutoSync(false);
        }
    }

    private void handleFolderOperation(Message2 message2) {
        // Key 248 selects the operation: 0 adds, 1 removes, 2 checks the FileEntry under key 219.
        // Command 1123 is sent only on success, and any other value is ignored.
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
                    tabStore.clearItems();
                }
                break;
            }
            case 6: {
                int itemId = (Integer)message2.get(212);
                int type = (Integer)message2.get(81);
                TabStore tabStore = TabStore.getInstance(type);
                tabStore.removeItem(itemId);
                tabStore.clearItems();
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
                tabStore.clearItems();
                break;
            }
            case 7: {
                int itemId = (Integer)message2.get(212);
                int type = (Integer)message2.get(81);
                TabStore tabStore = TabStore.getInstance(type);
                tabStore.removeChildren(itemId);
                tabStore.clearItems();
                break;
            }
            case 4: {
                int itemId = (Integer)message2.get(212);
                int type = (Integer)message2.get(81);
                int parentId = (Integer)message2.get(214);
                TabStore tabStore = TabStore.getInstance(type);
                // Parent unchanged means an edit in place. Otherwise the bookmark is moved in two
                // steps, reusing the same message so its id, url, title and type carry over.
                if (parentId == tabStore.getNextId(itemId)) {
                    BrowserController.editBookmark(message2);
                    break;
                }
                // Moving to another folder: re-issue the command as two steps
                message2.put(213, 6);
                // Key 213 is rewritten between the two calls, so this call sees 6 and the next
                // sees 1. These match the remove branch and the add-without-toast branch of this
                // switch, so order matters: remove runs before add.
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
        // Runs after every branch, including the ones that only show a "bookmark exists" toast and
        // change nothing.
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
        // The duplicate check runs only when the url actually changes from a known one. It is
        // scoped to the folder given by getNextId(id), so the same url in another folder is
        // allowed.
        if (oldUrl != null && !oldUrl.equals(url) && (exists = tabStore.containsUrl(url, tabStore.getNextId(id), false))) {
            String msg = ResourceManager.getInstance().getString("bookmark_exist", "bookmarkexist");
            UcToast.showTextWithIcon(1, msg, ToastDuration.Short);
            return;
        }
        // With both url and title null nothing is written. If only one is given, the other is
        // passed as an empty string.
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
        tabStore.clearItems();
    }

    private void addCurrentPageToBookmarks() {
        boolean canAdd;
        TabManager tabManager = TabManager.getInstance();
        String url = tabManager.getString(1);
        // Refused when tab flag 8 is set or the url is internal. An empty url is then dropped
        // silently, without a toast.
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
        // A missing page title is replaced by one derived from the url.
        if (TextUtils.isEmpty((CharSequence)title)) {
            bookmarkTitle = StringUtils.titleFromUrl(url);
        }
        Message2 message2 = Message2.obtain();
        // Id -1, type 5 and action 2 make this a new bookmark with the success toast, placed in
        // the root folder because key 214 is absent.
        message2.put(212, -1);
        message2.put(60, bookmarkTitle);
        message2.put(37, url);
        message2.put(81, 5);
        this.handleBookmarkAction(2, message2);
    }

    private static void checkForUpdate(boolean silent) {
        if (ActionService.prepareAction(3)) {
            ActionService.setIntAttribute(3, 89, 0);
            // A synchronous query first: if key 29 of the result is 1, no new request is made. The
            // "checking" toast shows only when not silent.
            ServiceResult result = ActionService.requestSync(3, 14);
            if (result != null && ((Integer)result.get(29)).intValue() == 1) {
                if (!silent) {
                    String msg = ResourceManager.getInstance().getString("ischecking", "checking");
                    UcToast.showTextWithIcon(3, msg, ToastDuration.Short);
                }
                return;
            }
        }
        if (ActionService.prepareAction(3)) {
            ActionService.setIntAttribute(3, 89, 0);
            // Key 87 carries the silent flag into the async request.
            ActionService.setIntAttribute(3, 87, silent ? 1 : 0);
            ActionService.setIntAttribute(3, 88, 6);
            ActionService.requestAsync(3, 13);
        }
    }

    private static void onSettingChanged(int type) {
        String msg = "onSettingChanged type = " + Integer.toString(type);
        // Bits are tested independently, and the stop tests come before the start test. For type 9
        // (bits 1 and 8) downloads are stopped and then restarted. For type 5 stopAll runs twice.
        if ((type & 4) > 0) {
            VideoDownloadManager.getInstance().stopAll();
        }
        if ((type & 1) > 0) {
            VideoDownloadManager.getInstance().stopAll();
        }
        if ((type & 8) > 0) {
            VideoDownloadManager.getInstance().startAll();
        }
        // Runs on every call whatever the type bits, so the fullscreen plugin always follows the
        // current "auto_fullscreen" setting.
        if (SystemInfo.getInstance().contains("auto_fullscreen")) {
            PluginManager.getInstance().attachPlugin(PluginClasses.FULLSCREEN_PLUGIN);
            return;
        }
        PluginManager.getInstance().detachPlugin(PluginClasses.FULLSCREEN_PLUGIN);
    }

    private boolean shareCurrentPage() {
        boolean shared = true;
        // Tab flag 8 blocks sharing with a toast, and the method returns false. Otherwise the
        // share is started and it returns true.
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
        // String.replace swaps every occurrence, so a template may use %t and %u more than once.
        String shareContent = template.replace("%t", videoTitle).replace("%u", videoUrl);
        Message2 message = Message2.obtain();
        message.put(60, dialogTitle);
        message.put(354, shareContent);
        commandDispatcher.processCommand(1504, message, null);
        message.recycle();
    }

    private void shareFavoriteVideo(String videoTitle, String videoUrl) {
        String template = ResourceManager.getInstance().getString("favorite_video_share_content", "share video");
        // This template uses $TITLE$ and $URL$ placeholders, not the %t/%u pair used in
        // shareCurrentVideo.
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
        // When no activity can handle the chooser, the share is dropped without any message to the
        // user.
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
        // Each option is applied independently from the flags stored under "clear_data". Any
        // combination, including none, is valid.
        ClearDataOptions options = ClearDataOptions.fromFlags(SystemInfo.getInstance().indexOf("clear_data"));
        if (options.history) {
            BrowsingHistory.getInstance().clear();
            SearchHistory.getInstance();
            SearchHistory.clearHistory();
            this.resetState();
        }
        if (options.siteData) {
            this.commandDispatcher.processCommand(1171, null, null);
            this.webController.processCommand(1286, null, null);
            this.webController.processCommand(1287, null, null);
        }
        if (options.homeView) {
            this.refreshHomeView();
        }
        if (options.coreData) {
            this.webController.processCommand(1285, null, null);
        }
    }

    private static void setDefaultBrowser() {
        SystemInfo systemInfo = SystemInfo.getInstance();
        DefaultBrowserChecker checker = DefaultBrowserChecker.getInstance();
        String result = checker.getState();
        systemInfo.setString("set_default_browser", result);
    }

    private void openLastVisitedPage() {
        String lastTabUrl = null;
        ClosedTabStore tabStore = ClosedTabStore.getInstance();
        TabCursor cursor = TabQuery.create(18).addFilter(3, 4).execute();
        // Only the first row is used, and it is removed from the closed-tab store so it is
        // reopened only once.
        if (cursor.getCount() > 0) {
            lastTabUrl = cursor.getRow(0).getString(129);
            tabStore.removeClosedTab(cursor.getRow(0).getRow(3));
        }
        // With no stored url nothing is opened.
        if (!TextUtils.isEmpty(lastTabUrl)) {
            Message2 request = Message2.obtain().put(37, lastTabUrl);
            this.openNewWindow(request, null);
            request.recycle();
        }
    }

    private boolean forwardToCore(Message2 request) {
        return this.commandDispatcher.processCommand(588, request, null);
    }

    private boolean openUrl(String url) {
        // A blank url opens nothing and returns false.
        if (!FileNameUtils.isBlank(url)) {
            Message2 request = Message2.obtain().put(108, false).put(292, true).put(37, url).put(113, TabManager.getInstance().getInt(11));
            this.openNewWindow(request, null);
            request.recycle();
            return true;
        }
        return false;
    }

    private void syncLinkOpenMode() {
        String mode = SystemInfo.getInstance().lookup("link_openmode");
        Message2 request = Message2.obtain();
        request.put(244, mode);
        this.webController.processCommand(999, request, null);
        request.recycle();
    }

    private void syncFormSaveMode() {
        String mode = SystemInfo.getInstance().lookup("form_save");
        Message2 request = Message2.obtain();
        request.put(244, mode);
        this.webController.processCommand(1000, request, null);
        request.recycle();
    }

    private void syncImageLoadMode() {
        boolean hideImages = SystemInfo.getInstance().contains("no_image");
        Message2 request = Message2.obtain();
        // The flag is sent with both commands, so the core gets the value along with the command
        // choice.
        request.put(244, hideImages);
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
        String ua = ComponentRegistry.getInstance().getUiComponent().getValue(userAgent);
        Message2 request = Message2.obtain();
        request.put(244, ua);
        this.webController.processCommand(991, request, null);
        request.recycle();
    }

    private void syncFlashPlugin() {
        String flashSetting = SystemInfo.getInstance().lookup("flash_plugin");
        Message2 request = Message2.obtain();
        request.put(244, flashSetting);
        this.webController.processCommand(997, request, null);
        request.recycle();
    }

    // Picks the default zoom level from the screen size in inches
    private void syncZoomLevel() {
        int zoomLevel;
        float screenInches = DisplayHelper.getScreenInches();
        boolean isTablet = PlatformInfoManager.getInstance().readInt(35, 2) == 1;
        // Examples: 5.0 in gives 120, 6.0 in gives 100, 8.0 in gives 80 on a tablet and 90
        // otherwise, 10 in gives 70 on a tablet and 80 otherwise.
        if (screenInches < 5.2) {
            zoomLevel = 120;
        } else if (5.2 <= screenInches && screenInches < 6.9) {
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
        this.syncLinkOpenMode();
        this.syncFormSaveMode();
        this.syncImageLoadMode();
        // Same as syncUserAgent(). Settings are pushed to the core in this fixed order, with the
        // pre-read key loaded last.
        this.applyUserAgent("currentUA");
        this.syncFlashPlugin();
        this.syncZoomLevel();
        this.loadPreReadKey();
    }

    private void refreshHomeView() {
        this.webController.processCommand(1284, null, null);
    }

    private static void postToUiThread(Object runnable) {
        // Any failure, including a cast error for a non-Runnable argument, is swallowed, and the
        // caller gets no signal.
        try {
            MainHandler.post((Runnable)runnable);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
