/*
 * Backs the main menu list with ListItem rows of two kinds. Type 0 rows become MenuItemView and
 * type 1 rows become MenuItemSwitch, each wired to a listener taken from the owning MainMenu.
 * setItems replaces the list and triggers a redraw, while refresh and invalidate only redraw. A
 * null list reads as empty in getCount and getItem.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.source.ListItem;
import com.ucweb.ui.view.MenuItemSwitch;
import com.ucweb.ui.view.MenuItemView;
import com.ucweb.ui.view.SafeBaseAdapter;

import java.util.List;

final class MainMenuAdapter extends SafeBaseAdapter
{

	private Context context;
	private MessageHandler factory;
	/**
	 * Supplies itemListener for plain rows and scrollListener for switch rows.
	 */
	final MainMenu menu;
	
	public MainMenuAdapter(MainMenu mainMenu, Context ctx,
			MessageHandler messageHandler) {
		super();
		this.menu = mainMenu;
		this.context = ctx;
		this.factory = messageHandler;
	}

	/**
	 * Null until setItems; the list is held by reference, so later changes to it appear on the
	 * next redraw.
	 */
	private List<ListItem> items = null;
	public final void setItems(List<ListItem> newItems)
	{
		this.items = newItems;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount()
	{
		int i;
		if (this.items == null)
			i = 0;
		else
			i = this.items.size();
		return i;
	}
	@Override
	public final Object getItem(int position)
	{
		Object localObject;
		if (this.items == null)
			localObject = null;
		else
			localObject = (Object)this.items.get(position);
		return localObject;
	}
	@Override
	public final long getItemId(int position)
	{
		return position;
	}
	@Override
	public final int getItemViewType(int position)
	{
		// Types must be 0 or 1 to match getViewTypeCount's 2, because the list uses the type as a
		// recycling bucket index.
		return this.items.get(position).type;
	}
	@Override
	public final int getViewTypeCount()
	{
		return 2;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View localView;
		switch (items.get(position).type)
		{
		// Any other type returns convertView unchanged, which may be null.
		default:
			localView = convertView;
			break;
		case 0:
			MenuItemView localMenuItemView;
			// A recycled view is reused only if it has the right class; otherwise a new one is
			// built. Listeners are attached only when a view is created.
			if ((convertView != null) && ((convertView instanceof MenuItemView)))
				localMenuItemView = (MenuItemView)convertView;
			else
			{
				localMenuItemView = new MenuItemView(context, factory);
				localMenuItemView
						.setOnMenuItemClickedListener(this.menu.itemListener);
			}
			// setData runs for new and recycled views alike, binding the row to its current item.
			localMenuItemView.setData(items.get(position));
			localView = localMenuItemView;
			break;
		case 1:
			MenuItemSwitch localMenuItemSwitch;
			if ((convertView != null) && ((convertView instanceof MenuItemSwitch)))
				localMenuItemSwitch = (MenuItemSwitch)convertView;
			else
			{
				localMenuItemSwitch = new MenuItemSwitch(this.context);
				localMenuItemSwitch
						.setOnMenuItemClickedListener(menu.scrollListener);
			}
			localMenuItemSwitch.setData(items.get(position));
			localView = localMenuItemSwitch;
			break;
		}
		return localView;
	}
	public final void refresh()
	{
		notifyDataSetChanged();
	}
	public final void invalidate()
	{
		notifyDataSetChanged();
	}
}
