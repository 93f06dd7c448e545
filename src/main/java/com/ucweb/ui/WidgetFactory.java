/*
 * Lazily builds and caches the main UI widgets. Each is created on the first call to its getter
 * from the stored Context and, except for the progress bar, the MessageHandler given to the
 * constructor. Later calls return the same instance, so every caller of one factory shares a
 * single widget of each kind.
 */
package com.ucweb.ui;

import android.content.Context;
import android.view.LayoutInflater;

import com.ucweb.callback.MessageHandler;
import com.ucweb.ui.widget.BookmarkHistoryWidget;
import com.ucweb.ui.widget.FileManagerAndDownloadScrollView;
import com.ucweb.ui.widget.FileMgr;
import com.ucweb.ui.widget.MainMenu;
import com.ucweb.ui.widget.MyVideoWidget;
import com.ucweb.ui.widget.NaviBar;
import com.ucweb.ui.widget.SystemSettingsWidget;
import com.ucweb.ui.widget.UcContextMenu;
import com.ucweb.ui.widget.WebTabBar;
import com.ucweb.ui.widget.WebTabHost;
import com.ucweb.ui.widget.WebTabProgressBar;

public final class WidgetFactory {
    private Context context;
    private LayoutInflater inflater;
    private MessageHandler listener;

    private WebTabHost tabHost;
    private NaviBar naviBar;
    private WebTabBar tabBar;
    private FileMgr fileMgr = null;
    private WebTabProgressBar tabProgressBar;
    private BookmarkHistoryWidget bookmarkHistory = null;
    private FileManagerAndDownloadScrollView fileManagerView = null;
    private MainMenu mainMenu = null;
    private SystemSettingsWidget systemSettings = null;
    private MyVideoWidget myVideo = null;
    
    private UcContextMenu contextMenu = null;
    
    /**
     * Only keeps the Context and listener for later construction; no widget is created here.
     */
    WidgetFactory(Context context, MessageHandler listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }
    
    /**
     * The first call creates the WebTabHost; later calls return that cached object.
     */
    public final WebTabHost getTabSet() {
        if (tabHost == null) {
            tabHost = new WebTabHost(context, this.listener);
        }
        return tabHost;
    }

    public final NaviBar getNaviBar() {
        if (naviBar == null) {
            naviBar = new NaviBar(context, this.listener);
        }
        return naviBar;
    }

    public final WebTabBar getTabBar() {
        if (tabBar == null) {
            tabBar = new WebTabBar(context, this.listener);
        }
        return tabBar;
    }

    /**
     * The FileMgr is built with true as its third constructor argument.
     */
    public final FileMgr getControlPanel() {
        if (fileMgr == null) {
            fileMgr = new FileMgr(context, this.listener, true);
        }
        return fileMgr;
    }

    /**
     * The progress bar is the one widget built without the listener.
     */
    public final WebTabProgressBar getProgressBar() {
        if (tabProgressBar == null) {
            tabProgressBar = new WebTabProgressBar(context);
        }
        return tabProgressBar;
    }

    public final BookmarkHistoryWidget getFavoriteView(){
        if(bookmarkHistory == null){
            bookmarkHistory = new BookmarkHistoryWidget(context, listener);
        }
        return bookmarkHistory;
    }
    
    /**
     * Returns the single FileManagerAndDownloadScrollView, built with the listener on first use.
     */
    public final FileManagerAndDownloadScrollView getHistoryView(){
        if(fileManagerView == null){
            fileManagerView = new FileManagerAndDownloadScrollView(context, listener);
        }
        return fileManagerView;
    }

    /**
     * Returns the single MyVideoWidget, built with the listener on first use.
     */
    public final MyVideoWidget getBookmarkView() {
        if(myVideo == null){
            myVideo = new MyVideoWidget(context, listener);
        }
        return myVideo;
    }

    /**
     * Returns the single SystemSettingsWidget, built with the listener on first use.
     */
    public final SystemSettingsWidget getSearchPanel(){
        if(systemSettings == null){
            systemSettings = new SystemSettingsWidget(context, listener);
        }
        return systemSettings;
    }

    /**
     * Returns the single MainMenu, built with the listener on first use.
     */
    public final MainMenu getTextFindView(){
        if(mainMenu == null){
            mainMenu = new MainMenu(context, this.listener);
        }
        return mainMenu;
    }
}
