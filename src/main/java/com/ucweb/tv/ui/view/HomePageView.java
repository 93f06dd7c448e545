package com.ucweb.tv.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.ui.focus.FocusManager;

/**
 * The home screen: a ScrollTabWidget holding PageFactory's pages 1 to 4 (quick sites,
 * recommendations, collections, menu cards), their tab views in a row above them. The pages report
 * focus to this view, which selects the page whose tab took focus and sets every tab icon; all
 * other page messages go on to the dispatcher.
 */
public final class HomePageView extends FrameLayout implements CommandHandler, MessageHandler {
    private static final int PAGE_COUNT = 4;

    final ScrollTabWidget tabWidget;
    private final HomeTabView[] pages = new HomeTabView[PAGE_COUNT];
    private final MessageHandler dispatcher;
    /** The tab that command 6 focuses once the view is laid out; -1 when none is waiting. */
    private int pendingTab = -1;

    public HomePageView(Context context, MessageHandler dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
        this.tabWidget = new ScrollTabWidget(context);
        this.tabWidget.setTabbarHeight(HomeTabView.TAB_HEIGHT);
        this.tabWidget.setCursorHeight(0);
        this.tabWidget.init();
        for (int i = 0; i < PAGE_COUNT; i++) {
            HomeTabView page = PageFactory.createPage(i + 1, context, this);
            this.pages[i] = page;
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(HomeTabView.TAB_WIDTH, HomeTabView.TAB_HEIGHT);
            tabParams.leftMargin = i == 0 ? HomeTabView.TAB_MARGIN : HomeTabView.TAB_MARGIN / 2;
            page.getTabView().setLayoutParams(tabParams);
            this.tabWidget.addTab(page.getContainerView(), page.getTabView());
        }
        addView(this.tabWidget, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP));
        setFocusableInTouchMode(true);
        // While the multi-window host covers the home page, nothing in it may take focus.
        FocusManager.getInstance().addListener(new HomePageFocusListener(this));
    }

    /**
     * Focuses the tab that command 6 asked for, once the view has been laid out.
     */
    static void applyPendingTab(HomePageView view) {
        int index = view.pendingTab;
        view.pendingTab = -1;
        if (index >= 0 && index < PAGE_COUNT) {
            view.tabWidget.setCurrentTab(index, false);
            view.pages[index].getTabView().requestFocus();
            view.updateTabIcons();
        }
    }

    private int indexOf(Object page) {
        for (int i = 0; i < PAGE_COUNT; i++) {
            if (this.pages[i] == page) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The selected page gets command 4 (its icon shows whether its tab view has focus), the
     * others command 5 (plain icon).
     */
    private void updateTabIcons() {
        int selected = this.tabWidget.getSelectedIndex();
        for (int i = 0; i < PAGE_COUNT; i++) {
            this.pages[i].processCommand(i == selected ? 4 : 5, null, null);
        }
    }

    /**
     * Moves to the neighbouring page when the selected page does not use the swipe itself.
     */
    private boolean switchPage(int command, Message2 args, Message2 result) {
        int selected = this.tabWidget.getSelectedIndex();
        if (this.pages[selected].processCommand(command, args, result)) {
            return true;
        }
        int target = command == 31 ? selected - 1 : selected + 1;
        if (target < 0 || target >= PAGE_COUNT) {
            return false;
        }
        this.pages[target].getTabView().requestFocus();
        post(new SelectTabRunnable(this, target));
        return true;
    }

    /**
     * 6 shows the first page with its tab focused; 31 and 32 (remote swipes) and 100 (Menu) go to
     * the selected page, 31 and 32 turning to the neighbour page when it declines. Every other
     * command goes to each page in turn, each acting on the ones it knows.
     */
    @Override
    public boolean processCommand(int command, Message2 args, Message2 result) {
        switch (command) {
            case 6:
                this.pendingTab = 0;
                post(new PendingTabRunnable(this));
                return true;
            case 31:
            case 32:
                return switchPage(command, args, result);
            case 100:
                return this.pages[this.tabWidget.getSelectedIndex()].processCommand(command, args, result);
            default:
                boolean handled = false;
                for (HomeTabView page : this.pages) {
                    handled |= page.processCommand(command, args, result);
                }
                return handled;
        }
    }

    /**
     * 75 (a page's tab view took focus, the page under key 72) selects that page; 90, 7 and 91
     * (focus moved inside the home page) set the tab icons. The rest goes to the dispatcher.
     */
    @Override
    public boolean handleMessage(int messageId, Message2 args, Message2 result) {
        switch (messageId) {
            case 75: {
                int index = indexOf(args.get(72));
                if (index >= 0 && index != this.tabWidget.getSelectedIndex()) {
                    this.tabWidget.selectTab(index);
                }
                return true;
            }
            case 7:
            case 90:
            case 91:
                updateTabIcons();
                return true;
            default:
                return this.dispatcher.handleMessage(messageId, args, result);
        }
    }
}
