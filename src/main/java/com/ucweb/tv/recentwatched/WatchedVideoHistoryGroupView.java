/*
 * One titled group of watched videos: a ChainCptHeaderItemView header above a four-column
 * GroupGridView that is filled by GroupItemAdapter. setData copies a WatchedVideoGroupData's title
 * to the header and its video list to the adapter. The grid's focus, selection and click listeners
 * each receive this view, so they can reach its package-private fields. getSelectedVideo returns
 * the Stream of selectedItem, which nothing in this class sets.
 */
package com.ucweb.tv.recentwatched;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.tv.model.Stream;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;

@SuppressLint("NewApi")
public class WatchedVideoHistoryGroupView extends LinearLayout
{

    private ChainCptHeaderItemView header;
    GridView grid;
    /**
     * Null until set from outside this class, and getSelectedVideo returns null while it is null.
     */
    WatchedVideoHistoryItemView selectedItem;
    boolean selectionEnabled;
    private static final int itemRightMargin;
    private static final int itemLeftMargin;
    private static final int bottomMargin;
    private static final int verticalSpacing;
    private GroupItemAdapter adapter;
    Context context;
    MessageHandler listener;

    public WatchedVideoHistoryGroupView(Context context1, MessageHandler messagehandler)
    {
        super(context1);
        // Selection starts enabled. disableSelection only turns it off, and nothing here turns it
        // back on.
        selectionEnabled = true;
        context = context1;
        listener = messagehandler;
        setOrientation(LinearLayout.VERTICAL);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutparams.bottomMargin = bottomMargin;
        setLayoutParams(layoutparams);
        header = new ChainCptHeaderItemView(context);
        addView(header);
        grid = new GroupGridView(this, context);
        // With four columns, six videos take two rows, for example.
        grid.setNumColumns(4);
        grid.setVerticalSpacing(verticalSpacing);
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams1.leftMargin = itemLeftMargin;
        layoutparams1.rightMargin = itemRightMargin;
        addView(grid, layoutparams1);
        adapter = new GroupItemAdapter(this, (byte)0);
        grid.setAdapter(adapter);
        // The selector is a flat theme colour drawn behind the selected cell.
        grid.setSelector(new ColorDrawable(ThemeManager.getTheme().getColor(-1487148750)));
        grid.setOnFocusChangeListener(new GroupViewFocusListener(this));
        grid.setOnItemSelectedListener(new GroupItemSelectedListener(this));
        grid.setOnItemClickListener(new GroupItemClickListener(this));
    }

    public final void setData(WatchedVideoGroupData watchedvideogroupdata)
    {
        header.setTitle(watchedvideogroupdata.title);
        adapter.setItems(watchedvideogroupdata.videos);
        // Without this notification, the grid would keep showing the previous items.
        adapter.notifyDataSetChanged();
    }

    public final Stream getSelectedVideo()
    {
        Stream stream;
        if(selectedItem != null)
            stream = selectedItem.getVideo();
        else
            stream = null;
        return stream;
    }

    public final void disableSelection()
    {
        selectionEnabled = false;
    }

    static 
    {
        itemRightMargin = ScreenScale.scaleForScreen(20, 1);
        itemLeftMargin = ScreenScale.scaleForScreen(40, 1);
        bottomMargin = ScreenScale.scaleForScreen(92, 2);
        verticalSpacing = ScreenScale.scaleForScreen(36, 2);
    }
}
