/*
 * Presents one `VideoSourceInfo` as a flat list, with rows for `primaryUrls` first and then
 * `otherUrls`. `placeholderTag` acts as a styling version: a view carrying the current tag is
 * reused as is. `resetPlaceholder` swaps in a new tag so that recycled views re-apply theme and
 * size.
 */
package com.ucweb.plugin.ppvideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.ui.view.SafeBaseAdapter;

//
// 视频解析适配器.
final class ResultListAdapter extends SafeBaseAdapter {
    //
    // 视频解析适配器的构造方法.
    public ResultListAdapter(Context context) {
        this.context = context;
        this.placeholderTag = new Object();
    }

    public final void bindData(VideoSourceInfo data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getCount() {
        // No data -> no items.
        int count;
        if (data == null) {
            count = 0;
        } else {
            VideoSourceInfo file = data;
            // Example: 2 primary and 3 other URLs give 5 rows, and in `getView` position 3 maps to
            // `otherUrls[1]`.
            count = file.primaryUrls.length + file.otherUrls.length;
        }
        return count;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // 1. Allocate the view.
        VideoFileItemView fileView = (VideoFileItemView) convertView;
        if (fileView == null) {
            fileView = new VideoFileItemView(context);
            fileView.setLayoutParams(ResultContentView.itemLayoutParams);
            // A newly built view gets the current tag at once, so the theme step below skips it.
            fileView.setTag(placeholderTag);
        }

        // 2. Update the theme info.
        if (fileView.getTag() != placeholderTag) {
            fileView.applyTheme();
            fileView.refreshSize();
            fileView.setTag(placeholderTag);
        }

        // 3. Fill the data into the view.
        VideoSourceInfo file = data;
        // `data` is not null-checked here; `getView` is reached only with a positive count, which
        // needs bound data.
        if (position < file.primaryUrls.length) {
            fileView.setFile(file.type, file.primaryUrls[position]);
        } else {
            fileView.setFile(file.type, file.otherUrls[position - file.primaryUrls.length]);
        }
        return fileView;
    }

    public final void resetPlaceholder() {
        this.placeholderTag = new Object();
        notifyDataSetChanged();
    }


    private final Context context;    // Bridged.
    private VideoSourceInfo data;    // Dynamic.
    /**
     * Compared by identity only; any new Object marks all earlier views stale.
     */
    private Object placeholderTag;    // Dynamic.
}
