/*
 * Adapts a list of share targets to ShareItemView cells, one cell per ResolveInfo. setItems
 * replaces the list and notifies observers; a null list yields zero items.
 */
package com.ucweb.ui.widget;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

final class ShareAdapter extends BaseAdapter
{
	private List<ResolveInfo> items;
	final ShareChooserWidget widget;
	
	private ShareAdapter(ShareChooserWidget widget)
	{
		this.widget = widget;
	}

	/**
	 * Package constructor that forwards to the private one; the byte argument is ignored.
	 */
	ShareAdapter(ShareChooserWidget widget, byte unused)
	{
		this(widget);
	}
	
	public final void setItems(List<ResolveInfo> items)
	{
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public final int getCount()
	{
		return (items == null) ? 0 : items.size();
	}
	
	@Override
	public final Object getItem(int position)
	{
		return (items == null) ? null : items.get(position);
	}
	
	@Override
	public final long getItemId(int position)
	{
		// The position doubles as the id, so ids change whenever setItems replaces the list.
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ShareItemView itemView = (ShareItemView)convertView;
		
		// Recycled cells are reused as they are; new cells are given the owning widget.
		if(itemView == null)
			itemView = new ShareItemView(widget, widget.getContext());
		
		itemView.setInfo(items.get(position));
		itemView.updateTheme();
		
		return itemView;
	}
}
