/*
 * Builds a video panel: a title bar with a context icon above a scrolling tab widget with four
 * lists, for downloads, favourites, watch history and local videos. The tab order in the
 * constructor must match the index constants, since updateIcon and badgeDrawable pick content by
 * index. Title and theme refreshes run when the view is attached or when commands 400/406 arrive,
 * and each passes the same command down to every tab. Commands not handled here are given to all
 * tabs. Messages 1081/1122 update the header icon for the current tab, and all other messages go
 * to the parent handler.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.language.LanguageManager;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.view.ScrollTabWidget;
import com.ucweb.ui.view.SelectionListener;
import com.ucweb.util.ScreenUtil;

public class MyVideoWidget extends LinearLayout implements CommandHandler, MessageHandler {

    /* ********************************************************************** */
    /* VIEW.                                                                  */
    /* ********************************************************************** */

    private PanelTopTitleContainer titleContainer;
    private ScrollTabWidget tabWidget;
    VideoDownloadList downloadList;
    MyFavoriteVideo favoriteList;
    private WatchHistoryList historyList;
    LocalVideoList localList;

    /**
     * Instance initializers like this one run before the constructor body, so these values are
     * ready when the constructor uses them.
     */
    private final int tabbarHeight = (int) ScreenUtil.scaleValue(45);

    private TextView titleView;
    private ImageView iconView;
    private Drawable iconDrawable = (Drawable) null;

    /** TabInfo indices. */
    private final int downloadTabIndex = 0;
    private final int favoriteTabIndex = 1;
    private final int historyTabIndex = 2;
    private final int localTabIndex = 3;

    /** Resource constants. */
    private final int iconSize = ScreenUtil.scaleToPixels(30f);
    /**
     * Badge states kept in badgeStates; SparseIntArray.get returns 0, which is stateHidden, for
     * any key never stored.
     */
    private final int stateHidden = 0, stateShown = 1;

    /* ********************************************************************** */
    /* STATE.                                                                 */
    /* ********************************************************************** */

    final SparseIntArray badgeStates = new SparseIntArray();

    /**
     * Index of the selected tab; onAttachedToWindow reselects it and handleMessage refreshes the
     * icon for it.
     */
    int currentTab = 0;

    MessageHandler parentHandler;

    private Context context;

    /* ********************************************************************** */
    /* INITIALIZATION.                                                        */
    /* ********************************************************************** */

    public MyVideoWidget(Context context, MessageHandler parentHandler) {
        super(context);

        this.context = context;
        this.parentHandler = parentHandler;

        setOrientation(VERTICAL);
        LayoutParams layoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutparams);

        // Left padding of at least one pixel, even when scaling rounds to 0.
        final int hairline = Math.max(ScreenUtil.scaleToPixels(1f), 1);
        setPadding(hairline, 0, 0, 0);

        titleContainer = new PanelTopTitleContainer(this.context);
        titleView = titleContainer.getTitleView();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) getResources().getDimension(R.dimen.highlevelwei_panel_title_text_size));
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setLayoutParams(
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        final int hPadding = ScreenUtil.getDimensionPixels(R.dimen.highlevelwei_panel_title_icon_hpadding);
        iconView.setPadding(hPadding, iconView.getPaddingTop(), hPadding, iconView.getPaddingBottom());
        titleContainer.addContent(iconView);
        this.addView(titleContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.highlevelwei_panel_title_height)));

        tabWidget = new ScrollTabWidget(this.context);
        tabWidget.setOnTabChangedListener(tabChangeListener);
        tabWidget.setTabbarHeight(tabbarHeight);

        favoriteList = new MyFavoriteVideo(this.context, this);
        downloadList = new VideoDownloadList(this.context, this);
        localList = new LocalVideoList(this.context, this);
        historyList = new WatchHistoryList(this.context, this);

        // Added in index order 0 to 3, matching downloadTabIndex, favoriteTabIndex,
        // historyTabIndex and localTabIndex.
        tabWidget.addTab(downloadList, "video_offline_download_list");
        tabWidget.addTab(favoriteList, "my_favorite_video");
        tabWidget.addTab(historyList, "watch_history");
        tabWidget.addTab(localList, "local_video");

        tabWidget.setTabItemTextColor(0, -547666838);
        tabWidget.setTabItemTextColor(1, -950363738);
        tabWidget.setCursorColor(-950363738);
        tabWidget.setCursorBackgroundDrawable(1066844338);

        LinearLayout.LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        p.height = 0;
        // Height 0 with weight 1 lets the tab widget fill whatever height the title bar leaves.
        p.weight = 1.0f;
        this.addView(tabWidget, p);

        titleContainer.getLeftContainer().setOnClickListener(new MyVideoWidgetBackClickListener(this));
        iconView.setOnClickListener(new MyVideoToggleClickListener(this));

        initBadgeStates();
    }

    /**
     * Being a field initializer, this is assigned before the constructor body runs, so the
     * listener is non-null when it is set on the tab widget.
     */
    private SelectionListener tabChangeListener = new MyVideoTabSelectListener(this);

    /* ********************************************************************** */
    /* VISUALS.                                                               */
    /* ********************************************************************** */

    private void refreshTitle() {
        // The text is set only when LanguageManager reports a refresh is needed, and the fallback
        // string is used if the resource is missing.
        if (LanguageManager.needsRefresh(this)) {
            titleView.setText(ResourceManager.getInstance().getString("my_videos", "My Videos"));

            this.dispatchToTabs(400, null);
        }
    }

    private boolean dispatchToTabs(int msg, Message2 msgObj) {
        boolean ret = false;
        // The |= operator does not short-circuit, so every child gets the command even after one
        // reports it handled; the result is true if any did.
        ret |= this.tabWidget.processCommand(msg, msgObj, null);

        ret |= this.downloadList.processCommand(msg, msgObj, null);
        ret |= this.favoriteList.processCommand(msg, msgObj, null);
        ret |= this.localList.processCommand(msg, msgObj, null);
        ret |= this.historyList.processCommand(msg, msgObj, null);
        return ret;
    }

    private void refreshTheme() {
        ThemeManager themeManager = ThemeHolder.getTheme();
        // Changes apply only when the theme manager reports this view as out of date; the cached
        // icon drawable is reapplied and every tab gets command 406.
        if (themeManager.needsRefresh(this)) {
            titleContainer.applyTheme();
            iconView.setImageDrawable(iconDrawable);
            titleView.setTextColor(ThemeHolder.getTheme().getColor(-1429801169));
            tabWidget.setTabbarBg(themeManager.getColorDrawable(1853860688));
            dispatchToTabs(406, null);
        }
    }

    /* ********************************************************************** */
    /* BUSINESS LOGIC.                                                        */
    /* ********************************************************************** */

    private void initBadgeStates() {
        // The history tab has no entry; badgeDrawable gives it a fixed drawable.
        badgeStates.append(downloadTabIndex, this.stateHidden);
        badgeStates.append(favoriteTabIndex, this.stateHidden);
        badgeStates.append(localTabIndex, this.stateHidden);
    }

    /**
     * Maps a tab index to the icon drawable at iconSize, choosing by the stored badge state for
     * the download, favourite and local tabs.
     */
    private Drawable badgeDrawable(int tabViewIndex) {
        ThemeManager themeManager = ThemeHolder.getTheme();
        Drawable ret = null;
        switch (tabViewIndex) {
        case favoriteTabIndex:
        case downloadTabIndex:
        case localTabIndex:
            // stateShown picks one drawable; any other value, including a missing key, picks the
            // other.
            switch (badgeStates.get(tabViewIndex)) {
            case stateShown:
                ret = themeManager.getDrawable(5917523, iconSize, iconSize);
                break;
            default:
                ret = themeManager.getDrawable(167000541, iconSize, iconSize);
                break;
            }
            break;
        // History ignores badge state and always gets the same drawable as the shown state.
        case historyTabIndex: {
            ret = themeManager.getDrawable(5917523, iconSize, iconSize);
        } break;
        default:
            ret = themeManager.getDrawable(167000541, iconSize, iconSize);
            break;
        }
        return ret;
    }

    /** Toggle icon in panel header as the tab is changed. */
    final void updateIcon(int tabIdx) {
        VideoDownloadManager downloadManager = VideoDownloadManager.getInstance();

        // The icon stays visible unless the selected tab has no content, such as zero tasks of
        // type 1001 for downloads or an empty list for history or local.
        boolean visible = true;
        Drawable si = null;

        switch (tabIdx) {
        case downloadTabIndex: {
            if (downloadManager.getTaskCount(1001) > 0) {
                si = badgeDrawable(downloadTabIndex);
            } else visible = false;
        } break;
        case favoriteTabIndex: {
            if (favoriteList.hasFavorites()) {
                si = badgeDrawable(favoriteTabIndex);
            } else visible = false;
        } break;
        case historyTabIndex: {
            if (!historyList.isEmpty()) {
                si = badgeDrawable(historyTabIndex);
            } else visible = false;
        } break;
        case localTabIndex: {
            if (!localList.isEmpty()) {
                si = badgeDrawable(localTabIndex);
            } else visible = false;
        } break;
        }

        // GONE removes the icon from the title bar's layout, not only from view.
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // When hidden, iconDrawable keeps its previous value, which refreshTheme reapplies later.
        if (visible) {
            iconDrawable = si;
            iconView.setImageDrawable(iconDrawable);
        }
    }

    /* ********************************************************************** */
    /* VISIBILITY.                                                            */
    /* ********************************************************************** */

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Resets badge states each time the view is attached; append replaces the value stored
        // under a key that already exists.
        initBadgeStates();
        // Reselects the remembered tab, passing false, before the refreshes run.
        tabWidget.selectTab(currentTab, false);

        // Both refreshes check their managers first, so attaching again without any change does no
        // work.
        refreshTheme();
        refreshTitle();
    }

    /* ********************************************************************** */
    /* MESSAGE HANDLING.                                                      */
    /* ********************************************************************** */

    @Override
    public boolean handleMessage(int msg, Message2 msgObj, Message2 respObj) {
        boolean ret = false;
        switch(msg) {
        // These two messages are consumed here and not forwarded; they only refresh the icon for
        // the current tab.
        case 1081:
        case 1122: {
            updateIcon(currentTab);
            ret = true;
        } break;
        default: {
            // Everything else goes to the parent, which must be non-null.
            ret = this.parentHandler.handleMessage(msg, msgObj, respObj);
        }
        }
        return ret;
    }

    /* ********************************************************************** */
    /* COMMAND PROCESSING.                                                    */
    /* ********************************************************************** */

    @Override
    public boolean processCommand(final int cmd, Message2 msgObj, Message2 respObj) {
        // Defaults to true, so every named case reports the command handled whatever the child
        // returns.
        boolean ret = true;
        switch (cmd) {
        case 400: {
            this.refreshTitle();
        } break;

        case 406: {
            this.refreshTheme();
        } break;

        case 1075: {
            tabWidget.selectTab(downloadTabIndex, false);
        } break;

        case 1077: {
            this.tabWidget.selectTab(favoriteTabIndex, false);
        } break;

        // Only the download list gets this command, and its result is ignored.
        case 1106: {
            this.downloadList.processCommand(cmd, msgObj, respObj);
        } break;

        /* (!) Messages that are not processed locally
         *  are dispatched to panel tabs. */
        default: {
            // Unknown commands go to all tabs with no response object, and the result reflects
            // whether any of them handled it.
            ret = dispatchToTabs(cmd, msgObj);
        } break;
        }
        return ret;
    }
}
