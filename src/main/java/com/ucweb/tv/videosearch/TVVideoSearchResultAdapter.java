package com.ucweb.tv.videosearch;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ucweb.tv.ui.theme.ThemeProvider;
import com.ucweb.tv.util.ScreenScale;

import java.util.List;

/**
 * List adapter of the video search: one row per SearchItem, showing its title. Both the hot
 * keyword list and the search result list use it.
 */
public final class TVVideoSearchResultAdapter extends BaseAdapter {
    private static final int rowHeight = ScreenScale.scaleForScreen(80, 2);
    private static final int textSize = ScreenScale.scaleForScreen(36, 2);
    private static final int rowPadding = ScreenScale.scaleForScreen(30, 1);

    private final Context context;
    private List<SearchItem> items = null;

    public TVVideoSearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list empties the view.
     */
    public void setItems(List<SearchItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return (this.items == null || position < 0 || position >= this.items.size()) ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultRowView row = convertView instanceof ResultRowView ? (ResultRowView) convertView : new ResultRowView(this.context);
        SearchItem item = (SearchItem) getItem(position);
        row.setText(item == null ? "" : item.title);
        return row;
    }

    /**
     * One row; SelectionTracker marks the selected row while the list has focus.
     */
    static final class ResultRowView extends TextView implements SelectionCallback {
        ResultRowView(Context context) {
            super(context);
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
            setGravity(Gravity.CENTER_VERTICAL);
            setSingleLine();
            setPadding(rowPadding, 0, rowPadding, 0);
            setTextSize(0, textSize);
            setTextColor(ThemeProvider.getTheme().getColor(-2112627241));
        }

        @Override
        public void onSelected() {
            setBackgroundColor(ThemeProvider.getTheme().getColor(-1487148750));
        }

        @Override
        public void onDeselected() {
            setBackgroundDrawable(null);
        }
    }
}
