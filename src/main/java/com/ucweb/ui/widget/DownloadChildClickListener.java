package com.ucweb.ui.widget;

import android.view.View;
import android.widget.ExpandableListView;

import com.ucweb.service.TaskBundle;

final class DownloadChildClickListener implements android.widget.ExpandableListView.OnChildClickListener {
	final DownloadExpandableListView listView;

    DownloadChildClickListener(DownloadExpandableListView downloadExpandableListView) {
        this.listView = downloadExpandableListView;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        TaskBundle child = (TaskBundle) listView.getExpandableListAdapter().getChild(groupPosition, childPosition);
        // Acts only when the child exists and its task id equals the clicked id. The click is
        // always consumed.
        if (!(child == null || ((long) child.getTaskId()) != id)) {
            DownloadExpandableListView.onTaskClicked(listView, child);
        }
        return true;
    }
}
