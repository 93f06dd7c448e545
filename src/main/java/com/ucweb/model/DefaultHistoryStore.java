/*
 * Caches the rows of table 6 in two maps, entriesById holding the sources and idsByUrl finding a
 * row id by URL, filled lazily by ensureLoaded on first use. addHistory and removeHistory change a
 * map entry and its table row together and notify the listener. They then post message 1 to
 * HistorySaveHandler, which calls flush after the configured delay; clear flushes at once instead.
 * setThumbnail only attaches a scaled bitmap to an entry already in memory. Each put or remove in
 * one map is matched in the other, and that pairing must be kept.
 */
package com.ucweb.model;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ucweb.bridge.DBBridge;
import com.ucweb.controller.ModelObserver;
import com.ucweb.model.source.HistorySource;
import com.ucweb.model.source.Source;
import com.ucweb.service.FaviconLoader;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.util.BitmapUtil;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Browser history implementation: loads URL/title/visit count from table 6, keeps at most 100 entries
 * deduplicated by URL and saves after the history_save_interval delay (default 60s).
 */
public final class DefaultHistoryStore implements HistoryStore
{
	public DefaultHistoryStore()
	{
		this.tableStore = null;
		this.thumbPx = 0;
		this.saveHandler = new HistorySaveHandler(this);
		this.loaded = false;
		this.tableStore = TabDataManager.getInstance();
		this.entriesById = new HashMap<Integer, HistorySource>(50);
		this.idsByUrl = new HashMap<String, Integer>(50);
		// The static size, scaled from 32 by ScreenUtil, is truncated to whole pixels and used as
		// the square thumbnail edge.
		this.thumbPx = (int) thumbSize;
	}

	@Override
	public final void setListener(ModelObserver listener)
	{
		this.listener = listener;
	}

	private void ensureLoaded()
	{
		if ( !this.loaded )
		{
			//将数据加载到dataManager
			TabDataManager.getInstance().load(6);
			// The count only feeds a log line; the cursor below still reads every matching row.
			int count = TabDataManager.getInstance().countItems(6);
			if(count > 100){
				final String logLine = "history num in widget data is "
						+ count + ", which is more than the limit to load, load only 100items";
			}

			//逐个读取行
			TabCursor cursor = TabQuery.create(6).whereInt(4, 3,
					DBBridge.getRootId(6)).addFilter(3, 4).execute();
			for (TabRow tabRow : cursor)
			{
				int id = tabRow.getInt(3);
				String url = tabRow.getString(46);
				String title = tabRow.getString(45);
				// Rows missing a URL or title are skipped; the time column is parsed with
				// Long.valueOf, and a non-numeric value throws, leaving loaded false.
				if(url != null && title != null){
					int visitCount = tabRow.getInt(48);
					Bitmap favicon = FaviconLoader.getInstance().getFavicon(url, 0);
					String time = tabRow.getString(47);
					this.entriesById.put(id, new HistorySource(Integer.valueOf(id), url,
							title, favicon, Long.valueOf(time), visitCount));
					this.idsByUrl.put(url, Integer.valueOf(id));
				}else{
					final String bladeLoggingLine = "bad history loaded, url:" + url + " title:"
							+ title;
				}
			}
			this.loaded = true;
		}
	}

	public final void flush()
	{
		this.tableStore.save(6);
	}

	private void scheduleSave()
	{
		if ( !this.saveHandler.hasMessages(1) )
		{
			int i = SystemInfo.getInstance().getInt("history_save_interval");
			int j = i <= 0 ? 60 : i;
			Message msg = this.saveHandler.obtainMessage(1);
			this.saveHandler.sendMessageDelayed(msg, (long) (j * 1000));
		}
	}

	private void persistEntry(HistorySource HistorySource, int index)
	{
		this.tableStore.updateItemString(6, 46,
			HistorySource.getUrl(), index);
		this.tableStore.updateItemString(6,
			45, HistorySource.getTitle(), index);
		this.tableStore.updateItemString(6,
			47, Long.toString(HistorySource.getTime()),
			index);
		this.tableStore.updateItemInt(6, 48,
			HistorySource.getVisitCount(), index);
	}

	/**
	 * 填充历史记录
	 */
	@Override
	public final void fillHistory(ArrayList<HistorySource> list)
	{
		this.ensureLoaded();
		for (HistorySource Source : this.entriesById.values())
		{
			list.add(Source);
		}
	}

	/**
	 * 获取最多n条history记录
	 */
	@Override
	public final List<Source> getHistory(int n)
	{
		this.ensureLoaded();
		ArrayList<Source> history = new ArrayList<Source>();
		for (HistorySource Source : this.entriesById.values())
		{
			history.add(Source);
			--n;
			// Decrementing before the test means n of 3 yields three entries, while n of 0 or less
			// never reaches zero and returns all of them.
			if (n == 0)
			{
				break;
			}
		}
		return history;
	}
	/**
	 * 在表中添加或更新一条记录，同时加入hashmap中
	 */
	@Override
	public final void addHistory(String url, String title, long time)
	{
		if (url != null && title != null && !url.startsWith("file:///"))
		{
			String _url = url;
			if (_url.length() > 1 && _url.endsWith("/"))
			{
				_url = _url.substring(0, _url.length() - 1);
			}
			this.ensureLoaded();
			// For an unknown URL idsByUrl gives null, and HashMap.get(null) finds no entry, so
			// control goes to the create branch.
			HistorySource source = this.entriesById.get(this.idsByUrl.get(_url));
			if (source != null)
			{
				// Only title and visit count change here; the time argument is not applied to an
				// existing entry.
				source.setTitle(title);
				source.recordVisit();
				this.persistEntry(source, source.getId());
			}
			else
			{
				int iId = this.tableStore.createDefaultItem(6);
				if (iId < 0)
				{
					source = null;
				}
				else
				{
					source = new HistorySource(iId, _url, title, null, time, 1);
					this.persistEntry(source, iId);
				}
				if (source == null)
				{
					return;
				}
				// Eviction happens before the put, keeping the map at 100 entries at most;
				// removeEntry also deletes the evicted row from the table.
				if (this.entriesById.size() >= 100)
				{
					Integer id = null;
					for (Integer integer2 : this.entriesById.keySet())
					{
						id = integer2;
					}
					if (id != null)
					{
						this.removeEntry(id.intValue());
					}
				}
				this.entriesById.put(source.getId(), source);
				this.idsByUrl.put(_url, source.getId());
			}
			if (listener != null)
			{
				listener.onDataChanged();
			}
			this.scheduleSave();
		}
	}

	@Override
	public final void setThumbnail(String url, Bitmap bitmap)
	{
		if (url != null && bitmap != null)
		{
			// Uses the URL exactly as given, without the trailing-slash trim addHistory applies,
			// and does not trigger a load, so it only finds entries already in memory.
			HistorySource source = this.entriesById.get(this.idsByUrl.get(url));
			if (source != null)
			{
				Bitmap thumb = BitmapUtil.scaleBitmap(bitmap, this.thumbPx, this.thumbPx);
				source.setBitmap(thumb);
				// persistEntry writes only URL, title, time and count, so the bitmap is kept in
				// memory alone.
				this.persistEntry(source, source.getId());
				if (listener != null)
				{
					listener.onDataChanged();
				}
			}
		}
	}

	private void removeEntry(int id)
	{
		// Negative ids are ignored, and the table row is deleted only when an in-memory entry was
		// found.
		if (id >= 0)
		{
			HistorySource Source = entriesById.remove(id);
			if (Source != null && idsByUrl != null)
			{
				idsByUrl.remove(Source.getUrl());
				tableStore.deleteItem(6, Source.getId());
			}
		}
	}

	@Override
	public final int getCount()
	{
		this.ensureLoaded();
		return this.entriesById.size();
	}

	@Override
	public final void removeHistory(HistorySource Source)
	{
		if (Source != null)
		{
			this.ensureLoaded();
			this.removeEntry(Source.getId());
			if (listener != null)
			{
				listener.onDataChanged();
			}
			this.scheduleSave();
		}
	}

	@Override
	public final void clear()
	{
		this.ensureLoaded();
		this.entriesById.clear();
		this.idsByUrl.clear();
		this.tableStore.deleteItem(6, -1);
		this.flush();
		this.entriesById.clear();
		if (listener != null)
		{
			listener.onDataChanged();
		}
	}

	@Override
	public final void release()
	{
		this.saveHandler.removeCallbacksAndMessages(null);
		// Calls that schedule a save would dereference the null handler afterwards, so release
		// must come last.
		this.saveHandler = null;
		this.listener = null;
	}

	/**
	 表中的记录，以记录id为key
	 */
	private HashMap<Integer, HistorySource> entriesById;
	/**
	 表中的数据适配器
	 */
	private TabDataManager tableStore;
	/**
	 以URL为key、记录id为value的Map
	 */
	private HashMap<String, Integer> idsByUrl;
	private int thumbPx;
	public static float thumbSize = ScreenUtil.scaleValue(32.0F);
	private ModelObserver listener;
	private Handler saveHandler;
	private boolean loaded;
}
