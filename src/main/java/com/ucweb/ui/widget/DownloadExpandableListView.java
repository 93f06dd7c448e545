/*
 * Expandable list of download tasks that themes itself and turns item clicks into messages for its
 * MessageHandler. Both constructors call initView, which installs the selector, a
 * TouchPointTracker as touch listener, the theme dividers, and the DownloadLongClickListener and
 * DownloadChildClickListener built on this view. Only the two-argument constructor sets
 * messageHandler, so a view inflated from XML has none. Command 406 reapplies the divider and
 * selector theme.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.ucweb.activity.TouchPointTracker;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.service.TaskBundle;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.ScreenUtil;

public class DownloadExpandableListView extends ExpandableListView implements CommandHandler{
    MessageHandler          messageHandler      = null;
    TouchPointTracker       touchListener       = null;

    // Sends the message matching the clicked task's state
    static void onTaskClicked(DownloadExpandableListView view, TaskBundle task) {
        Message2 param = Message2.obtain();
        param.put(272, Integer.valueOf(task.getTaskId()));
        switch (task.getInt(14, 1004)) {
            case 1000:
            case 1001:
            case 1005: {
                if (task.getInt(21, -1) == 0) {
                    view.messageHandler.handleMessage(526, param, null);
                    break;
                }
                view.messageHandler.handleMessage(522, param, null);
                break;
            }
            case 1002: {
                view.messageHandler.handleMessage(523, param, null);
                break;
            }
            case 1003: {
                param.put(185, task);
                view.messageHandler.handleMessage(515, param, null);
                break;
            }
            default: {
                view.messageHandler.handleMessage(524, param, null);
                break;
            }
        }
        param.recycle();
    }
    
    public DownloadExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DownloadExpandableListView(Context context, MessageHandler msgHandler) {
        super(context);
        initView();
        messageHandler = msgHandler;
    }
    
    /**
     * This list must already have a ViewGroup parent, because the empty view is added to that
     * parent. The empty view starts GONE, and setEmptyView then shows it whenever the adapter is
     * empty.
     */
    public void setListEmptyView(View emptyView)
    {
        emptyView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup)getParent();
        parent.addView(emptyView);
        setEmptyView(emptyView);
    }
    
    private void initView() {
        setSelector(new ColorDrawable(ThemeHolder.getTheme().getColor(-1487148750)));
        setCacheColorHint(Color.TRANSPARENT);
        touchListener = new TouchPointTracker();
        setOnTouchListener(touchListener);
        // applyTheme runs before the listeners are set, so dividers are themed before any
        // interaction.
        applyTheme();
        setOnItemLongClickListener(new DownloadLongClickListener(this));
        setOnChildClickListener(new DownloadChildClickListener(this));
    }
    
    private void applyTheme() {
        setDivider(ThemeHolder.getTheme().getColorDrawable(-1579487238));
        setChildDivider(ThemeHolder.getTheme().getColorDrawable(-1579487238));
        setDividerHeight(ScreenUtil.getDimensionPixels(2131492985));
        setSelector(new ColorDrawable(ThemeHolder.getTheme().getColor(-1487148750)));
    }

    @Override
    public boolean processCommand(int commandId, Message2 param1, Message2 param2) {
        // Returns true only for 406, which tells callers whether the command was handled.
        boolean ret = true;
        switch (commandId) {
            case 406: {
                applyTheme();
                break;
            }
            default: {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    protected void onDetachedFromWindow() {
        // An IllegalArgumentException raised by the superclass during detach is swallowed, so
        // detaching never fails with it.
        try {
            super.onDetachedFromWindow();
        } catch(IllegalArgumentException e) {
            //eat it
        }
    }
    
}
