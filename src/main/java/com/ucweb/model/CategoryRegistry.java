package com.ucweb.model;

import com.ucweb.bridge.DBBridge;
import com.ucweb.controller.ModelObserver;
import com.ucweb.core.LifecycleDispatcher;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Registry of categories and their item names, loaded from table 38.
 */
public final class CategoryRegistry
{
	private CategoryRegistry()
	{
		this.categories = null;
	}
	public static CategoryRegistry getInstance()
	{
		if (instance == null)
		{
			// One reset callback is registered per created instance.
			LifecycleDispatcher.addCallback(new CategoryRegistryResetTask());
			instance = new CategoryRegistry();
		}
		return instance;
	}
	static CategoryRegistry instance = null;

	/** Look up items list for given category name; null if not found. @param category Category name string @return List of matching string entries. */
	public final ArrayList<String> getCategoryItems(String category)
	{
		// Returns null for a null name, before load, or for an unknown category. The first entry
		// with an equal name wins.
		if (category == null)
		{
			return null;
		}
		if (this.categories == null)
		{
			return null;
		}
		Iterator<CategoryEntry> iterator = this.categories.iterator();
		CategoryEntry entry;
		do
		{
			if ( !iterator.hasNext() )
			{
				return null;
			}
			entry = iterator.next();
		}
		while ( !category.equals(entry.name) );
		return entry.items;
	}

	/** Check registry by exact category string. @param category Category name string @return True if the category is registered. */
	public final boolean hasCategory(String category)
	{
		boolean bool = false;
		if (category != null && this.categories != null)
		{
			for (CategoryEntry entry : this.categories)
			{
				if ( !category.equals(entry.name) )
				{
					continue;
				}
				bool = true;
				break;
			}
		}
		return bool;
	}

	/** Reads the category rows and their items, rebuilds the category list, then sends message 852 to the callback. */
	public final boolean load(ModelObserver callback)
	{
		//加载加载项名称
		TabCursor items = TabQuery.create(38).whereInt(4, 3, DBBridge.getRootId(38)).execute();
		// An empty top-level result keeps the previous list and sends no message.
		if (items.getCount() != 0)
		{
			if (this.categories == null)
			{
				this.categories = new ArrayList<CategoryEntry>(items.getCount());
			}
			this.categories.clear();
			for (TabRow r : items)
			{
				CategoryEntry entry = new CategoryEntry();
				entry.name = r.getString(169);
				int id = r.getInt(3);
				//加载分类项内内容
				items = TabQuery.create(38).whereInt(4, 3, id).execute();
				// Categories without items are left out of the list.
				if (items.getCount() != 0)
				{
					ArrayList<String> categoryItems = new ArrayList<String>(items.getCount());
					for (TabRow r2 : items)
					{
						categoryItems.add(r2.getString(170));
					}
					entry.items = categoryItems;
					this.categories.add(entry);
				}
			}
			// Sent once after a rebuild. The method returns true either way.
			callback.handleMessage(852, null, null);
		}
		return true;
	}
	private ArrayList<CategoryEntry> categories;
}
