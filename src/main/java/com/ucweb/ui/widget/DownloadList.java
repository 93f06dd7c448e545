/*
 * Top-level download page: a vertical layout holding an optional tips bar, then the expandable
 * task list with an empty-state view. The constructor builds the list and the adapter, but the
 * adapter is attached and every group expanded only in onAttachedToWindow. processCommand
 * refreshes the adapter on 247 and 1101, fans language (400) and theme (406) commands out to the
 * list, the adapter and the tips bar, and forwards 1106 as message 584 to the outer handler.
 * Acting as the tips bar's MessageHandler, it removes the bar on 1074 or 1075 and clears the
 * stored flag so the bar is not shown again.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.adapter.DownloadListAdapter;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

/**
 * DownloadList入口视图
 */
@SuppressLint("ViewConstructor")
public class DownloadList extends LinearLayout implements CommandHandler, MessageHandler{

    Context                 context             = null;
    private DownloadExpandableListView listView = null;
    private MessageHandler  messageHandler      = null;
    private RelativeLayout  emptyView           = null;
    private DownloadListAdapter adapter         = null;
    /**
     * The tips bar is added first so it sits above the list. It is created only while the
     * "should_show_video_removed_tips" setting is true.
     */
    public DownloadList(Context outsideContext, MessageHandler outsideMessageHandler) {
        super(outsideContext);
        context = outsideContext;
        messageHandler = outsideMessageHandler;
        setOrientation(VERTICAL);
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        if (SystemInfo.getInstance().getBool("should_show_video_removed_tips")) {
            bottomTips = new DownloadListBottomTips(context, this);
            final LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);

            addView(bottomTips, params);
        }

        // Inflated without a parent. setListEmptyView later adds it to this layout, which is why
        // addView(listView) must come before that call.
        emptyView = ( RelativeLayout ) LayoutInflater.from(context).inflate(2130903069, null, false);
        listView = new DownloadExpandableListView(context, outsideMessageHandler);
        listView.setGroupIndicator(null);
        listView.setClickable(true);
        // The adapter and the list share the outer handler, so their messages bypass this class.
        adapter = new DownloadListAdapter(context, outsideMessageHandler);
        listView.setLayoutParams(new ViewGroup.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));

        addView(listView);
        setPadding(0, 0, 0, 0);
        ((TextView)emptyView.findViewById(R.id.empty_text)).setText(ResourceManager.getInstance().getString("no_task", "empty"));
        listView.setListEmptyView(emptyView);
        applyTheme();
        refreshEmptyText();
    }

    /**
     * Returns true for each handled command and false otherwise.
     */
    @Override
    public boolean processCommand(int commandId, Message2 param1, Message2 param2) {
        boolean ret = true;
        switch(commandId){
            case 247:
            case 1101:
            {
                adapter.notifyDataSetChanged();
                break;
            }
            case 400: {
                refreshEmptyText();
                listView.processCommand(commandId, null, null);
                adapter.processCommand(commandId, null, null);
                if (null != bottomTips) {
                    bottomTips.refresh();
                }
                break;
            }
            case 406:
            {
                applyTheme();
                listView.processCommand(commandId, null, null);
                adapter.processCommand(commandId, null, null);
                if (null != bottomTips) {
                    bottomTips.onThemeChanged();
                }
                break;
            }

            case 1106: {
                messageHandler.handleMessage(584, null, null);
                break;
            }
            default:
                ret = false;
        }
        return ret;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The new adapter leaves all groups collapsed, so n read here equals the group count, and
        // the loop expands each group once. Because this runs on every attach, a reattach rebinds
        // and re-expands everything.
        listView.setAdapter(adapter);
        final int n = listView.getCount();
        for (int i = 0; i < n; i++) {
            listView.expandGroup(i);
        }
    }

    private void refreshEmptyText() {
        ((TextView)emptyView.findViewById(R.id.empty_text)).setText(ResourceManager.getInstance().getString("no_task", "empty"));
    }

    /**
     * Needs emptyView and adapter, so it can run only after both are created in the constructor.
     * Notifying the adapter lets the rows redraw with the new theme.
     */
    private void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();
        final View iconCtnr = emptyView.findViewById(R.id.empty_icon_layout);

        int size = ScreenUtil.scaleToPixels(100);
        iconCtnr.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(744710818, size, size));

        ((TextView)emptyView.findViewById(R.id.empty_text)).setTextColor(theme.getColor(1066844338));
        adapter.notifyDataSetChanged();
    }

    /**
     * Null when the tips bar was never shown or has been hidden; the command paths check for null
     * before using it.
     */
    private DownloadListBottomTips bottomTips;

    @Override
    public boolean handleMessage(int msgId, Message2 param1, Message2 param2) {
        switch (msgId){
            // 1074 sends 1064 and then passes 1074 itself on to the outer handler; 1075 only hides
            // the bar and sends 1064. Both cases return false.
            case 1074:{
                hideVideoRemovedTips();
                messageHandler.handleMessage(1064, null, null);
                messageHandler.handleMessage(msgId, null, null);
                break;
            }
            case 1075: {
                hideVideoRemovedTips();
                messageHandler.handleMessage(1064, null, null);
                break;
            }
        }

        return false;
    }

    /**
     * Persisting false makes the constructor skip the tips bar from then on.
     */
    private void hideVideoRemovedTips() {
        removeView(bottomTips);
        bottomTips = null;
        SystemInfo.getInstance().setBool("should_show_video_removed_tips", false);
    }
}
