/*
 * Builds settings list rows from ConfigItem entries and picks a layout by each item's type. Type 1
 * is a toggle row with a themed image that is enabled per item, types 0 and 4 are separator rows,
 * type 2 is a select row whose value text comes from lookupOption, and types 3 and 5 are select
 * rows that show resolvedValue as it is. Every row gets the same themed background and title
 * color, and titles are looked up through ResourceManager using the item's group string.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.ucweb.R;
import com.ucweb.model.ConfigItem;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.ScreenUtil;

final class ItemListAdapter extends BaseAdapter {

	/**
	 * Null until setItems is called; getCount and getItem treat null as empty, while
	 * getItemViewType and getView read the list directly.
	 */
	private List<ConfigItem> items;

	public ItemListAdapter(final Context context) {
		this.context = context;
	}

	public final void setItems(final List<ConfigItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return this.items == null ? null : this.items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	/**
	 * The item type doubles as the view type, so it must lie in 0 to 5 to fit getViewTypeCount.
	 */
	@Override
	public final int getItemViewType(final int position) {
		return this.items.get(position).type;
	}

	@Override
	public final int getViewTypeCount() {
		return 6;
	}

	/**
	 * Each call inflates a new row; convertView is not reused.
	 */
	@Override
	public final View getView(final int i, final View convertView, final ViewGroup viewGroup) {
		final View view;

		final ConfigItem item = this.items.get(i);
		switch (item.type) {
		case 1:
			view = LayoutInflater.from(this.context).inflate(
			        R.layout.ui_system_list_item_toggle, null);
			
			view.findViewById(R.id.ui_system_list_item_layout).setBackgroundDrawable(
			        ThemeHolder.getTheme().getDrawable(62271476));
			
			TextView textView = (TextView) view.findViewById(R.id.ui_system_list_item_toggle_text);
			// The group string is passed as both arguments of getString.
			textView.setText(ResourceManager.getInstance().getString(item.group, item.group));
			textView.setTextColor(ThemeHolder.getTheme().getColor(-1429801169));
			
			ImageView imageView = (ImageView) view.findViewById(R.id.ui_system_list_item_toggle_image);
			imageView.setImageDrawable(ThemeHolder.getTheme().getDrawable(212611145,
			                ScreenUtil.scaleToPixels(50.0F), Color.WHITE));
			
			// Reads enabled from the list again; this is the same entry as item.
			imageView.setEnabled(this.items.get(i).enabled);
			break;
		case 0:
		case 4:
			view = LayoutInflater.from(this.context).inflate(
			        R.layout.ui_system_list_item_separate, null);
			
			view.findViewById(R.id.ui_system_list_item_layout).setBackgroundDrawable(
				ThemeHolder.getTheme().getDrawable(62271476));
			
			textView = (TextView) view.findViewById(R.id.ui_system_list_item_separate_text);
			textView.setText(ResourceManager.getInstance().getString(item.group, item.group));
			textView.setTextColor(ThemeHolder.getTheme().getColor(-1429801169));
			break;
		case 2:
			view = LayoutInflater.from(this.context).inflate(
			        R.layout.ui_system_list_item_select, null);
			
			view.findViewById(R.id.ui_system_list_item_layout).setBackgroundDrawable(
			        ThemeHolder.getTheme().getDrawable(62271476));
			
			textView = (TextView) view.findViewById(R.id.ui_system_list_item_select_title);
			textView.setText(ResourceManager.getInstance().getString(item.group, item.group));
			textView.setTextColor(ThemeHolder.getTheme().getColor(-1429801169));
			
			textView = (TextView) view.findViewById(R.id.ui_system_list_item_select_value);
			textView.setTextColor(ThemeHolder.getTheme().getColor(-547666838));

			// The option text for resolvedValue is found first and then used as both arguments of
			// the resource lookup.
			textView.setText(ResourceManager.getInstance().getString(item.lookupOption(item.resolvedValue),
			                item.lookupOption(item.resolvedValue)));
			break;
		case 3:
		case 5:
			view = LayoutInflater.from(this.context).inflate(
			        R.layout.ui_system_list_item_select, null);
			
			view.findViewById(R.id.ui_system_list_item_layout).setBackgroundDrawable(
			        ThemeHolder.getTheme().getDrawable(62271476));
			
			textView = (TextView) view.findViewById(R.id.ui_system_list_item_select_title);
			textView.setText(ResourceManager.getInstance().getString(item.group, item.group));
			textView.setTextColor(ThemeHolder.getTheme().getColor(-1429801169));
			
			textView = (TextView) view.findViewById(R.id.ui_system_list_item_select_value);
			textView.setTextColor(ThemeHolder.getTheme().getColor(-547666838));
			
			textView.setText(item.resolvedValue);
			break;
		// An unknown type yields a null row.
		default:
			view = null;
			break;
		}
		
		return view;
	}

	/**
	 * Has the same effect as refresh: both only notify observers so the list rebuilds its rows.
	 */
	public final void notifyChanged() {
		notifyDataSetChanged();
	}

	public final void refresh() {
		notifyDataSetChanged();
	}

	private Context context;
}
