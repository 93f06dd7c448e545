/*
 * Shows download tasks in an expandable list with two fixed groups: group 0 holds tasks whose
 * category is not 1003, and group 1 holds those whose category is 1003. notifyDataSetChanged
 * rebuilds both position-to-task-id maps from VideoDownloadManager, then lets the list redraw,
 * then reports the counts to the message handler. Command 406 triggers the same rebuild. Child
 * lookups go back to VideoDownloadManager by task id on every call, so the adapter itself stores
 * only ids.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.service.TaskBundle;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.view.DownloadExpandableListGroupItem;
import com.ucweb.ui.view.SafeBaseExpandableListAdapter;
import com.ucweb.util.ScreenUtil;

import java.util.List;

public final class DownloadListAdapter extends SafeBaseExpandableListAdapter implements CommandHandler {
  
	private Context context;
    /**
     * Receives message 639 with the task counts after every rebuild.
     */
    MessageHandler messageHandler;

    /**
     * Maps a child position in group 1 to a task id; positions run from 0 to size-1 in the order
     * the manager listed the tasks.
     */
    private SparseIntArray finishedTaskIds;
    /**
     * Same position-to-id map for group 0.
     */
    private SparseIntArray unfinishedTaskIds;

    /**
     * Row heights in pixels, scaled from 70 and 90 by ScreenUtil and computed once when the class
     * loads.
     */
    static final int GROUP_HEIGHT = ScreenUtil.scaleToPixels(70.0F);
    static final int CHILD_HEIGHT = ScreenUtil.scaleToPixels(90.0F);
    
    public DownloadListAdapter(Context c, MessageHandler handler) {
    	messageHandler = null;
        finishedTaskIds = new SparseIntArray();
        unfinishedTaskIds = new SparseIntArray();
        context = c;
        messageHandler = handler;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        TaskBundle data = (TaskBundle) getChild(groupPosition, childPosition);
        // The child ID is the task's id, or -1 once the task is gone.
        return data != null ? data.getTaskId() : -1;
    }

    @Override
    public final View getChildView(int groupPosition,
            int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // The list hands back a child view this adapter made earlier for reuse; a new item is
        // built only when there is none.
        DownloadItemView item = (DownloadItemView) convertView;
        if (item == null) {
            item = new DownloadItemView(this, context);
        }
  
        TaskBundle task = (TaskBundle) getChild(groupPosition, childPosition);
        item.bindTask(task);
        
        // A reused item may have been styled under an older theme; ThemeHolder decides whether
        // this one must be restyled through onThemeChanged.
        if (ThemeHolder.getTheme().needsRefresh(item)) {
            item.onThemeChanged();
        }

        return item;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        switch (groupPosition) {
        case 0:
            return unfinishedTaskIds.size();
        case 1:
            return finishedTaskIds.size();
        default:
            // Only groups 0 and 1 exist, matching getGroupCount.
            throw new RuntimeException("DownloadExpandableListAdapter getChildrenCount group num is not right ");
        }
    }

    @Override
    public final Object getGroup(int groupPosition) {
    	String group;
  
    	switch (groupPosition) {
    	case 0:
    		group = ResourceManager.getInstance().getString(
    				"download_not_finished_task_count", "downloading");
    		break;
    	case 1:
    		group = ResourceManager.getInstance().getString(
    				"download_finished_task_count", "downloading");
    		break;
    	default:
    		throw new RuntimeException(
    				"DownloadExpandableListAdapter group num is not right ");
    	}
    	// The localized text may contain $COUNT$, which is replaced by this group's child count.
    	// With three unfinished tasks, group 0 shows "3" in its place.
    	if (group != null) {
    		group = group.replace("$COUNT$", "" + getChildrenCount(groupPosition));
    	}
    	return group;
    }

    @Override
    public final int getGroupCount() {
        // Fixed at two even when a group is empty, so both headers always show.
        return 2;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        DownloadExpandableListGroupItem column = (DownloadExpandableListGroupItem) convertView;
        if (column == null) {
            column = new DownloadExpandableListGroupItem(context, groupPosition);
        }
       
        column.setState(isExpanded);
        
        Object group = getGroup(groupPosition);
        column.setTitle(group.toString());
        column.setGroupType(groupPosition);
        if (ThemeHolder.getTheme().needsRefresh(column)) {
            column.onThemeChanged();
        }
       
        return column;
    }

    @Override
    public final boolean hasStableIds() {
    
        // Group ids are their positions and child ids are task ids, and both name the same item
        // across rebuilds.
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition,
            int childPosition) {
        return true;
    }

    @Override
    public final boolean processCommand(int command, Message2 arg1, Message2 arg2) {
        switch (command) {
        // Returning true tells the caller the command was handled; any other command is left to
        // other handlers.
        case 406:
            notifyDataSetChanged();
            return true;
        default:
            return false;
        }
    }

    @Override
    public final void notifyDataSetChanged() {
        // Both maps are emptied first so tasks no longer listed by the manager drop out.
        finishedTaskIds.clear();
        unfinishedTaskIds.clear();
        
        List<Integer> taskList = VideoDownloadManager.getInstance()
                .getIdList(1002);
        int count = 0;
        int index = 0;
        int listSize = taskList.size();
        int i = 0;
        while (i < listSize) {
            TaskBundle task = VideoDownloadManager.getInstance().getTask(taskList.get(i));
            // Ids with no task behind them are skipped and take no position, so positions stay
            // free of gaps.
            if (task != null) {
                switch (task.getCategory()) {
                case 1003:
                    finishedTaskIds.put(count, task.getTaskId());
                    count++;
                    break;
                default:
                    unfinishedTaskIds.put(index, task.getTaskId());
                    index++;
                }
            }
            i++;
        }
        
        // The base adapter is told only after both maps are complete, so the list never reads a
        // half-built state.
        super.notifyDataSetChanged();


        // Example: two finished and five unfinished tasks send 7 under key 186 and 1 under key
        // 187; with none finished, key 187 gets 0.
        int numCompleted = finishedTaskIds.size();
        int numTotal = numCompleted + unfinishedTaskIds.size();
        Message2 m = Message2.obtain();
        m.put(186, Integer.valueOf(numTotal));
        m.put(187, Integer.valueOf(numCompleted > 0 ? 1 : 0));
        messageHandler.handleMessage(639, m, null);
        // The message is recycled as soon as the handler returns, so the handler must read it at
        // once and not keep it.
        m.recycle();
    }

    @Override
	public final Object getChild(int groupPosition, int childPosition) {
    	int taskID;
        SparseIntArray taskList;
        switch (groupPosition) {
        case 0: // not complete
           taskList = unfinishedTaskIds;
           break;
        case 1: // complete
        	 taskList = finishedTaskIds;
            break;
        default:
             throw new RuntimeException("DownloadExpandableListAdapter getChildrenCount group num is not right ");
        }
        // The stored id is resolved through the manager on every call rather than kept as a task
        // object.
        Integer taskIDInteger = taskList.get(childPosition);
        if(taskIDInteger == null){
        	return null;
        }    	
    	taskID = taskIDInteger;
    		return VideoDownloadManager.getInstance().getTask(taskID);
    }
}
