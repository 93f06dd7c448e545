/*
 * Shows one download task as a list row and turns touches on it into messages for the adapter's
 * history manager. The constructor inflates the row layout and finds its child views. It also
 * wires three listener objects, each holding a reference back to this view. setTask fills the row
 * from a TaskBundle and restores the check state from adapter.selectedIds. handleTaskAction picks
 * a message command from the task's state value, and handlePanelAction toggles selection.
 * applyTheme re-reads colours and drawables from the current theme, once at construction and again
 * on each theme change.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ucweb.activity.TouchPointTracker;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.service.TaskBundle;
import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

final class TaskItemView extends LinearLayout implements ThemeChangeListener
{
    /**
     * Shared adapter: its historyManager receives every message this row sends, and its
     * selectedIds holds the ids of checked tasks.
     */
    final HistoryListAdapter adapter;

    private Context context;
    
    private View rootView;
    
    /**
     * Package-private so TaskLongClickListener can use it as the anchor view when the thumbnail
     * itself was long-pressed.
     */
    ImageView thumbnail;
    
    private ImageView iconView;
    
    private TextView titleView;
    
    private ProgressBar progressBar;
    
    private TextView speedView;
    
    private TextView sizeView;
    
    private TextView previewButton;

    CheckBox checkBox;
    
	/**
	 * Stays null until setTask first receives a non-null bundle; both static helpers and the
	 * long-click listener read its id, state and path.
	 */
	TaskBundle task;
	
	private View backgroundView;
	
    /**
     * Records the down point of the last touch, which TaskLongClickListener reads to place its
     * request.
     */
    TouchPointTracker touchListener;
    
    private OnLongClickListener longClickListener;
    
    private OnClickListener clickListener;
    
    private OnClickListener rowClickListener;

    // Sends the action message matching the task's current state
    static void handleTaskAction(TaskItemView itemView, TaskBundle taskBundle)
    {
        Message2 message = Message2.obtain();
        // Every branch sends the task's id under key 272.
        message.put(272, Integer.valueOf(taskBundle.getTaskId()));
        // State comes from key 14 with 1004 as the default, so a bundle without that key falls to
        // the default branch and sends 524.
        switch (taskBundle.getInt(14, 1004))
        {
        case 1000:
        case 1001:
        case 1005:
            // For states 1000, 1001 and 1005 the value under key 21 picks the command: exactly 0
            // sends 526, and anything else, including the missing-key default -1, sends 522.
            if (taskBundle.getInt(21, -1) == 0)
            {
                itemView.adapter.historyManager.handleMessage(526, message, null);
                break;
            }
            itemView.adapter.historyManager.handleMessage(522, message, null);
            break;

        case 1002:
            itemView.adapter.historyManager.handleMessage(523, message, null);
            break;

        case 1003:
            // Only state 1003 adds two more entries, a 0 under 184 and the whole bundle under 185,
            // before sending 643.
            message.put(184, Integer.valueOf(0));
            message.put(185, taskBundle);
            itemView.adapter.historyManager.handleMessage(643, message, null);
            break;

        default:
            itemView.adapter.historyManager.handleMessage(524, message, null);
            break;
        }
        // The message is returned to its pool once handleMessage returns and is not touched
        // afterwards.
        message.recycle();
    }

    // Toggles the selection of this item
    static void handlePanelAction(TaskItemView itemView)
    {
        // The check box and adapter.selectedIds are kept in step, keyed by task id. setTask
        // restores the check from the same set when the view is reused.
        if (itemView.checkBox.isChecked())
        {
            itemView.checkBox.setChecked(false);
            itemView.adapter.selectedIds.remove(Integer.valueOf(itemView.task.getTaskId()));
        } else
        {
            itemView.checkBox.setChecked(true);
            itemView.adapter.selectedIds.add(Integer.valueOf(itemView.task.getTaskId()));
        }
    }
    
    public TaskItemView(HistoryListAdapter historyListAdapter, Context viewContext)
    {
        super(viewContext);
        // The listeners are built before any child view exists; they keep only a reference to this
        // row and read its fields when events arrive.
        longClickListener = new TaskLongClickListener(this);
        clickListener = new ActionClickListener(this);
        rowClickListener = new SimpleActionClickListener(this);
        context = null;
        thumbnail = null;
        titleView = null;
        progressBar = null;
        speedView = null;
        sizeView = null;
        previewButton = null;
        task = null;
        adapter = historyListAdapter;
        context = viewContext;
        // Inflating with attachToRoot true makes this LinearLayout the parent, so the findViewById
        // calls below search the inflated children.
        rootView = LayoutInflater.from(context).inflate(0x7f03005c, this, true);
        thumbnail = (ImageView)findViewById(0x7f0d0166);
        checkBox = (CheckBox)findViewById(0x7f0d00bf);
        iconView = (ImageView)findViewById(0x7f0d016d);
        titleView = (TextView)findViewById(0x7f0d0169);
        progressBar = (ProgressBar)findViewById(0x7f0d016a);
        // The bar's range is HistoryListAdapter.defaultStatus, and turning indeterminate off makes
        // it show the value applyProgress sets.
        progressBar.setMax(HistoryListAdapter.defaultStatus);
        progressBar.setIndeterminate(false);
        speedView = (TextView)findViewById(0x7f0d016b);
        sizeView = (TextView)findViewById(0x7f0d016c);
        sizeView.setGravity(Gravity.RIGHT);
        previewButton = (TextView)findViewById(0x7f0d0167);
        thumbnail.setOnClickListener(clickListener);
        touchListener = new TouchPointTracker();
        backgroundView = findViewById(0x7f0d0165);
        // The same tracker is installed on both the row and the thumbnail, so the long-click
        // listener sees the down point of whichever one was touched.
        rootView.setOnTouchListener(touchListener);
        thumbnail.setOnTouchListener(touchListener);
        rootView.setOnClickListener(rowClickListener);
        rootView.setOnLongClickListener(longClickListener);
        thumbnail.setOnLongClickListener(longClickListener);
        // Theme values are applied once here; later changes arrive through onThemeChanged.
        applyTheme();
    }

    public final void setTask(TaskBundle newTask)
    {
        // A null bundle leaves the previous task and every view unchanged.
        if (newTask == null)
            return;
        task = newTask;
        HistoryListAdapter.applyThumbnail(thumbnail, task);
        titleView.setText(task.getFilePath());
        // Progress is drawn from the state (key 14, default 1004) and the two long values stored
        // under keys 15 and 16.
        HistoryListAdapter.applyProgress(progressBar, task.getInt(14, 1004), task.getLong(15), task.getLong(16));
        HistoryListAdapter.applySizeText(speedView, task.getInt(14, 1004), newTask);
        HistoryListAdapter.applySpeedText(sizeView, task);
		TaskBundle task = this.task;
        // The preview button shows only when getProgress() is exactly 1 and the category is not
        // 1003; any other pair hides it with GONE so it takes no space.
        if (task.getProgress() == 1 && task.getCategory() != 1003)
        {
            previewButton.setVisibility(View.VISIBLE);
        } else
        {
            previewButton.setVisibility(View.GONE);
        }
        HistoryListAdapter.applyStatusIcon(iconView, this.task);
        boolean checked;
        // Check state is recomputed from selectedIds on every bind, so a reused row never keeps
        // the previous task's check.
        if (this.task != null && adapter.selectedIds.contains(this.task.getTaskId()))
            checked = true;
        else
            checked = false;
        checkBox.setChecked(checked);
    }

    public final void setCheckVisible(boolean visible)
    {
        if (visible)
        {
            checkBox.setVisibility(View.VISIBLE);
            return;
        } else
        {
            // GONE rather than INVISIBLE takes the check box out of the layout, so the rest of the
            // row reflows.
            checkBox.setVisibility(View.GONE);
            return;
        }
    }

	@Override
    public final void onThemeChanged()
    {
        applyTheme();
    }

    private void applyTheme()
    {
    	// Every drawable and colour is fetched afresh on each call, so a call after a theme switch
    	// replaces all themed values.
    	ThemeManager theme = ThemeHolder.getTheme();
	    setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(62271476));
	    titleView.setTextColor(theme.getColor(1484770003));
	    speedView.setTextColor(theme.getColor(-21902084));
	    sizeView.setTextColor(theme.getColor(-660797256));
	    // The check box, status background and preview icon are requested at 25, 28 and 16 units,
	    // each converted through ScreenUtil.scaleToPixels.
	    checkBox.setButtonDrawable(theme.getDrawable(251839013, ScreenUtil.scaleToPixels(25.0F), ScreenUtil.scaleToPixels(25.0F)));
	    backgroundView.setBackgroundDrawable(theme.getDrawable(1201965698, ScreenUtil.scaleToPixels(28F), ScreenUtil.scaleToPixels(28F)));
	    Drawable previewIcon = ThemeHolder.getTheme().getDrawable(595903812, ScreenUtil.scaleToPixels(16F), ScreenUtil.scaleToPixels(16F));
	    Drawable previewBackground = ThemeHolder.getTheme().getDrawable(212100233);
	    previewButton.setCompoundDrawablesWithIntrinsicBounds(previewIcon, null, null, null);
	    previewButton.setCompoundDrawablePadding(ScreenUtil.scaleToPixels(8F));
	    previewButton.setTextColor(ThemeHolder.getTheme().getColor(-958241573));
	    previewButton.setBackgroundDrawable(previewBackground);
	    previewButton.setText(ResourceManager.getInstance().getString("preview", "preview"));
	}
}
