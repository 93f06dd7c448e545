/*
 * Feeds the video collection tile panel from CollectionManager. The count comes from the manager's
 * cursor, each position gets a VideoCollectionCell for its grid placement, and views are
 * VideoCollectionTileItemView instances that are reused by updating their position.
 */
package com.ucweb.tv.collection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.tv.ui.view.TileAdapter;
import com.ucweb.tv.ui.view.TileGeometry;

/**
 * 收藏夹数据适配器
 */
@SuppressLint("InlinedApi")
public final class VideoCollectionAdapter extends TileAdapter {

    final VideoCollectionWidget widget;
    public VideoCollectionAdapter(VideoCollectionWidget owner, Context context) { widget = owner;this.context = context; }

    @Override
    public final int getCount() {
        return CollectionManager.getInstance().getCount();
    }

    @Override
    public final TileGeometry getTileGeometry(final int position) {
        // Builds a new cell on each call through getItem; no geometry object is cached.
        return (TileGeometry)getItem(position);
    }

    @Override
    public final Object getItem(int position) {
        return new VideoCollectionCell(this, position);
    }

    @Override
    public final long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    @SuppressLint("NewApi")
    public final View getView(int position, View view, ViewGroup parent){
        if (view == null){
            view = new VideoCollectionTileItemView(this.context, position);
            view.setFocusableInTouchMode(true);
        } else {
            ((VideoCollectionTileItemView)view).setPosition(position);
            // A recycled view that is not focused has its scale reset to 1, so a view enlarged
            // while focused does not keep that size at its new position.
            if (!view.isFocused()) {
                ((VideoCollectionTileItemView)view).setScaleX(1);
                ((VideoCollectionTileItemView)view).setScaleY(1);
            }
        }
        return view;
    }

    private Context context;

}
