/*
 * Keeps visited URLs from table 24 in a URL-keyed map that ensureLoaded fills lazily on the first
 * call needing it. addVisit updates an entry or creates a row, writes its four columns through
 * persistEntry, and evicts one entry once the map holds 100. It then posts a delayed message 1 to
 * saveHandler unless one is already pending. clear and getEntries also force the load first. The
 * singleton is dropped by BrowsingHistoryResetTask, registered with LifecycleDispatcher when the
 * first instance is built.
 */
package com.ucweb.model;

import android.os.Handler;
import android.os.Message;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.source.InputHistorySource;
import com.ucweb.sysinfo2.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Input history model: visited URLs with title, time and visit count, kept in table 24.
 */
public final class BrowsingHistory
{
	static BrowsingHistory instance;

	private BrowsingHistory()
	{
		this.tableStore = null;
		this.loaded = false;
		this.saveHandler = null;
		this.tableStore = TabDataManager.getInstance();
		this.entries = new HashMap<String, InputHistorySource>(50);
		this.saveHandler = new ModelMessageHandler(this);
	}

	public static BrowsingHistory getInstance()
	{
		if (instance == null)
		{
			instance = new BrowsingHistory();
			LifecycleDispatcher.addCallback(new BrowsingHistoryResetTask());
		}

		return instance;
	}

	/** Save persisted history to storage. */
	public final void clearSaved()
	{
		this.tableStore.save(24);
	}

	private void ensureLoaded()
	{
		if ( !this.loaded )
		{
			this.tableStore.load(24);
			int i = 0;
			TabCursor tabCursor = TabQuery.create(24).execute();
			for (TabRow tabRow : tabCursor)
			{
				int rowId = tabRow.getInt(3);
				String url = tabRow.getString(46);
				String title = tabRow.getString(45);
				// Rows missing a URL or title are skipped and do not count toward the load limit.
				if (url == null || title == null)
				{
					String bladeLoggingLine = "bad history loaded, url:" + url + " title:" + title;
				}
				else
				{
					// The time column holds a decimal string; a non-numeric value throws
					// NumberFormatException out of the loop, leaving loaded false so the next call
					// runs the whole load again.
					long time = Long.valueOf(tabRow.getString(47)).longValue();
					int visitCount = tabRow.getInt(48);
					this.entries.put(url, new InputHistorySource(rowId, url, title, time, visitCount));
					// The check runs after each put and before the increment, so the loop stops
					// right after the 101st valid row: with i at 100 that row is stored and then
					// the loop breaks.
					if (i >= 100)
					{
						break;
					}

					++i;
				}
			}

			this.loaded = true;
			this.loaded = true;
		}
	}

	/**
	 * Adds a visit for the URL or updates its existing entry, then schedules a save.
	 * @param url 地址
	 * @param title 标题
	 * @param time 时间
	 */
	public final void addVisit(String url, String title, long time)
	{
		if (url != null && title != null && !url.startsWith("file:///"))
		{
			this.ensureLoaded();
			InputHistorySource source = this.entries.get(url);
			if (source != null)
			{
				source.recordVisit();
				source.setTime(time);
				this.persistEntry(source, source.getId());
			}
			else
			{
				// A negative row id means no row was created; the method returns without touching
				// the map or scheduling a save.
				int rowId = this.tableStore.createDefaultItem(24);
				if (rowId < 0)
				{
					source = null;
					return;
				}
				else
				{
					source = new InputHistorySource(rowId, url, title, time, 1);
					this.persistEntry(source, rowId);
				}

				// Checked before the new entry is put, so additions leave the map at 100 entries
				// at most; the new row is already persisted when the evicted one is deleted.
				if (this.entries.size() >= 100)
				{
					String lastKey = null;
					// The victim is whichever key comes last in HashMap iteration order, which
					// follows hashing rather than age.
					for (String key : this.entries.keySet())
					{
						lastKey = key;
					}
					if (lastKey != null && lastKey != null)
					{
						InputHistorySource Source = this.entries.remove(lastKey);
						if (Source != null)
						{
							this.tableStore.deleteItem(24, Source.getId());
						}
					}
				}
				this.entries.put(url, source);
			}
			if ( !this.saveHandler.hasMessages(1) )
			{
				int i = SystemInfo.getInstance().getInt("history_save_interval");
				// A missing or non-positive history_save_interval falls back to 60 seconds: 0
				// gives 60 * 1000 = 60000 ms, and 5 gives 5000 ms.
				int j = i <= 0 ? 60 : i;
				Message msg = this.saveHandler.obtainMessage(1);
				this.saveHandler.sendMessageDelayed(msg, (long) (j * 1000));
			}
		}
	}

	private void persistEntry(InputHistorySource InputHistorySource, int index)
	{
		this.tableStore.updateItemString(24, 46, InputHistorySource.getUrl(), index);
		this.tableStore.updateItemString(24, 45, InputHistorySource.getTitle(), index);
		this.tableStore.updateItemString(24, 47, Long.toString(InputHistorySource.getTime()), index);
		this.tableStore.updateItemInt(24, 48, InputHistorySource.getVisitCount(), index);
	}

	/** Clear all browsing history. */
	public final void clear()
	{
		// Loading first sets loaded, so a later lazy load cannot refill the emptied map from the
		// table.
		this.ensureLoaded();
		this.entries.clear();
		this.tableStore.deleteItem(24, -1);
		this.clearSaved();
	}

	/** Returns all loaded entries. */
	public final List<com.ucweb.model.source.Source> getEntries()
	{
		this.ensureLoaded();
		ArrayList<com.ucweb.model.source.Source> list = new ArrayList<com.ucweb.model.source.Source>();
		for (InputHistorySource source : entries.values())
		{
			list.add(source);
		}
		return list;
	}

	/** Release save handler. */
	public final void release()
	{
		this.saveHandler.removeCallbacksAndMessages(null);
		// addVisit must not reach its scheduling step after this, since it dereferences
		// saveHandler.
		this.saveHandler = null;
	}

	private HashMap<String, InputHistorySource> entries;
	private TabDataManager tableStore;
	private boolean loaded;
	private Handler saveHandler;
}
