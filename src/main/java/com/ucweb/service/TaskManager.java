/*
 * Reads download tasks from table 71 through TabQuery, and checks them through ActionService slot
 * 2. getInstance creates the singleton lazily, loads table 71 and registers a TaskResetTask with
 * LifecycleDispatcher so the instance can be dropped later. All methods except setBundle are
 * static and do not need the instance. loadTask turns one row into a TaskBundle, decoding hex
 * lengths and a Base64 thumbnail; loadTaskIds and restartPendingTasks walk the rows under the
 * table's root id.
 */
package com.ucweb.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.ucweb.bridge.DBBridge;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.TabCursor;
import com.ucweb.model.TabDataManager;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;

import java.util.ArrayList;

public final class TaskManager {
	static TaskManager instance;
	private Bundle bundle;
	
	/**
	 * The callback is registered only when an instance is created. Once TaskResetTask clears
	 * instance, the next call builds a new manager and registers a new callback.
	 */
	public static TaskManager getInstance() {
	    if (instance == null) {
	    	instance = new TaskManager();
	    	LifecycleDispatcher.addCallback(new TaskResetTask());
	    }
	    return instance;
	}
	
	private TaskManager() {
	    TabDataManager.getInstance().load(71);
	}

	/**
	 * Returns true only when slot 2 can be prepared and requestSync(2, 59) for the id returns a
	 * table. restartPendingTasks calls this for its request alone and ignores the result.
	 */
	public static boolean hasTask(int taskId) {
    	boolean validTask = false;
        if (ActionService.prepareAction(2)) {
        	ActionService.setIntAttribute(2, 34, taskId);
    		if (ActionService.requestSync(2, 59) != null) {
    	        validTask = true;
    		}
        }
        return validTask;
    }	
    
	/**
	 * Field 13 always holds the requested id. null is returned when the query on field 3 with
	 * taskId finds no row, and only the first matching row is read.
	 */
	public static TaskBundle loadTask(int taskId) {
        TaskBundle taskDump = new TaskBundle();
        taskDump.putInt(13, taskId);
        
        TabQuery query = TabQuery.create(71).whereInt(3, 3, taskId);
        TabCursor cr = query.execute();
        if (0 == cr.getCount()) {
            return null;
        }
        TabRow tabTableRow = cr.getRow(0);
        String value = tabTableRow.getString(17);
        // Null strings are stored as "", so readers of these five fields never get null.
        taskDump.putString(17, null != value ? value : "");
        
        value = tabTableRow.getString(18);
        taskDump.putString(18, null != value ? value : "");
        
        value = tabTableRow.getString(19);
        taskDump.putString(19, null != value ? value : "");
        
        value = tabTableRow.getString(20);
        taskDump.putString(20, null != value ? value : "");
        
        value = tabTableRow.getString(22);
        taskDump.putString(22, null != value ? value : "");
        
        value = tabTableRow.getString(16);
        // Lengths are stored as hex strings; for example, "1f4" becomes 500, and null or empty
        // gives 0.
        long length = !TextUtils.isEmpty(value) ? Long.valueOf(value, 16).longValue() : 0;
        taskDump.putLong(16, length);
        
        value = tabTableRow.getString(15);
        length = !TextUtils.isEmpty(value) ? Long.valueOf(value, 16).longValue() : 0;
        taskDump.putLong(15, length);
        
        taskDump.putInt(21, tabTableRow.getInt(21));
        taskDump.putInt(23, tabTableRow.getInt(23));
        taskDump.putInt(14, tabTableRow.getInt(14));
        taskDump.putInt(24, tabTableRow.getInt(24));
        taskDump.putInt(37, tabTableRow.getInt(37));

        // Type 2 rows add fields 29 to 35 and an optional thumbnail, and type 5 rows add only
        // fields 34 and 35. Other types keep just the common fields.
        switch (taskDump.getInt(24, 0)) {
        case 2:
            value = tabTableRow.getString(32);
            taskDump.putString(32, null != value ? value : "");
            value = tabTableRow.getString(30);
            taskDump.putString(30, null != value ? value : "");
            taskDump.putInt(34, tabTableRow.getInt(34));
            taskDump.putInt(35, tabTableRow.getInt(35));
            taskDump.putInt(29, tabTableRow.getInt(29));
            value = tabTableRow.getString(31);
            if (!TextUtils.isEmpty(value)) {
                // Field 31 holds the thumbnail as Base64 text; when it is empty or missing, no
                // thumbnail is set.
                byte[] thumbs = Base64.decode(value, Base64.DEFAULT);
                taskDump.setThumbnail(thumbs);
            }
            break;
        case 5:
            taskDump.putInt(34, tabTableRow.getInt(34));
            taskDump.putInt(35, tabTableRow.getInt(35));
            break;
        default:
            break;
        }       
        return taskDump;
    }	

	public static ArrayList<Integer> loadTaskIds() {
        ArrayList<Integer> taskIdList = new ArrayList<Integer>();        
        // Selects the rows whose field 4 matches the root id of table 71, and collects each row's
        // field 3 as an id in cursor order. No matching rows gives an empty list.
        TabQuery localTabQuery = TabQuery.create(71).whereInt(4, 3, DBBridge.getRootId(71));
        TabCursor cursor = localTabQuery.execute();
        for (TabRow row : cursor) {
        	taskIdList.add(row.getInt(3));
        }
        return taskIdList;
    }
	
	public static void restartPendingTasks() {
		 TabQuery localTabQuery = TabQuery.create(71).whereInt(4, 3, DBBridge.getRootId(71));
	     TabCursor cursor = localTabQuery.execute();
	     for (TabRow row : cursor) {
	    	 if (2 == row.getInt(24)) {
	    		 int type = row.getInt(14);
	              // Only rows with field 24 equal to 2 and field 14 equal to 1000 or 1001 are
	              // touched, each through hasTask.
	              if (1001 == type || 1000 == type) {
	                  hasTask(row.getInt(3));
	              }
	    	 }
	     }    	
	}

	/**
	 * Receives the configuration bundle from message 1000 in DownloadMessageHandler.
	 */
	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}
}
