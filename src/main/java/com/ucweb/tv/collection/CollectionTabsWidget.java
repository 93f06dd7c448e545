/*
 * Builds a two-tab collection page: a ScrollTabWidget holds a VideoCollectionWidget at index 0 and
 * a WebCollectionWidget at index 1, and each tab has its own focusable icon bar. processCommand
 * either handles a command here, such as moving focus between tab bars or swapping theme icons, or
 * forwards it to the content widget of the selected tab. Messages from the child widgets come back
 * through handleMessage, which handles a few ids itself and passes every other id to the parent
 * handler given at construction. onTabSelected stores the last selected tab in SystemInfo under
 * "in_which_collection_tab_when_exit", and command 170 reads it back to restore focus.
 */
package com.ucweb.tv.collection;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.HomeTabView;
import com.ucweb.tv.ui.view.ScrollTabWidget;
import com.ucweb.tv.ui.view.TabSelectListener;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.util.MainHandler;

public final class CollectionTabsWidget extends HomeTabView implements MessageHandler, TabSelectListener {
    /**
     * Computed once when the class loads, so every bar built later uses the same scaled sizes.
     */
    private static final int tabBarHeight = ScreenScale.scaleForScreen(86, 2);
    private static final int tabIconWidth = ScreenScale.scaleForScreen(158, 1);
    private static final int tabIconRightMargin = ScreenScale.scaleForScreen(120, 1);
    /**
     * tabWidget, videoTabBar and webTabBar are package-visible because TabSwitchRunnable and the
     * two tab focus listeners read them directly; only the constructor assigns them.
     */
    ScrollTabWidget tabWidget = null;
    LinearLayout videoTabBar = null;
    private VideoCollectionWidget videoWidget = null;
    LinearLayout webTabBar = null;
    private WebCollectionWidget webWidget = null;
    /**
     * Field initializers run before the constructor body, so both listeners exist by the time the
     * tab bars below register them.
     */
    private FocusChangeAdapter videoTabFocusListener = new VideoTabFocusListener(this);
    private FocusChangeAdapter webTabFocusListener = new WebTabFocusListener(this);
    private MessageHandler parentHandler;

    public CollectionTabsWidget(Context context, MessageHandler messageHandler) {
        super(context, messageHandler);
        this.parentHandler = messageHandler;
        // containerView comes from HomeTabView, and the whole build runs only while it is still
        // null after the superclass constructor; assigning it at the end marks the build as done.
        if (this.containerView == null) {
            if (this.videoWidget == null) {
                this.videoWidget = new VideoCollectionWidget(this.context, this);
                this.videoWidget.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // The indexes given here match the order of the addTab calls below: video is added
                // first (0) and web second (1).
                this.videoWidget.setCurrentTabIndex(0);
            }
            if (this.webWidget == null) {
                this.webWidget = new WebCollectionWidget(this.context, this);
                this.webWidget.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                this.webWidget.setCurrentTabIndex(1);
            }
            this.tabWidget = new ScrollTabWidget(this.context);
            this.tabWidget.setAllowTabChangging(false);
            this.tabWidget.setCursorHeight(0);
            this.tabWidget.setupTabBar();
            // This widget's onTabSelected becomes the tab listener; it saves the chosen index and
            // sends a command to the video widget.
            this.tabWidget.setOnTabChangedListener(this);
            this.tabWidget.setTabbarHeight(tabBarHeight);
            ScrollTabWidget tabWidget = this.tabWidget;
            VideoCollectionWidget videoCollectionWidget = this.videoWidget;
            if (this.videoTabBar == null) {
                // Video bar layout: a weighted spacer comes first, then the fixed-width icon with
                // a right margin, which pushes the icon to the right end of the bar.
                LinearLayout barContainer = new LinearLayout(this.context);
                View spacer = new View(this.context);
                LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, 1);
                spacerParams.weight = 1.0f;
                barContainer.addView(spacer, spacerParams);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(tabIconWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                ImageView iconView = new ImageView(this.context);
                // Both bar icons get id 3000, and every icon update in this package finds the icon
                // with findViewById(3000) on its bar, so changing the id here means changing all
                // those lookups.
                iconView.setId(3000);
                iconParams.rightMargin = tabIconRightMargin;
                barContainer.addView(iconView, iconParams);
                iconView.setImageDrawable(ThemeManager.getTheme().getDrawable(737336190, -1, -1));
                this.videoTabBar = barContainer;
                // The bar itself can take focus; VideoTabFocusListener then swaps the icons and
                // selects tab 0.
                this.videoTabBar.setFocusableInTouchMode(true);
                this.videoTabBar.setOnFocusChangeListener(this.videoTabFocusListener);
            }
            tabWidget.addTab(videoCollectionWidget, this.videoTabBar);
            ScrollTabWidget tabWidget2 = this.tabWidget;
            WebCollectionWidget webCollectionWidget = this.webWidget;
            if (this.webTabBar == null) {
                LinearLayout barContainer2 = new LinearLayout(this.context);
                // The web bar is the mirror image, with the icon first and the weighted spacer
                // after it, so the icon sits at the left end of the bar.
                LinearLayout.LayoutParams iconParams2 = new LinearLayout.LayoutParams(tabIconWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                ImageView iconView2 = new ImageView(this.context);
                iconView2.setId(3000);
                barContainer2.addView(iconView2, iconParams2);
                View spacer2 = new View(this.context);
                LinearLayout.LayoutParams spacerParams2 = new LinearLayout.LayoutParams(0, 1);
                spacerParams2.weight = 1.0f;
                barContainer2.addView(spacer2, spacerParams2);
                iconView2.setImageDrawable(ThemeManager.getTheme().getDrawable(89124551, -1, -1));
                this.webTabBar = barContainer2;
                this.webTabBar.setFocusableInTouchMode(true);
                this.webTabBar.setOnFocusChangeListener(this.webTabFocusListener);
            }
            tabWidget2.addTab(webCollectionWidget, this.webTabBar);
            this.containerView = new LinearLayout(this.context);
            ((LinearLayout) this.containerView).addView(this.tabWidget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // tabView and iconView are inherited; focusing tabView reruns dispatchInitMessages through
        // RefreshFocusListener, and refreshIcon sets the initial header icon.
        this.tabView.setOnFocusChangeListener(new RefreshFocusListener(this));
        refreshIcon();
    }

    @Override // com.ucweb.callback.MessageHandler
    public final boolean handleMessage(int callPlace, Message2 param1, Message2 param2) {
        switch (callPlace) {
            case 7:
                dispatchInitMessages();
                // For case 7, param1 must hold an Integer under key 104. The switch is posted
                // through MainHandler rather than run inline, and TabSwitchRunnable applies it and
                // updates the icons later.
                int tabToSwitch = ((Integer) param1.get(104)).intValue();
                MainHandler.post(new TabSwitchRunnable(this, tabToSwitch));
                return true;
            case 105:
                // Case 105 is sent by WebCollectionWidget when it switches to its empty prompt.
                // Focus moves to the bar of the selected tab. Nothing happens when tabWidget is
                // still null, which is the case while WebCollectionWidget is being constructed, or
                // when the index is neither 0 nor 1, and every path returns true.
                if (this.tabWidget != null && this.tabWidget.getSelectedIndex() == 0) {
                    this.videoTabBar.requestFocus();
                    return true;
                }
                if (this.tabWidget == null || this.tabWidget.getSelectedIndex() != 1) {
                    return true;
                }
                this.webTabBar.requestFocus();
                return true;
            default:
                // Unknown ids are passed up and reported as handled, whatever the parent returns.
                this.parentHandler.handleMessage(callPlace, param1, param2);
                return true;
        }
    }

    @Override // com.ucweb.tv.ui.view.TabSelectListener
    public final void onTabSelected(int tabIndex) {
        // The index is written only when it differs from the stored value, so reselecting the same
        // tab leaves SystemInfo untouched.
        if (SystemInfo.getInstance().getInt("in_which_collection_tab_when_exit") != tabIndex) {
            SystemInfo.getInstance().setInt("in_which_collection_tab_when_exit", tabIndex);
        }
        // Both branches go to the video widget: command 166 when the web tab (1) is chosen and 168
        // when the video tab (0) is chosen. Any other index sends nothing.
        if (tabIndex == 1) {
            this.videoWidget.processCommand(166, null, null);
        } else if (tabIndex == 0) {
            this.videoWidget.processCommand(168, null, null);
        }
    }

    @Override // com.ucweb.callback.CommandHandler
    public final boolean processCommand(int commandId, Message2 param1, Message2 param2) {
        switch (commandId) {
            case 4:
                // Command 4 picks one of two icons by whether tabView has focus right now; command
                // 5 sets the same drawable that refreshIcon uses.
                this.iconView.setImageDrawable(ThemeManager.getTheme().getDrawable(this.tabView.isFocused() ? 580011079 : 783544611, -1, -1));
                return true;
            case 5:
                this.iconView.setImageDrawable(ThemeManager.getTheme().getDrawable(699552055, -1, -1));
                return true;
            case 31:
                // Commands 31 and 32 step to the previous or next tab. The current tab's content
                // widget gets the command first, and for WebCollectionWidget that is a page
                // scroll. Only if it returns false does focus move to the neighbouring tab bar.
                // From index 0, command 31 asks for tab -1, and if that lookup yields null the
                // command returns false so the caller can handle it.
                int currentTabIndex = this.tabWidget.getCurrentIndex();
                View previousTab = this.tabWidget.getTabView(currentTabIndex - 1);
                View currentTab = this.tabWidget.getContentView(currentTabIndex);
                if (currentTab != null && ((CommandHandler) currentTab).processCommand(commandId, param1, param2)) {
                    return true;
                }
                if (previousTab != null) {
                    previousTab.requestFocus();
                    // updateTabIcon gives the newly focused bar its icon for that index, and
                    // message 91 then goes to the parent handler.
                    updateTabIcon(currentTabIndex - 1, previousTab);
                    this.parentHandler.handleMessage(91, null, null);
                    return true;
                }
                return false;
            case 32:
                int currentTabIndex2 = this.tabWidget.getCurrentIndex();
                View nextTab = this.tabWidget.getTabView(currentTabIndex2 + 1);
                View currentTab2 = this.tabWidget.getContentView(currentTabIndex2);
                if (currentTab2 != null && ((CommandHandler) currentTab2).processCommand(commandId, param1, param2)) {
                    return true;
                }
                if (nextTab != null) {
                    nextTab.requestFocus();
                    updateTabIcon(currentTabIndex2 + 1, nextTab);
                    this.parentHandler.handleMessage(91, null, null);
                    return true;
                }
                return false;
            case 100:
            case 103:
            case 121:
            case 122:
                // Commands 100, 103, 121 and 122 go to the selected tab's widget. On the web tab,
                // if the list is empty afterwards, for example after 121 clears it or 122 removes
                // the last item, focus returns to the web bar.
                if (this.tabWidget.getSelectedIndex() == 0) {
                    this.videoWidget.processCommand(commandId, param1, param2);
                } else {
                    this.webWidget.processCommand(commandId, param1, param2);
                    if (WebCollectionManager.getInstance().getCount() <= 0) {
                        this.webTabBar.requestFocus();
                    }
                }
                return true;
            case 104:
                // Command 104 always goes to the web widget, whichever tab is selected.
                this.webWidget.processCommand(commandId, param1, param2);
                return true;
            case 125:
                if (this.tabWidget.getSelectedIndex() == 0) {
                    this.videoWidget.processCommand(commandId, param1, param2);
                    return true;
                }
                this.webWidget.processCommand(commandId, param1, param2);
                return true;
            case 148:
                this.videoTabBar.requestFocus();
                return true;
            case 170:
                // Command 170 focuses the bar of the tab that onTabSelected stored. Any other
                // stored value leaves focus where it is but still returns true.
                int indexWhenExit = SystemInfo.getInstance().getInt("in_which_collection_tab_when_exit");
                if (indexWhenExit == 1) {
                    this.webTabBar.requestFocus();
                    return true;
                }
                if (indexWhenExit == 0) {
                    this.videoTabBar.requestFocus();
                    return true;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Only indexes 0 and 1 change the icon, and each gets the drawable that TabSwitchRunnable sets
     * on that tab's own bar when it becomes current; any other index leaves the icon unchanged.
     */
    private static void updateTabIcon(int tabIndex, View tabView) {
        ImageView icon = (ImageView) tabView.findViewById(3000);
        if (1 == tabIndex) {
            icon.setImageDrawable(ThemeManager.getTheme().getDrawable(749445523, -1, -1));
        } else if (tabIndex == 0) {
            icon.setImageDrawable(ThemeManager.getTheme().getDrawable(737336190, -1, -1));
        }
    }

    @Override // com.ucweb.tv.ui.view.HomeTabView
    public final void refreshIcon() {
        com.ucweb.ui.base.ThemeManager tm = ThemeManager.getTheme();
        this.iconView.setImageDrawable(tm.getDrawable(699552055, -1, -1));
    }
}
