/*
 * Wraps a cursor over table 25, built by reload, and turns its rows into HotsiteSource entries.
 * Each entry takes its URL from column 46, passed through StringUtils.normalizeUrl, and its title
 * from column 45. reload must run before getAllItems or the index-based getters, since until then
 * the cursor is null. getCount reads the row count from TabDataManager and does not depend on the
 * cursor or on reload.
 */
package com.ucweb.model;

import android.graphics.Bitmap;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.source.HotsiteSource;
import com.ucweb.model.source.Source;
import com.ucweb.util.StringUtils;

import java.util.ArrayList;

/**
 * Favorite sites model: reads the rows of table 25 as HotsiteSource entries.
 */
public final class FavoriteModel
{
	static FavoriteModel instance = null;

	private FavoriteModel()
	{
		this.items = null;
	}

	public static FavoriteModel getInstance()
	{
		if (instance == null)
		{
			instance = new FavoriteModel();
			LifecycleDispatcher.addCallback(new FavoriteModelResetTask());
		}

		return instance;
	}

	/** Builds a Source for every loaded row. @return List of matching Source entries. */
	public final ArrayList<Source> getAllItems()
	{
		ArrayList<Source> sources = new ArrayList<Source>();
		int indexof = 0;
		for (TabRow row : this.items)
		{
			String url = StringUtils.normalizeUrl(row.getString(46));
			String name = row.getString(45);
			HotsiteSource aSource = new HotsiteSource(url, name);
			sources.add(aSource);
			if (indexof >= Integer.MAX_VALUE)
			{
				break;
			}
			++indexof;
		}
		return sources;
	}

	/** Total favorite count via countItems(25). @return Count value. */
	public static int getCount()
	{
		return TabDataManager.getInstance().countItems(25);
	}

	/**
	 * 通过游标位置获取条目，越界时返回null
	 */
	public final Source getItem(int i)
	{
		// Only the upper bound is checked; an index equal to or above the cursor count returns
		// null.
		if (i >= this.items.getCount())
		{
			return null;
		}
		TabRow tabRow = this.items.getRow(i);
		String location = tabRow.getString(46);
		location = StringUtils.normalizeUrl(location);
		String displayName = tabRow.getString(45);
		return new HotsiteSource(location, displayName);
	}

	/**
	 * 通过游标位置获取url
	 */
	public final String getItemUrl(int i)
	{
		if (i >= this.items.getCount())
		{
			return null;
		}
		TabRow tabRow = this.items.getRow(i);
		String location = tabRow.getString(46);
		location = StringUtils.normalizeUrl(location);
		return location;
	}

	/**
	 * 通过游标位置获取标题
	 */
	public final String getItemTitle(int i)
	{
		if (i >= this.items.getCount())
		{
			return null;
		}
		TabRow tabRow = this.items.getRow(i);
		return tabRow.getString(45);
	}

	/**
	 * Always returns null.
	 */
	public static Bitmap getPreviewBitmap()
	{
		return null;
	}
	/**
	 * 重新加载id为25的表数据并刷新游标
	 */
	public final void reload()
	{
		// Replaces the cursor that every instance getter reads.
		TabDataManager.getInstance().reload(25);
		this.items = TabQuery.create(25).execute();
	}

	private TabCursor items;
}
