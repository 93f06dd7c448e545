/*
 * Feeds the download list straight from the VideoDownloadManager singleton, which is asked with
 * argument 1005 for the count, each bundle and each id, so nothing is cached here. getView reuses
 * a recycled DownloadItemView when one is passed in.
 */
package com.ucweb.tv.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ucweb.model.VideoDownloadManager;
import com.ucweb.service.TaskBundle;

final class DownloadListAdapter extends BaseAdapter {
	public DownloadListAdapter(DownloadManagePage page, Context context) {
		this.page = page;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return VideoDownloadManager.getInstance().getTaskCount(1005);
	}

	@Override
	public final Object getItem(int position) {
		return VideoDownloadManager.getInstance().getTaskAtIndex(1005,
				position);
	}

	@Override
	public final long getItemId(int position) {
		return VideoDownloadManager.getInstance().getTaskId(1005, position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A reused row still holds its previous task, so setTask rebuilds its actions only if the
		// status differs.
		if (convertView == null)
			convertView = new DownloadItemView(this.page, this.context);
		DownloadItemView localDownloadItemView = (DownloadItemView) convertView;
		localDownloadItemView.setTask((TaskBundle) getItem(position));
		return convertView;
	}

	final DownloadManagePage page;

	private Context context;
}
