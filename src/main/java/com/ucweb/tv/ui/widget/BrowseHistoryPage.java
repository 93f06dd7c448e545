/*
 * A history page that loads all history entries, sorts them and splits them by day into today,
 * yesterday and older groups. Each group is shown by its own BrowseHistoryItemView, and the groups
 * are stacked in a scroll view beside a vertical separator. The constructor builds the views and
 * does the first load. refresh reloads, scrolls to the top and forwards command 114 to the three
 * groups. Item views report back through handleMessage: 85 scrolls to a position, 87 focuses the
 * back button, and anything else goes to the outer messageHandler.
 */
package com.ucweb.tv.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.HistoryModel;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.source.HistorySource;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.BackButtonPage;
import com.ucweb.tv.ui.view.BrowseHistoryItemView;
import com.ucweb.util.DayBucketHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

@SuppressLint("ViewConstructor")
public class BrowseHistoryPage extends BackButtonPage implements
        CommandHandler, MessageHandler {

	private static final int separatorMargin =
            
            com.ucweb.tv.util.ScreenScale.scaleForScreen(100, 1);
    private static final int separatorWidth =
            com.ucweb.tv.util.ScreenScale.scaleForScreen(2, 1);
    private static final int listMargin =
            com.ucweb.tv.util.ScreenScale.scaleForScreen(77, 1);
    /**
     * Subtracted from the requested top in message 85, so the target item stops this far below the
     * top edge of the scroll view.
     */
    private static final int scrollOffset =
            com.ucweb.tv.util.ScreenScale.scaleForScreen(50, 2);

    public BrowseHistoryPage(Context context, MessageHandler handler) {
        super(context, handler);
        dateGrouper = new DayBucketHelper(context);
        historyModel = HistoryModel.getInstance();
        // A fixed-width line that spans the full height and sits separatorMargin from the left.
        separator = new View(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(separatorWidth, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = separatorMargin;
        separator.setLayoutParams(lp);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.leftMargin = listMargin;
        itemContainer.setLayoutParams(lp);
        // Each group view gets this page as its message handler, so messages 85 and 87 from the
        // items arrive here.
        todayView = new BrowseHistoryItemView(context, this);
        yesterdayView = new BrowseHistoryItemView(context, this);
        olderView = new BrowseHistoryItemView(context, this);
        itemContainer.addView(todayView);
        itemContainer.addView(yesterdayView);
        itemContainer.addView(olderView);
        scrollView = new ScrollView(context);
        scrollView.addView(itemContainer);
        // The scroll view itself takes no focus, so focus goes to the items inside it.
        scrollView.setFocusable(false);
        rootLayout = new FrameLayout(context);
        rootLayout.addView(separator);
        rootLayout.addView(scrollView);
        setContentView(rootLayout);
        separator.setBackgroundColor(ThemeManager.getInstance().getColor(
                -1442153720));
        todayView.setHeaderTile(ResourceManager.getInstance().getString("today", "today"));
        yesterdayView.setHeaderTile(ResourceManager.getInstance().getString("yesterday", "yesterday"));
        olderView.setHeaderTile(ResourceManager.getInstance().getString("more", "more"));
        showMenuTips(ResourceManager.getInstance().getString("clear_browser_history_guide_text", "clear browser history via clicking menu"));
        // Runs last because reloadHistory writes into the three group views created above.
        reloadHistory();
    }

    /**
     * Reloads first, then resets scroll to the top, then passes command 114 on to the groups
     * through processCommand.
     */
    public final void refresh() {
        reloadHistory();
        scrollView.scrollTo(0, 0);
        processCommand(114, null, null);
    }

    /**
     * All four lists are cleared first, so entries from an earlier load never stay in any group.
     */
    private void reloadHistory() {
        allHistory.clear();
        todayItems.clear();
        yesterdayItems.clear();
        olderItems.clear();
        historyModel.fillHistory(allHistory);
        // With nothing to show, focus moves to the back button. The method still runs to the end
        // and hands empty lists to every group.
        if (allHistory.size() <= 0)
            focusBackButton();
        // Because entries are appended in sorted order, each group keeps the order that
        // HistoryComparator defines.
        Collections.sort(allHistory, new HistoryComparator(this));
        HistorySource entry;
        for (Iterator<HistorySource> i = allHistory.iterator(); i.hasNext(); ) {
            entry = i.next();
            long timeLabel = entry.getTime();
            // 0: today, 1: yesterday, anything else goes to the older group
            int bucket = dateGrouper.getDayBucket(timeLabel);
            switch (bucket) {
                case 0:
                    todayItems.add(entry);
                    break;
                case 1:
                    yesterdayItems.add(entry);
                    break;
                // Bucket 2 and every unknown bucket both end up in the older group.
                case 2:
                    olderItems.add(entry);
                    break;
                default:
                    olderItems.add(entry);
                    break;
            }
        }
        // The group views receive these lists, which belong to the page and are cleared and
        // refilled on the next reload.
        todayView.setHistoryItems(todayItems);
        yesterdayView.setHistoryItems(yesterdayItems);
        olderView.setHistoryItems(olderItems);
    }

    private ArrayList<HistorySource> allHistory = new ArrayList<HistorySource>();
    private ArrayList<HistorySource> todayItems = new ArrayList<HistorySource>();
    private ArrayList<HistorySource> yesterdayItems = new ArrayList<HistorySource>();
    private ArrayList<HistorySource> olderItems = new ArrayList<HistorySource>();
    private final DayBucketHelper dateGrouper;
    private final HistoryModel historyModel;
    private View separator;
    private LinearLayout itemContainer;
    private ScrollView scrollView;
    private BrowseHistoryItemView todayView;
    private BrowseHistoryItemView yesterdayView;
    private BrowseHistoryItemView olderView;
    private FrameLayout rootLayout;


    @Override
    public boolean handleMessage(int msg, Message2 args, Message2 extras) {
        boolean rlt = false;
        switch (msg) {
            case 85: {
                // Both coordinates come from keys 62 and 63 and default to 0 when absent.
                int viewLeftMargin = (Integer)Message2.getValue(args,
                        62, 0);
                int vieTopMargin = (Integer)Message2.getValue(args,
                        63, 0);
                // For example, a top of 600 scrolls to 600 minus scrollOffset on the y axis.
                scrollView.smoothScrollTo(viewLeftMargin, vieTopMargin - scrollOffset);
                rlt = true;
                break;
            }
            case 87: {
                focusBackButton();
                rlt = true;
                break;
            }
            default: {
                rlt = messageHandler.handleMessage(msg, args, extras);
            }
        }

        return rlt;
    }

    @Override
    public boolean processCommand(int cmd, Message2 args, Message2 extras) {
        // Returns true for 116 and 114 only. Command 116 reloads without resetting the scroll
        // position. Command 114 goes to the groups in older, today, yesterday order, and their
        // return values are ignored.
        boolean rlt = true;
        switch (cmd) {
            case 116: {
                reloadHistory();
                break;
            }
            case 114: {
                olderView.processCommand(cmd, args, extras);
                todayView.processCommand(cmd, args, extras);
                yesterdayView.processCommand(cmd, args, extras);
                break;
            }
            default: {
                rlt = false;
            }
        }

        return rlt;
    }
}
