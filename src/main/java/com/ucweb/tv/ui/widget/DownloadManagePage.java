/*
 * A download task page with a centered ListView backed by DownloadListAdapter and an empty-state
 * prompt stacked over it in the same FrameLayout. Focus, click and selection listeners are each
 * built with the page itself. handleTaskAction turns the action shown on the current task row into
 * a message that carries the task id. Left and right keys on a selected current row cycle through
 * its actions. Command 1101 and refresh bring the list and the empty prompt back in step, and an
 * empty list sends message 48 to the outer handler.
 */
package com.ucweb.tv.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.ResourceManager;
import com.ucweb.service.TaskBundle;
import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.BackButtonPage;
import com.ucweb.tv.collection.CollectionEmptyContainerPromptView;
import com.ucweb.core.Message2;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.theme.Theme;

public class DownloadManagePage extends BackButtonPage implements
        MessageHandler, DialogCommandTarget {
    private static final int listWidth =
            com.ucweb.tv.util.ScreenScale.scaleForScreen(1750, 1);
    private static final int listHeight =
            com.ucweb.tv.util.ScreenScale.scaleForScreen(800, 2);
    private final int stateNone = 0;
    private final int statePending = 1;
    private final int stateActive = 2;
    private final int stateWaiting = 3;
    private final int statePaused = 4;
    private final int stateDone = 5;
    /**
     * Action ids of a task row; handleTaskAction switches on the same literal values.
     */
    private final int taskStartedCode = 10000;
    private final int taskPausedCode = 10002;
    private final int taskFailedCode = 10003;
    private final int taskDoneCode = 10004;
    private final int taskRemovedCode = 10005;
    /**
     * The row that handleTaskAction and dispatchKeyEvent act on. When it is null, both fall
     * through without doing anything special.
     */
    DownloadItemView currentTask = null;
    FocusChangeAdapter focusListener;
    private DownloadListAdapter adapter;
    ListView listView;
    private CollectionEmptyContainerPromptView emptyView;
    int selectedIndex = 0;

    // Forwards the action chosen on the current task item to the message handler.
    static void handleTaskAction(DownloadManagePage page) {
        if (page.currentTask != null) {
            TaskBundle task = page.currentTask.getTask();
            int action = page.currentTask.getItemId();
            Message2 msg = Message2.obtain();
            msg.put(272, Integer.valueOf(task.getTaskId()));
            switch (action) {
                case 10000:
                    msg.put(185, task);
                    page.messageHandler.handleMessage(515, msg, null);
                    break;
                case 10002:
                    if (page.listView != null && page.listView.getAdapter() != null
                            && page.listView.getAdapter().getCount() == 1) {
                        page.messageHandler.handleMessage(48, null, null);
                    }
                    page.messageHandler.handleMessage(521, msg, null);
                    break;
                case 10003:
                    page.messageHandler.handleMessage(522, msg, null);
                    break;
                case 10004:
                    page.messageHandler.handleMessage(523, msg, null);
                    break;
                case 10005:
                    page.messageHandler.handleMessage(524, msg, null);
                    break;
                default:
                    break;
            }
            // Recycled after every path, including when nothing was sent, so receivers must not
            // keep the message.
            msg.recycle();
        }
    }

    public DownloadManagePage(Context context, MessageHandler handler) {
        super(context, handler);
        focusListener = new DownloadListFocusListener(this);
        adapter = new DownloadListAdapter(this, context);
        listView = new ListView(context);
        // The list is a fixed listWidth by listHeight and is centered inside the FrameLayout.
        listView.setLayoutParams(new FrameLayout.LayoutParams(listWidth, listHeight, Gravity.CENTER));
        listView.setAdapter(adapter);
        listView.setFocusableInTouchMode(true);
        emptyView = new CollectionEmptyContainerPromptView(context);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 
                Gravity.CENTER));
        rootLayout = new FrameLayout(context);
        rootLayout.addView(listView);
        rootLayout.addView(emptyView);
        setContentView(rootLayout);
        listView.setOnFocusChangeListener(focusListener);
        listView.setOnItemClickListener(new DownloadItemClickListener(this));
        listView.setOnItemSelectedListener(new DownloadItemSelectListener(this));
        // Focus goes to the back button first, then theme colors are applied, and refresh sets the
        // empty state last, once the adapter is attached.
        focusBackButton();
        onThemeChanged();
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        focusBackButton();
    }

    @Override
    public boolean processCommand(int cmd, Message2 args, Message2 extras) {
        boolean handled = false;
        switch (cmd) {
            case 1101:
                adapter.notifyDataSetChanged();
                int count = adapter.getCount();
                if (count == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    messageHandler.handleMessage(48, null, null);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                handled = true;
                break;
        }
        return handled;
    }

    @Override
    public final void onThemeChanged() {
        Theme theme =
                ThemeManager.getInstance();
        // The cache hint and the selector use the same theme color.
        listView.setCacheColorHint(theme.getColor(-1487148750));
        listView.setSelector(new ColorDrawable(theme.getColor(-1487148750)));
    }

    @Override
    public final void refresh() {
        // Rows that changed while the page was closed are laid out when it shows again.
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        ResourceManager res = ResourceManager.getInstance();
        // When the string is missing, the prompt text defaults to an empty string.
        emptyView.setPromptText(res.getString("no_task", ""));
        showMenuTips(res.getString("clear_downloaded_files_guide_text", "clear download file via clicking menu"));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent evt) {
        boolean ret = true;
        if (currentTask != null && currentTask.isSelected()
                && evt.getAction() == KeyEvent.ACTION_UP) {
            switch (evt.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    currentTask.showPrevAction();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    currentTask.showNextAction();
                    break;
                default:
                    ret = super.dispatchKeyEvent(evt);
                    break;
            }
        } else {
            ret = super.dispatchKeyEvent(evt);
        }
        return ret;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean handleMessage(int msg, Message2 args, Message2 extras) {
        boolean rlt = false;
        switch (msg) {
            case 48: {
                focusBackButton();
                rlt = true;
                break;
            }
            default:
                rlt = messageHandler.handleMessage(msg, args, extras);
        }
        return rlt;
    }

    private FrameLayout rootLayout = null;

}
