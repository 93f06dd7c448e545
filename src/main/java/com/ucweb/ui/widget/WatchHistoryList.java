/*
 * Shows watch history in an ExpandableListView, switching to an empty panel when the adapter has
 * no groups. refreshList is the one step that notifies and rebinds the adapter, sets list and
 * empty-panel visibility, and expands every group. The constructor, theme, empty-state,
 * window-focus and refresh paths all end in it. When system info key "la" equals "zh-cn", the
 * empty panel also shows a guide line and a link.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.WatchHistoryStore;
import com.ucweb.model.Refreshable;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.adapter.WatchHistoryListAdapter;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

/**
 * An expandable watch-history list with every group kept expanded, and an empty view shown instead
 * when there are no groups. It observes WatchHistoryStore.
 */
public class WatchHistoryList extends FrameLayout implements CommandHandler, Refreshable {
    private Context context = null;
    private RelativeLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private TextView guideText;
    private TextView linkText;
    private WatchHistoryListAdapter adapter = null;
    private ExpandableListView listView = null;
    private final ThemeManager theme;
    MessageHandler handler = null;
    /**
     * Child clicks go to WatchHistoryChildClickListener, which receives this widget.
     */
    private ExpandableListView.OnChildClickListener childClickListener = new WatchHistoryChildClickListener(this);
    private final int listPaddingLeft = ScreenUtil.scaleToPixels(37.0f);
    private final int listPaddingTop = ScreenUtil.scaleToPixels(25.0f);
    private final int listPaddingRight = ScreenUtil.scaleToPixels(23.0f);
    private final int listPaddingBottom = ScreenUtil.scaleToPixels(25.0f);

    public WatchHistoryList(Context applicationContext, MessageHandler messageHandler) {
        super(applicationContext);
        context = applicationContext;
        handler = messageHandler;
        theme = ThemeHolder.getTheme();
        // refresh() checks adapter for null, which covers a call that arrives before the adapter
        // is created below.
        WatchHistoryStore.getInstance().addObserver(this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflated with a null root, so the centred wrap-content params below set its size and
        // position.
        emptyView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.watch_history_empty, null);
        emptyImage = (ImageView) emptyView.findViewById(R.id.watch_history_empty_image);
        emptyText = (TextView) emptyView.findViewById(R.id.watch_history_empty_text_id);
        guideText = (TextView) emptyView.findViewById(R.id.empty_video_guide_text_id);
        linkText = (TextView) emptyView.findViewById(R.id.watch_history_videos_text_id);
        linkText.setOnClickListener(new WatchHistoryMoreClickListener(this));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(emptyView, layoutParams);
        adapter = new WatchHistoryListAdapter(context);
        listView = new ExpandableListView(context);
        listView.setOnChildClickListener(childClickListener);
        listView.setPadding(listPaddingLeft, listPaddingTop, listPaddingRight, listPaddingBottom);
        listView.setCacheColorHint(Color.TRANSPARENT);
        // A null group indicator removes the group arrow.
        listView.setGroupIndicator(null);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setVerticalScrollBarEnabled(true);
        listView.setAdapter(adapter);
        addView(listView);
        // refreshList runs three times while the view is built: here, inside applyTheme and inside
        // bindEmptyState.
        refreshList();
        applyTheme();
        bindEmptyState();
    }

    @Override
    public final void refresh() {
        if (adapter != null) {
            refreshList();
            handler.handleMessage(1122, null, null);
        }
    }

    /**
     * Counts as empty when the adapter is null or reports 0 groups.
     */
    public final boolean isEmpty() {
        if (adapter == null || adapter.getGroupCount() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * After the adapter is notified and reattached, the loop at the end expands every group from 0
     * to groupCount - 1.
     */
    private void refreshList() {
        // The empty view is visible exactly when the list is gone.
        int i = View.GONE;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
        }
        listView.setVisibility(isEmpty() ? View.GONE : View.VISIBLE);
        RelativeLayout relativeLayout = emptyView;
        if (isEmpty()) {
            i = View.VISIBLE;
        }
        relativeLayout.setVisibility(i);
        if (adapter != null) {
            int groupCount = adapter.getGroupCount();
            for (int i2 = 0; i2 < groupCount; i2++) {
                listView.expandGroup(i2);
            }
        }
    }

    private void applyTheme() {
        emptyText.setTextColor(ThemeHolder.getTheme().getColor(-409204272));
        guideText.setTextColor(ThemeHolder.getTheme().getColor(-409204272));
        linkText.setTextColor(ThemeHolder.getTheme().getColor(-950363738));
        emptyImage.setImageDrawable(ThemeHolder.getTheme().getDrawable(643469183, ScreenUtil.scaleToPixels(255.0f), ScreenUtil.scaleToPixels(187.0f)));
        // One theme colour drives the selector, the group divider and the child divider. The
        // divider height is set after setDivider because setDivider resets it.
        listView.setSelector(new ColorDrawable(theme.getColor(-1487148750)));
        listView.setDivider(ThemeHolder.getTheme().getColorDrawable(-1487148750));
        listView.setChildDivider(new ColorDrawable(ThemeHolder.getTheme().getColor(-1487148750)));
        listView.setDividerHeight(ScreenUtil.getDimensionPixels(R.dimen.download_list_padding));
        // Ends in refreshList, so the re-themed list is rebound and its groups expanded again.
        refreshList();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            refreshList();
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Sets the empty-state texts from resources. The guide and the link are shown only for zh-cn
     * and hidden for every other locale, and refreshList follows.
     */
    private void bindEmptyState() {
        emptyText.setText(ResourceManager.getInstance().getString("no_watch_history", "no watch history"));
        if (SystemInfo.getInstance().getString("la").equalsIgnoreCase("zh-cn")) {
            guideText.setText(ResourceManager.getInstance().getString("uc_video_guide_prefix", "more videos in"));
            linkText.setText(ResourceManager.getInstance().getString("uc_videos", "uc videos"));
            guideText.setVisibility(View.VISIBLE);
            linkText.setVisibility(View.VISIBLE);
        } else {
            guideText.setVisibility(View.GONE);
            linkText.setVisibility(View.GONE);
        }
        refreshList();
    }

    @Override
    public boolean processCommand(int command, Message2 parameters, Message2 responses) {
        switch (command) {
            case 400:
                bindEmptyState();
                return true;
            case 406:
                applyTheme();
                return true;
            case 1106:
                handler.handleMessage(1012, parameters, responses);
                return true;
            default:
                return false;
        }
    }
}
