/*
 * Lazily builds and caches one instance of each widget the main TV screen shows. Each getter
 * creates its widget on the first call, from the stored context and, for most widgets, the shared
 * dispatcher. Every later call returns that same instance, so state inside a widget persists
 * between showings. Because instances are reused, a widget may still be attached to an old parent
 * when MainUiManager rebuilds its layers, and the caller must detach it before adding it again.
 */
package com.ucweb.tv.ui;

import android.content.Context;
import android.view.LayoutInflater;

import com.ucweb.callback.MessageHandler;
import com.ucweb.tv.collection.CollectionEditWidget;
import com.ucweb.tv.recentwatched.WatchedVideoHistoryPage;
import com.ucweb.tv.ui.view.HomePageView;
import com.ucweb.tv.ui.view.StatusBar;
import com.ucweb.tv.ui.widget.BrowseHistoryPage;
import com.ucweb.tv.ui.widget.DownloadManagePage;
import com.ucweb.tv.ui.widget.RemoteControlPage;
import com.ucweb.tv.ui.widget.SimpleGestureGuideWidget;
import com.ucweb.tv.ui.widget.SystemSettingWidget;
import com.ucweb.tv.ui.widget.UrlInputView;
import com.ucweb.tv.ui.widget.WebLoadingView;
import com.ucweb.tv.ui.widget.WebTabHost;
import com.ucweb.tv.ui.widget.WebViewBarcode;
import com.ucweb.tv.ui.widget.WebViewMenu;
import com.ucweb.tv.videosearch.VideoSearchWidget;
import com.ucweb.tv.ui.widget.WebTabProgressBar;

public final class WidgetFactory {
    private Context context;
    /**
     * Message handler given to every widget that accepts one. MainUiManager passes itself here, so
     * the widgets built by this factory hold a reference back to the UI manager.
     */
    private MessageHandler dispatcher;
    private LayoutInflater inflater;
    private WebTabProgressBar progressBar;
    private WebTabHost tabHost;
    private StatusBar statusBar;
    private HomePageView homePage;
    private UrlInputView urlInput;
    private WebViewMenu webViewMenu;
    private WebViewBarcode barcodeView;
    private VideoSearchWidget videoSearch;
    private RemoteControlPage remoteControlPage;
    private WebLoadingView loadingView;
    private DownloadManagePage downloadManagePage;
    private SystemSettingWidget systemSetting;
    private BrowseHistoryPage browseHistory;
    private CollectionEditWidget collectionEdit;
    private WatchedVideoHistoryPage watchedHistory;
    private SimpleGestureGuideWidget topGestureGuide;
    private SimpleGestureGuideWidget bottomGestureGuide;

    /**
     * Only stores the context and dispatcher and prepares an inflater; no widget is built until
     * its getter is first called.
     */
    WidgetFactory(final Context context, final MessageHandler dispatcher) {
        this.progressBar = null;
        this.tabHost = null;
        this.statusBar = null;
        this.homePage = null;
        this.urlInput = null;
        this.webViewMenu = null;
        this.barcodeView = null;
        this.videoSearch = null;
        this.remoteControlPage = null;
        this.downloadManagePage = null;
        this.systemSetting = null;
        this.browseHistory = null;
        this.collectionEdit = null;
        this.watchedHistory = null;
        this.topGestureGuide = null;
        this.bottomGestureGuide = null;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dispatcher = dispatcher;
    }

    /**
     * The tab host is created on first use with the dispatcher. Later calls return this same
     * instance, even after the overlay that held it has been rebuilt.
     */
    public final WebTabHost getTabHost() {
        if (this.tabHost == null) {
            this.tabHost = new WebTabHost(this.context, this.dispatcher);
        }
        return this.tabHost;
    }

    /**
     * Built from the context alone, without a dispatcher. MainUiManager restyles it directly
     * (background, padding, visibility) and attaches this same instance to each new status layer.
     */
    public final StatusBar getStatusBar() {
        if (this.statusBar == null) {
            this.statusBar = new StatusBar(this.context);
        }
        return this.statusBar;
    }

    /**
     * The cached home page is attached to each new page layer by 1128 and receives the home page
     * command group.
     */
    public final HomePageView getHomePage() {
        if (this.homePage == null) {
            this.homePage = new HomePageView(this.context, this.dispatcher);
        }
        return this.homePage;
    }

    /**
     * Created once, so text or state left in the URL input stays there the next time command 12
     * pushes it.
     */
    public final UrlInputView getUrlInput() {
        if (this.urlInput == null) {
            this.urlInput = new UrlInputView(this.context, this.dispatcher);
        }
        return this.urlInput;
    }

    public final WebViewMenu getWebViewMenu() {
        if (this.webViewMenu == null) {
            this.webViewMenu = new WebViewMenu(this.context, this.dispatcher);
        }
        return this.webViewMenu;
    }

    /**
     * Built from the context only, like the status bar and the loading view; it gets no
     * dispatcher.
     */
    public final WebViewBarcode getBarcodeView() {
        if (this.barcodeView == null) {
            this.barcodeView = new WebViewBarcode(this.context);
        }
        return this.barcodeView;
    }

    /**
     * Created once and shared between the push in command 96 and the forwarded commands 89 to 92
     * and 127.
     */
    public final VideoSearchWidget getVideoSearch() {
        if (this.videoSearch == null) {
            this.videoSearch = new VideoSearchWidget(this.context, this.dispatcher);
        }
        return this.videoSearch;
    }

    public final RemoteControlPage getRemoteControlPage() {
        if (this.remoteControlPage == null) {
            this.remoteControlPage = new RemoteControlPage(this.context, this.dispatcher);
        }
        return this.remoteControlPage;
    }

    /**
     * The loading view has no dispatcher. MainUiManager checks getParent on this cached instance
     * so it is not added to the loading layer twice.
     */
    public final WebLoadingView getLoadingView() {
        if (this.loadingView == null) {
            this.loadingView = new WebLoadingView(this.context);
        }
        return this.loadingView;
    }

    /**
     * Returned as the same instance on every call; command 50 refreshes it after each push instead
     * of building a new page.
     */
    public final DownloadManagePage getDownloadManagePage() {
        if (this.downloadManagePage == null) {
            this.downloadManagePage = new DownloadManagePage(this.context, this.dispatcher);
        }
        return this.downloadManagePage;
    }

    public final SystemSettingWidget getSystemSetting() {
        if (this.systemSetting == null) {
            this.systemSetting = new SystemSettingWidget(this.context, this.dispatcher);
        }
        return this.systemSetting;
    }

    public final BrowseHistoryPage getBrowseHistory() {
        if (this.browseHistory == null) {
            this.browseHistory = new BrowseHistoryPage(this.context, this.dispatcher);
        }
        return this.browseHistory;
    }

    /**
     * The collection editor is created once, and command 102 restores its focus after each push.
     */
    public final CollectionEditWidget getCollectionEdit() {
        if (this.collectionEdit == null) {
            this.collectionEdit = new CollectionEditWidget(this.context, this.dispatcher);
        }
        return this.collectionEdit;
    }

    /**
     * Used by several commands (134, 140, 146) that all act on this one cached page, so the
     * selection read by 140 is the one left by earlier calls.
     */
    public final WatchedVideoHistoryPage getWatchedHistory() {
        if (this.watchedHistory == null) {
            this.watchedHistory = new WatchedVideoHistoryPage(this.context, this.dispatcher);
        }
        return this.watchedHistory;
    }

    /**
     * The top guide is configured by a SwapGestureGuideProvider, and the bottom guide below by a
     * RemoteGuideProvider. Both use the same widget class and differ only in their provider.
     */
    public final SimpleGestureGuideWidget getTopGestureGuide() {
        if (this.topGestureGuide == null) {
            this.topGestureGuide = new SimpleGestureGuideWidget(this.context, this.dispatcher, new SwapGestureGuideProvider(this));
        }
        return this.topGestureGuide;
    }

    /**
     * Each provider receives this factory as its owner when the guide widget is first built.
     */
    public final SimpleGestureGuideWidget getBottomGestureGuide() {
        if (this.bottomGestureGuide == null) {
            this.bottomGestureGuide = new SimpleGestureGuideWidget(this.context, this.dispatcher, new RemoteGuideProvider(this));
        }
        return this.bottomGestureGuide;
    }
}
