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

/**
 * Menu adapter with two row kinds: type 0 rows use MenuItemView and type 1 rows use
 * MenuItemSwitch.
 */
final class MainMenuAdapter extends SafeBaseAdapter
{

	private Context context;
	private MessageHandler factory;
	final MainMenu menu;
	
	public MainMenuAdapter(MainMenu paramMainMenu, Context paramContext,
			MessageHandler paramMessageHandler) {
		super();
		this.menu = paramMainMenu;
		this.context = paramContext;
		this.factory = paramMessageHandler;
	}

	private List<ListItem> items = null;
	public final void setItems(List<ListItem> paramList)
	{
		this.items = paramList;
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
	public final Object getItem(int paramInt)
	{
		Object localObject;
		if (this.items == null)
			localObject = null;
		else
			localObject = (Object)this.items.get(paramInt);
		return localObject;
	}
	@Override
	public final long getItemId(int paramInt)
	{
		// The position doubles as the id.
		return paramInt;
	}
	@Override
	public final int getItemViewType(int paramInt)
	{
		// The type must lie in [0, 2) to match getViewTypeCount. items must be non-null here.
		return this.items.get(paramInt).type;
	}
	@Override
	public final int getViewTypeCount()
	{
		return 2;
	}
	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		View localView;
		switch (items.get(paramInt).type)
		{
		// Any other type returns convertView unchanged, which may be null.
		default:
			localView = paramView;
			break;
		case 0:
			MenuItemView localMenuItemView;
			// The instanceof check rejects a recycled row of the other kind. The listener is set
			// only on new rows, and recycled ones keep theirs.
			if ((paramView != null) && ((paramView instanceof MenuItemView)))
				localMenuItemView = (MenuItemView)paramView;
			else
			{
				localMenuItemView = new MenuItemView(context, factory);
				localMenuItemView
						.setOnMenuItemClickedListener(this.menu.itemListener);
			}
			localMenuItemView.setData(items.get(paramInt));
			localView = localMenuItemView;
			break;
		case 1:
			MenuItemSwitch localMenuItemSwitch;
			if ((paramView != null) && ((paramView instanceof MenuItemSwitch)))
				localMenuItemSwitch = (MenuItemSwitch)paramView;
			else
			{
				localMenuItemSwitch = new MenuItemSwitch(this.context);
				// Switch rows report to menu.scrollListener, not itemListener.
				localMenuItemSwitch
						.setOnMenuItemClickedListener(menu.scrollListener);
			}
			localMenuItemSwitch.setData(items.get(paramInt));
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
