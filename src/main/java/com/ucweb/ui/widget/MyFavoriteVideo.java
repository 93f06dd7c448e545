/*
 * Shows the saved-video list, or a centered empty-state panel when the adapter has no rows; both
 * views live in one frame, and processCommand switches which one is visible. A data set observer
 * is registered with the saved item manager in the constructor, dropped on detach and registered
 * again on attach, and observerRegistered tracks the state so it is never registered twice. Code
 * 1552 moves the adapter between selection modes 0 and 1, and leaving mode 1 sends the selected
 * ids to the handler given at construction. refresh sets the empty-state text according to the
 * system language, and onThemeChanged recolors it.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.activity.TouchPointTracker;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.SavedItemManager;
import com.ucweb.model.adapter.FavoriteVideoListAdapter;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class MyFavoriteVideo extends FrameLayout implements CommandHandler,
        DialogEventListener {
    private RelativeLayout emptyView;

    private TextView titleText;

    private TextView subtitleText;

    private TextView linkText;

    private ImageView iconView;

    ListView listView;

    private DataSetObserver observer = new FavoriteVideoDataObserver(this);

    /**
     * True while the observer is registered; attach and detach both check it, so register and
     * unregister calls always alternate.
     */
    private boolean observerRegistered;

    private Context context;

    MessageHandler commandHandler;

    private AdapterView.OnItemLongClickListener longClickListener = new FavoriteVideoLongClickListener(
            this);

    TouchPointTracker gestureListener;

    private ThemeManager theme;

    ResourceManager strings;

    FavoriteVideoListAdapter adapter;

    public MyFavoriteVideo(Context ctx, MessageHandler parentMsgHandler) {
        super(ctx);
        this.context = ctx;
        this.commandHandler = parentMsgHandler;

        this.strings = ResourceManager.getInstance();
        this.theme = ThemeHolder.getTheme();

        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Inflated with a null parent, so the layout params come from lp below rather than from
        // the inflated root.
        emptyView = (RelativeLayout) LayoutInflater.from(context).inflate(
                2130903094, null);
        iconView = (ImageView) emptyView
                .findViewById(R.id.page_empty_hint_icon);
        titleText = (TextView) emptyView
                .findViewById(R.id.page_empty_hint_title);
        subtitleText = (TextView) emptyView
                .findViewById(R.id.page_empty_hint_subtitle);
        linkText = (TextView) emptyView.findViewById(R.id.page_empty_hint_link);
        linkText.setOnClickListener(new VideoSiteClickListener(this));

        final LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // The empty panel is added before the list; a FrameLayout draws later children on top, so
        // the list covers the panel whenever both are visible.
        addView(emptyView, lp);

        listView = new ListView(context);
        gestureListener = new com.ucweb.activity.TouchPointTracker();
        listView.setOnTouchListener(gestureListener);
        listView.setLongClickable(true);
        listView.setClickable(true);
        listView.setDividerHeight(0);
        final int padding = ScreenUtil.scaleToPixels(22f);
        listView.setPadding(0, padding, 0, 0);
        // A transparent cache hint keeps the list from painting a solid color behind its rows
        // while it scrolls.
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setVerticalScrollBarEnabled(true);
        listView.setOnItemLongClickListener(longClickListener);
        adapter = new FavoriteVideoListAdapter(context, commandHandler);
        listView.setAdapter(adapter);

        addView(listView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Colors and text are set before the observer is registered, so the first notification
        // finds a fully built view.
        onThemeChanged();
        refresh();
        // register data set observer
        SavedItemManager.getInstance().registerObserver(observer);
        observerRegistered = true;
    }

    @Override
    public boolean processCommand(int commandCode, Message2 arg0, Message2 arg1) {
        switch (commandCode) {
        case 247:
        case 1114:
            // With no rows, the panel is shown, the list is hidden, and the method returns early
            // without notifying the adapter.
            if (adapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                return false;
            }
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            break;

        case 400:
            refresh();
            return false;

        case 406:
            onThemeChanged();
            return false;

        case 1552:
            // For example, the first 1552 moves mode 0 to 1; the next one sends the selected ids
            // under key 244 with message 1044, then returns to mode 0.
            if (adapter.getSelectionMode() == 1) {
                Message2 params = Message2.obtain().put(
                        244,
                        adapter.getSelectedIds());
                commandHandler.handleMessage(
                        1044, params, null);
                adapter.setSelectionMode(0);
                break;
            }
            adapter.setSelectionMode(1);
            break;
        default:
            return false;
        }
        // Reached only after the non-empty branch of 247/1114 or after 1552, so the list redraws
        // after a visibility or selection change; every path of this method returns false.
        adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public final void refresh() {
        titleText.setText(strings.getString("no_favorite_video",
                "no favorite video"));
        String lang = SystemInfo.getInstance().getString("la");
        // The subtitle and link appear only when the system "la" value equals zh-cn, ignoring
        // case; for any other language both are hidden, leaving just the title and icon.
        if (lang.equalsIgnoreCase("zh-cn")) {
            subtitleText.setText(strings.getString("uc_video_guide_prefix",
                    "more videos in"));
            linkText.setText(strings.getString("uc_videos", "uc videos"));
            subtitleText.setVisibility(View.VISIBLE);
            linkText.setVisibility(View.VISIBLE);
        } else {
            subtitleText.setVisibility(View.GONE);
            linkText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onThemeChanged() {
        titleText.setTextColor(theme.getColor(-409204272));
        subtitleText.setTextColor(theme.getColor(-409204272));
        linkText.setTextColor(theme
                .getColor(-950363738));
        // The icon is requested at a scaled 255 by 187 size.
        iconView.setImageDrawable(theme.getDrawable(
                776848843, ScreenUtil.scaleToPixels(255.0F),
                ScreenUtil.scaleToPixels(187.0F)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resetting to mode 0 on every attach means an open selection never survives a detach.
        adapter.setSelectionMode(0);
        if (!observerRegistered) {
            SavedItemManager.getInstance().registerObserver(observer);
            observerRegistered = true;
            // Saves and removals made while detached were not heard, so the list reloads before
            // it is set again.
            adapter.notifyDataSetChanged();
        }
        // The adapter is set again on every attach, even when the observer was already registered.
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (observerRegistered) {
            // While detached, saved-item changes no longer reach this view; onAttachedToWindow
            // registers the observer again.
            SavedItemManager.getInstance().unregisterObserver(observer);
            observerRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    public final boolean hasFavorites() {
        // True when the adapter holds at least one row.
        return adapter.getCount() > 0;
    }
}
