/*
 * Caches decoded bitmaps in memory, grouped by icon type and keyed by URL, each held through a
 * weak reference so the garbage collector may reclaim it. A lookup returns null when the type, the
 * URL or the referent is gone. clearBitmaps recycles every live bitmap and empties all maps, so
 * bitmaps handed out earlier must not be drawn after it runs.
 */
package com.ucweb.service;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;

final class BitmapCache {

	final FaviconLoader owner;

	BitmapCache(FaviconLoader owner) {
		this.owner = owner;
		this.cacheMap = new SparseArray<HashMap<String, WeakReference<Bitmap>>>();
	}

	/**
	 * 图片缓存Map<br>
	 * 按图标类型分类
	 * */
	private SparseArray<HashMap<String, WeakReference<Bitmap>>> cacheMap;

	public final void putBitmap(final int type, final String url,
			final Bitmap favicon) {
		HashMap<String, WeakReference<Bitmap>> map = cacheMap.get(type);

		if (map == null) {
			map = new HashMap<String, WeakReference<Bitmap>>();
			cacheMap.put(type, map);
		}

		// A second put for the same type and URL replaces the earlier reference.
		map.put(url, new WeakReference<Bitmap>(favicon));
	}

	public final Bitmap getBitmap(final int type, final String url) {
		Bitmap result = null;
		final HashMap<String, WeakReference<Bitmap>> map = cacheMap.get(type);

		if (map == null) {
			result = null;
		} else {
			final WeakReference<Bitmap> ref = map.get(url);
			result = ref == null ? null : ref.get();
		}
		return result;
	}

	public final void clearBitmaps() {
		final SparseArray<HashMap<String, WeakReference<Bitmap>>> mapList = this.cacheMap;

		for (int i = mapList.size() - 1; i >= 0; i--) {
			final HashMap<String, WeakReference<Bitmap>> map = mapList
					.valueAt(i);
			for (WeakReference<Bitmap> r : map.values()) {
				// Entries may hold null or an already collected bitmap; both are skipped, and only
				// bitmaps not yet recycled are recycled.
				final Bitmap b = r == null ? null : r.get();
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
			map.clear();
		}
		mapList.clear();
	}
}
