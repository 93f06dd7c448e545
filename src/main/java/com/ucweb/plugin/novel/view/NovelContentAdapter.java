/*
 * Lists the owner's chapterList as NovelContentItemView rows, reusing convertView when one is
 * given; the count is 0 while the list is null.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class NovelContentAdapter extends BaseAdapter {
    final NovelContentWidget owner;
    
    private NovelContentAdapter(final NovelContentWidget owner) {
        super();
        this.owner = owner;
    }

    NovelContentAdapter(final NovelContentWidget owner, final byte tag) {
        this(owner);
    }
    
    @Override
    public int getCount() {
        return (this.owner.chapterList == null) ? 0 : this.owner.chapterList.size();
    }
    
    @Override
    public Object getItem(final int position) {
        // getItem is null for every position and ids equal positions, so callers must read
        // chapters from the owner's list.
        return null;
    }
    
    @Override
    public long getItemId(final int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        NovelContentItemView v = (NovelContentItemView) convertView;
        if (v == null) {
            v = new NovelContentItemView(this.owner, this.owner.getContext());
        }
        // A position past the end of the list returns null, after a new view may already have been
        // created.
        if (this.owner.chapterList.size() <= position) {
            return null;
        }
        v.bindItem(this.owner.chapterList.get(position));
        v.applyTheme();
        return v;
    }
}
